/*
 * Stateless Dagger factory; one shared instance hands out a fresh AppManager on every get().
 */
package com.dalrotro.exam.utils;

import dagger.internal.Factory;

public final class AppManager_Factory implements Factory<AppManager> {
    private static final AppManager_Factory INSTANCE = new AppManager_Factory();

    @Override
    public AppManager get() {
        return new AppManager();
    }

    public static Factory<AppManager> create() {
        return INSTANCE;
    }
}
