// Stand-in for AndroidAutoSize (CustomAdapt): an activity's own design size for screen adaptation. No adaptation
// engine runs here, so the values are only declared by the screens that implement it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
