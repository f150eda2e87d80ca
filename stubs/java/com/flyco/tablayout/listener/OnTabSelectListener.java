// Stand-in for com.flyco.tablayout:FlycoTabLayout (not served): the tab listener MesActivity
// implements.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab was selected. */
    void onTabSelect(int position);

    /** The selected tab was tapped again. */
    void onTabReselect(int position);
}
