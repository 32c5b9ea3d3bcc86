/*
 * A sliding pane layout that every constructor makes slideable with a parallax offset of 1.0
 * through init. updateSwipeBack wires swipe-back for the held activity through AdHelper with a
 * NestedSlideListener wrapping this layout, picking the setup call by Android version and
 * disabling sliding if setup throws. onInterceptTouchEvent never intercepts multi-touch events.
 * For single-finger moves, the intercept flag and an optional TouchEventHandler may veto
 * interception before the base class decides.
 */
package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import app.novel.util.AdHelper;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import app.slide.panel.NestedSlideListener;
import app.slide.panel.SlideListener;
import app.slide.panel.TouchEventHandler;

/**
 * Sliding pane layout with a parallax offset of 1.0 and swipe-back support.
 */
public class CustomSlidingPanelLayout extends NovelSlidingPaneLayout {
    /**
     * When no activity is held, updateSwipeBack casts this listener to NestedSlideListener, so it
     * must be one in that case.
     */
    public SlideListener mPanelListener;

    /**
     * Held weakly so the layout does not keep the activity alive; once the activity is collected,
     * updateSwipeBack takes the listener branch.
     */
    public WeakReference<Activity> mActivityRef;

    public TouchEventHandler mTouchEventHandler;

    /**
     * Field initializers run before the constructor body, so init already sees 1.0 here.
     */
    public double mParallaxOffset = 1.0;

    /**
     * When false, ACTION_MOVE events are never intercepted.
     */
    public boolean mInterceptEnabled = true;

    public CustomSlidingPanelLayout(Context context) {
        super(context, null, 0);
        init();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void updateSwipeBack() {
    	if(mActivityRef != null && mActivityRef.get() != null) {
    		Activity act = mActivityRef.get();
            final NestedSlideListener nestedSlideListener = new NestedSlideListener(this);
            // Any Throwable from setup, including linkage errors, is caught and leaves the new
            // listener with sliding disabled.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AdHelper.setupSwipeBack(act, nestedSlideListener);
                } else {
                    AdHelper.setupSwipeBackPreLollipop(act, nestedSlideListener);
                }
            } catch (Throwable e) {
                nestedSlideListener.setSlideEnabled(false);
            }
        } else if (mPanelListener != null) {
            ((NestedSlideListener) mPanelListener).setSlideEnabled(false);
        }
    }

    public void init() {
        setParallaxOffset(mParallaxOffset);
        setSlideable(true);
    }

    public void setTouchEventHandler(TouchEventHandler handler) {
        mTouchEventHandler = handler;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // There's a "might be" situation in multi-touch, just return false
        if (ev.getPointerCount() > 1) {
            return false;
        }

        // Only move events are filtered; down and up events go straight to the base class so it
        // can still track the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mInterceptEnabled) {
                return false;
            }

            // An AbstractMethodError from a handler class lacking onTouchIntercept is printed and
            // ignored, so the base class still decides.
            try {
                // A handler answer of false vetoes interception; true falls through to the base
                // class.
                if (mTouchEventHandler != null && !mTouchEventHandler.onTouchIntercept(ev)) {
                    return false;
                }
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }

        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setSlideEnabled(boolean enabled) {
    }

    public void setInterceptEnabled(boolean enabled) {
        mInterceptEnabled = enabled;
    }

    public void setPanelListener(SlideListener panelCallback) {
        mPanelListener = panelCallback;
    }

    public static SlideListener getPanelListener(CustomSlidingPanelLayout layout) {
        return layout.mPanelListener;
    }

}
