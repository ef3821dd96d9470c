// Stand-in for FlycoTabLayout (OnTabSelectListener): told when a tab of CommonTabLayout is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
