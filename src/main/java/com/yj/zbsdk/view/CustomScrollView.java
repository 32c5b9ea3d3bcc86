package com.yj.zbsdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A scroll view that can scroll itself to the end and says when it reaches the end or the start. */
public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToEnd();

        void onScrollToStart();
    }

    private OnScrollChangeListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /** Scrolls slowly to the end, as a hint of where to look; the listener hears when it gets there. */
    public void start() {
        post(() -> {
            View child = getChildAt(0);
            int end = child == null ? 0 : Math.max(0, child.getHeight() - getHeight());
            if (end == 0) {
                if (listener != null) {
                    listener.onScrollToEnd();
                }
                return;
            }
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), end);
            animator.setDuration(1500);
            animator.start();
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (listener == null || child == null) {
            return;
        }
        if (t + getHeight() >= child.getHeight()) {
            listener.onScrollToEnd();
        } else if (t == 0) {
            listener.onScrollToStart();
        }
    }
}
