/*
 * Lets the back key close an open dialog before it leaves the screen.
 */
package com.jalnovia.hun.lib.base.callback;

/**
 * A dialog that the back key closes first (see BaseActivity.onKeyDown).
 */
public interface BackPressDialog {

    boolean isShowing();

    void dismiss();
}
