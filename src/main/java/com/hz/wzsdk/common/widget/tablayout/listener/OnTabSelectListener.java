package com.hz.wzsdk.common.widget.tablayout.listener;

/**
 * Hears taps on the tabs of a tab strip: onTabSelect when another tab becomes the selected one,
 * onTabReselect when the selected tab is tapped again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
