/*
 * Combines touch interception and button-click callbacks into one interface, restating
 * onTouchIntercept on a MotionEvent.
 */
package app.slide.panel;

import android.view.MotionEvent;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.core.view.slide.TouchInterceptor;

public interface TouchEventHandler extends TouchInterceptor, ButtonClickCallback {
    @Override
    boolean onTouchIntercept(MotionEvent event);
}
