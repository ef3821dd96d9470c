package com.dalrotro.exam.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 类描述：API基础地址限定符
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiBaseUrl {
}
