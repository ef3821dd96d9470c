/*
 * Declares the fragment-scoped Dagger component. It takes its objects from ActivityComponent,
 * lists FragmentModule, and offers one inject method per fragment type, each of which fills that
 * fragment's injected fields.
 */
package com.dalrotro.exam.injection.compoents;

import com.dalrotro.exam.injection.FragmentScope;
import com.dalrotro.exam.injection.modules.FragmentModule;
import com.dalrotro.exam.ui.fragment.AllVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.ContactFragment;
import com.dalrotro.exam.ui.fragment.ExamManagerFragment;
import com.dalrotro.exam.ui.fragment.IndexFragment;
import com.dalrotro.exam.ui.fragment.LocalVideoManagerFragment;
import com.dalrotro.exam.ui.fragment.PersonalFragment;
import com.dalrotro.exam.ui.fragment.VideoManagerFragment;

import dagger.Component;

/**
 * Because ActivityComponent is a dependency, the builder must be given an ActivityComponent
 * instance before build will succeed.
 */
@FragmentScope
@Component(dependencies = ActivityComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {
    void inject(IndexFragment indexFragment);

    void inject(PersonalFragment personalFragment);

    void inject(ExamManagerFragment examManagerFragment);

    void inject(VideoManagerFragment videoManagerFragment);

    void inject(ContactFragment contactFragment);

    void inject(LocalVideoManagerFragment localVideoManagerFragment);

    void inject(AllVideoManagerFragment allVideoManagerFragment);
}
