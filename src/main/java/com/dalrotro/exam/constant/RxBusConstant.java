/*
 * Holds the string key for a bus event named goto_index.
 */
package com.dalrotro.exam.constant;

public class RxBusConstant {

    public static final String GOTO_INDEX =  "goto_index" ;
}
