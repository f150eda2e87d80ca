/*
 * Contract for a screen part that reacts to title-bar taps by index and loads its own data.
 */
package com.jalnovia.hun.lib.base.listener;

/**
 * A screen part with title-bar buttons (0 left, 1 and 2 the actions) and its own data loading.
 */
public interface TitleButtonListener {

    void onTitleButtonClick(int idx);

    void initData();
}
