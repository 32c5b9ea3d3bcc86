/*
 * Declares what the browser needs from its hosting activity: closing, open state, intent and the
 * Activity itself.
 */
package app.browser.bridge;

import android.app.Activity;
import android.content.Intent;

import app.novel.browser.BaseHost;

/**
 * Activity 宿主接口。
 */
public interface ActivityHost extends BaseHost {
     void closeWindow();

     boolean isOpen();

    Intent getIntent();

    Activity getActivity();
 }
