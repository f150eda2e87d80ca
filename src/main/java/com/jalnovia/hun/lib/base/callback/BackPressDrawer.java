/*
 * Lets the back key close an open drawer before it leaves the screen.
 */
package com.jalnovia.hun.lib.base.callback;

/**
 * A drawer that the back key closes while it is open (see BaseActivity.onKeyDown).
 */
public interface BackPressDrawer {

    boolean isOpen();

    void close();
}
