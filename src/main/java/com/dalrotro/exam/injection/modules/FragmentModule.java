/*
 * Declares an empty Dagger module with no bindings, listed by FragmentComponent.
 */
package com.dalrotro.exam.injection.modules;

import dagger.Module;

@Module
public class FragmentModule {

    public FragmentModule() {
    }
}
