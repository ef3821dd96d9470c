package com.dalrotro.exam.injection;

import javax.inject.Scope;

/**
 * 类描述：Activity级Scope限定符
 */
@Scope
public @interface ActivityScope {
}
