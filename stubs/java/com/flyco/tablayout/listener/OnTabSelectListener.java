// Stand-in for com.flyco.tablayout:FlycoTabLayout (not served): the tab listener MesActivity
// implements, with its two methods as MesActivity names them.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab was selected. */
    void b(int position);

    /** The selected tab was tapped again. */
    void c(int position);
}
