/*
 * Contract that a bottom-menu page implements to react when its tab is selected again.
 */
package com.jalnovia.hun.lib.base.tab;

/**
 * A page of the bottom menu; told each time its tab is shown again.
 */
public interface TabPage {

    void onTabSelected();
}
