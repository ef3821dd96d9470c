/*
 * Holds the app-wide debug flag as a compile-time constant, set to false.
 */
package com.dalrotro.exam.constant;

public class Constant {

    /**
     * 是否还程序为Debug 版本
     */
    public static final boolean DEBUG = false;
}
