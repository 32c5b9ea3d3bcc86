package com.telsaria.jtrw.impl;

import android.view.KeyEvent;

/**
 * Key events of the task page's web view; return true when handled.
 */
public interface OnKeyListener {

    boolean onKey(int keyCode, KeyEvent event);
}
