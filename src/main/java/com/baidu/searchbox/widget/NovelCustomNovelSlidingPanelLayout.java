/*
 * Sliding-back pane layout that links an activity window's translucency calls to its sliding state
 * and decides which touch moves it intercepts. attachActivity keeps a weak reference to the
 * activity and makes its decor background transparent. Unless sliding is disabled, it then calls
 * refreshTranslucentState, which passes the activity to NovelActivityUtils.convertFromTranslucent.
 * onTranslucentChanged does the same through convertToTranslucent. When no live activity is held,
 * those two methods tell the listener true and false respectively. Only single-pointer events are
 * intercepted, and moves must also pass interceptEnabled and the optional touch filter.
 */
package com.baidu.searchbox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.core.view.slide.PanelStateListener;
import app.core.view.slide.SlidingPanelStateForwarder;
import app.core.view.slide.TouchInterceptor;
import app.core.view.slide.TranslucentCallback;
import app.net.callback.NovelActivityUtils;

import java.lang.ref.WeakReference;

public class NovelCustomNovelSlidingPanelLayout extends NovelSlidingPaneLayout {
    /**
     * The listener may be null, in which case both direct notifications are skipped.
     */
    public PanelStateListener callback;

    /**
     * Only attachActivity sets this; it is held weakly so the layout does not keep a finished
     * activity reachable, which is why each use checks get() for null.
     */
    public WeakReference<Activity> activityRef;
    public TouchInterceptor touchFilter;
    /**
     * Only ACTION_MOVE interception reads this; both setInterceptEnabled and setPortraitMode write
     * it.
     */
    public boolean interceptEnabled = true;
    /**
     * When true, attachActivity skips its refreshTranslucentState call; nothing else here reads
     * it.
     */
    public boolean slideDisabled = false;
    /**
     * Field initializers run before each constructor body, so applyDefaults passes 1 to
     * setParallaxOffset.
     */
    public double parallaxOffset = 1;

    public NovelCustomNovelSlidingPanelLayout(Context context) {
        super(context, null, 0);
        applyDefaults();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        applyDefaults();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs,
                                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults();
    }

    /**
     * A null layout throws NullPointerException.
     */
    public static PanelStateListener getCallback(NovelCustomNovelSlidingPanelLayout layout) {
        return layout.callback;
    }

    /**
     * Every constructor calls this after the superclass is built, so all instances start with
     * parallax and fading set.
     */
    public void applyDefaults() {
        setParallaxOffset(parallaxOffset);
        setFadeEnabled(true);
    }

    @Override
    public void onTranslucentChanged() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            TranslucentCallback translucentCallback = new TranslucentCallback(this);
            // If the conversion throws, the same callback receives onResult(false), so a failed
            // call still produces a result.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NovelActivityUtils.convertToTranslucent(activity, translucentCallback);
                } else {
                    NovelActivityUtils.convertToTranslucent(activity, translucentCallback);
                }
            } catch (Throwable ex) {
                translucentCallback.onResult(false);
            }
            // With a live activity the callback handles the outcome, so the direct listener call
            // below is skipped.
            return;
        }
        if (callback != null) {
            callback.onSlidingStateChanged(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-finger gestures are never intercepted, whatever their action.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!interceptEnabled) {
                return false;
            }
            // A filter class built without onTouchIntercept throws AbstractMethodError; it is
            // logged and the move falls through to the base class as if the filter allowed it.
            try {
                if (touchFilter != null && !touchFilter.onTouchIntercept(ev)) {
                    return false;
                }
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        // Down, up and other non-move actions, and moves that pass both gates, get the base class
        // decision.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Below Lollipop, or without a window and decor view, activityRef keeps its previous value
        // and no conversion starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            activityRef = new WeakReference<>(activity);
            activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            if (!slideDisabled) {
                refreshTranslucentState();
            }
        }
    }

    public void setShadowEnabled(boolean enabled) {
    }

    public void setCallback(PanelStateListener callback) {
        this.callback = callback;
    }

    /**
     * With a live activity the result goes through a SlidingPanelStateForwarder bound to this
     * layout; otherwise the listener is told true at once.
     */
    public void refreshTranslucentState() {
        if (activityRef != null && activityRef.get() != null) {
            NovelActivityUtils.convertFromTranslucent(activityRef.get(), new SlidingPanelStateForwarder(this));
            return;
        }
        if (this.callback != null) {
            this.callback.onSlidingStateChanged(true);
        }
    }

    /** Whether the activity window is translucent now, as the last conversion reported it. */
    public boolean windowTranslucent;

    /** Records the window's translucent state after a conversion (see SlidingPanelStateForwarder). */
    public void setWindowTranslucent(boolean translucent) {
        this.windowTranslucent = translucent;
    }

    public boolean isWindowTranslucent() {
        return windowTranslucent;
    }

    public void setTouchFilter(TouchInterceptor filter) {
        this.touchFilter = filter;
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    @Override
    public void setSlideDisabled(boolean disabled) {
        this.slideDisabled = disabled;
    }

    /** Sliding back only follows the finger in portrait; in landscape moves are not intercepted. */
    public void setPortraitMode(boolean portrait) {
        setInterceptEnabled(portrait);
    }

    /** Whether the page beneath is drawn in night colours while sliding. */
    public boolean nightMode;

    public void setNightModeSupported(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
