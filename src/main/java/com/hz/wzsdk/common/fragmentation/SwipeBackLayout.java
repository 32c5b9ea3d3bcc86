package com.hz.wzsdk.common.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Wraps a page (an activity's content or a fragment's view) so that dragging it from the left
 * edge to the right closes it: released past a third of the width it slides out and the fragment
 * pops (the activity finishes); otherwise it slides back. While it is dragged the fragment page
 * below shows, shifted left by the parallax offset until the page is gone.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * How wide the edge a drag may start from is: MIN a thin strip, MED half the width, MAX all
     * of it.
     */
    public enum EdgeLevel {
        MAX, MIN, MED
    }

    private static final float CLOSE_PERCENT = 0.3f;

    private final ViewDragHelper dragHelper;
    private final int minEdgeSize;
    private int edgeSize;
    private EdgeLevel edgeLevel;
    private float parallaxOffset = 0.33f;
    private boolean gestureEnabled = true;
    private boolean downOnEdge;
    private float scrollPercent;

    private View content;
    private Fragment fragment;
    private FragmentActivity activity;

    public SwipeBackLayout(Context context) {
        super(context);
        minEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        edgeSize = minEdgeSize;
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setEdgeLevel(int widthPixel) {
        edgeLevel = null;
        edgeSize = widthPixel;
    }

    public void setEdgeLevel(EdgeLevel edgeLevel) {
        this.edgeLevel = edgeLevel;
        edgeSize = edgeSizeOf(edgeLevel, getWidth());
    }

    private int edgeSizeOf(EdgeLevel level, int width) {
        if (level == EdgeLevel.MAX) {
            return width > 0 ? width : Integer.MAX_VALUE;
        } else if (level == EdgeLevel.MED) {
            return width > 0 ? width / 2 : minEdgeSize;
        }
        return minEdgeSize;
    }

    public void setParallaxOffset(@FloatRange(from = 0.0, to = 1.0) float offset) {
        parallaxOffset = offset;
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(FragmentActivity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /**
     * Holds the fragment's page view; the fragment pops when the page is swiped away.
     */
    public void attachToFragment(FragmentHandle handle, View view) {
        fragment = (Fragment) handle;
        addView(view);
        content = view;
    }

    /**
     * Lets go of the page: no drag continues and nothing is closed any more.
     */
    public void detach() {
        dragHelper.abort();
        showPageBelow(false);
        fragment = null;
        activity = null;
    }

    /**
     * Puts the page back in place, e.g. when it shows again.
     */
    public void refreshLayout() {
        if (content != null && content.getLeft() != 0) {
            content.offsetLeftAndRight(-content.getLeft());
        }
        scrollPercent = 0;
        showPageBelow(false);
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (edgeLevel != null) {
            edgeSize = edgeSizeOf(edgeLevel, w);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!gestureEnabled || content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downOnEdge = ev.getX() <= edgeSize;
        }
        return downOnEdge && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled || content == null || !downOnEdge) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The fragment page below this one in its stack, or null.
     */
    private Fragment pageBelow() {
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        List<Fragment> pages = fragment.getParentFragmentManager().getFragments();
        int index = pages.indexOf(fragment);
        return index > 0 ? pages.get(index - 1) : null;
    }

    private void showPageBelow(boolean show) {
        Fragment below = pageBelow();
        if (below == null || below.getView() == null) {
            return;
        }
        View view = below.getView();
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationX(-parallaxOffset * getWidth() * (1 - scrollPercent));
        } else {
            view.setTranslationX(0);
            if (below.isHidden()) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void close() {
        if (fragment != null && fragment.isAdded()) {
            showPageBelow(false);
            fragment.getParentFragmentManager().popBackStack();
        } else if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == content && downOnEdge;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return child == content ? child.getWidth() : 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            scrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            showPageBelow(left > 0);
            if (scrollPercent >= 1f) {
                close();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean out = xvel > 0 || scrollPercent > CLOSE_PERCENT;
            dragHelper.settleCapturedViewAt(out ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && scrollPercent == 0) {
                showPageBelow(false);
            }
        }
    }
}
