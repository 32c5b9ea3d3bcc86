package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Like TextBannerView, but each line is a ready-made view (e.g. a MultipleTextView row): one row at
 * a time, scrolling up to the next row every few seconds once rows are set.
 */
public class MultiTextBannerView extends ViewFlipper {

    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isStarted;

    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStarted || getChildCount() < 2) {
                return;
            }
            showNext();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public MultiTextBannerView(Context context) {
        this(context, null);
    }

    public MultiTextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the rows (none for null), shows the first one and starts scrolling when there are
     * two or more.
     */
    public void setDatas(List<View> views) {
        stopViewAnimator();
        removeAllViews();
        if (views != null) {
            for (View view : views) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (getChildCount() > 1) {
            isStarted = true;
            mHandler.postDelayed(mNextRunnable, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        isStarted = false;
        mHandler.removeCallbacks(mNextRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStarted) {
            mHandler.removeCallbacks(mNextRunnable);
            mHandler.postDelayed(mNextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNextRunnable);
    }
}
