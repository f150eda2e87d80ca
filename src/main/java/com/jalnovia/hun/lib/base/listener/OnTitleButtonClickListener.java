/*
 * Contract for a screen part that reacts to title-bar taps by index and reloads its data on
 * request.
 */
package com.jalnovia.hun.lib.base.listener;

/**
 * A screen part with title-bar buttons (0 left, 1 and 2 the actions) whose data can be refreshed.
 */
public interface OnTitleButtonClickListener {

    void onTitleButtonClick(int btnIndex);

    void refreshData();
}
