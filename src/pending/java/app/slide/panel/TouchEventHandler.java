package app.slide.panel;

import android.view.MotionEvent;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.core.view.slide.SlideTouchHandler;

/**
 * Joins slide touch handling and button click callbacks in one interface.
 */
public interface TouchEventHandler extends SlideTouchHandler, ButtonClickCallback {
    @Override
    boolean onTouchIntercept(MotionEvent event);
}
