package com.dalrotro.exam.injection;

import javax.inject.Scope;

/**
 * 类描述：Applicaiton级别Scope限定符
 */
@Scope
public @interface AppScope {
}
