/*
 * A FrameLayout that lets its content child be dragged vertically through ViewDragHelper and
 * reports movement and release to a DragListener. It intercepts a touch only when the move is more
 * vertical than horizontal and one pointer is down; while dragging is enabled, onTouchEvent feeds
 * every event to the helper. On release, a drag within dragThreshold slides back to the origin.
 * Beyond it, an upward drag slides the child up by its height. A downward drag either slides it
 * down by its height or reports onDragRelease right away. computeScroll drives the settle
 * animation and reports onDragRelease once the child rests at least dragThreshold from originTop.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import androidx.customview.widget.ViewDragHelper;
import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;


public class DragViewLayout extends FrameLayout {
    public DragListener dragListener;
    public ViewDragHelper viewDragHelper;
    /**
     * Lower bound applied to top in clampViewPositionVertical; Integer.MIN_VALUE means no bound
     * until setMinTop is called.
     */
    public int minTop = Integer.MIN_VALUE;
    /**
     * Touch position at ACTION_DOWN, compared with each ACTION_MOVE to judge the direction of the
     * drag.
     */
    public int downX;
    public int downY;
    /**
     * 判定为拖动的阈值，单位是像素
     */
    public int dragThreshold = 88;
    /**
     * 偏移的灵敏度
     */
    public float dragSensitivity = 0.5f;
    /**
     * 是否可以拖动
     */
    public boolean dragEnabled = true;
    /**
     * 布局时本布局距离父布局顶部的距离
     */
    public int originTop;
    /**
     * Like originTop, this layout's own left edge in its parent, refreshed on each layout; short
     * drags slide back here.
     */
    public int originLeft;
    /**
     * Set to the first child after inflation and replaced by addView(View); while it is null,
     * release and settle handling do nothing.
     */
    public View contentView;
    /**
     * Passed to onDragRelease; a downward release past the threshold sets it to true whenever a
     * listener is set.
     */
    public boolean canExpand = true;

    public interface DragListener {
        /** Whether the content may be dragged now. */
        boolean canDrag();

        /** The content moved; currentTop is its offset from the resting top. */
        void onDragProgress(int currentTop);

        /** The content was released past the threshold; isShowSeekBar tells whether it may expand. */
        void onDragRelease(int currentTop, boolean isShowSeekBar);
    }

    /**
     * Adds two optional hooks with empty defaults; the layout calls them only when the listener is
     * an instance of this class.
     */
    public static abstract class SimpleDragListener implements DragListener {
        public void onDragTouch(MotionEvent event){

        }

        /** A downward drag was released past the threshold, before the content slides away. */
        public void onDragDownReleased() {
        }
    }

    public DragViewLayout(Context context) {
        super(context);
        initViewDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewDragHelper();
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    /**
     * Runs from every constructor, after field initializers, so the helper uses a sensitivity of
     * 0.5; changing dragSensitivity later does not affect it.
     */
    public final void initViewDragHelper() {

        viewDragHelper = ViewDragHelper.create(this, dragSensitivity, new ViewDragHelper.Callback() {
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                //一些初始化的异常判断
                if (contentView == null) {
                    return;
                }
                //当滑动offset超过设定的阀值时, 直接进入下一步, 不再计算速度
                int offset = contentView.getTop() - originTop;
                // Strictly greater here, unlike the >= in computeScroll. For example, offset -120
                // with threshold 88 slides up, while an offset of exactly 88 slides back.
                if (Math.abs(offset) > dragThreshold) {
                    if (offset < 0) {
                        // Moves child 0, which is contentView when contentView is the first child,
                        // to minus its measured height.
                        getViewDragHelper(DragViewLayout.this).smoothSlideViewTo(getChildAt(0), 0, -contentView.getMeasuredHeight());
                    } else {
                        if (getDragListener(DragViewLayout.this) != null) {
                            // The listener hears the downward release first, and then canExpand is
                            // forced true.
                            if (getDragListener(DragViewLayout.this) instanceof SimpleDragListener) ((SimpleDragListener) getDragListener(DragViewLayout.this)).onDragDownReleased();
                            setCanExpand(DragViewLayout.this, true);
                        }
                        // canExpand can still be false here only when no listener is set, because
                        // a set listener has just made it true.
                        if (!isCanExpand(DragViewLayout.this)) {
                            if (getDragListener(DragViewLayout.this) != null) {
                                getDragListener(DragViewLayout.this).onDragRelease(offset, isCanExpand(DragViewLayout.this));
                            }
                        } else {
                            // Slides the child down by its own measured height; the release is
                            // reported later from computeScroll.
                            getViewDragHelper(DragViewLayout.this).smoothSlideViewTo(getChildAt(0), 0, contentView.getMeasuredHeight());
                        }
                    }
                } else {
                    //未超过阈值时还原回去, 不需要回调
                    getViewDragHelper(DragViewLayout.this).smoothSlideViewTo(getChildAt(0), getOriginLeft(DragViewLayout.this), getOriginTop(DragViewLayout.this));
                }
                // Requests a redraw, which calls computeScroll and keeps the settle animation
                // running.
                postInvalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (getDragListener(DragViewLayout.this) != null) {
                    // Reports the offset from the resting top; for example, top 150 with originTop
                    // 100 reports 50.
                    getDragListener(DragViewLayout.this).onDragProgress(top - getOriginTop(DragViewLayout.this));
                }
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range lets the helper capture vertical drags. The callback's
                // default horizontal clamp returns 0, which pins the child's left edge.
                return getMeasuredHeight();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // minTop defaults to Integer.MIN_VALUE, so nothing is clamped; with minTop 0, a
                // top of -30 becomes 0.
                if (top < getMinTop(DragViewLayout.this)) {
                    return getMinTop(DragViewLayout.this);
                }
                return top;
            }


            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child can be captured whenever dragging is enabled; DragListener.canDrag is
                // not checked here.
                return isDragEnabled(DragViewLayout.this);
            }
        });
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Only this one-argument overload updates contentView; the other addView overloads leave
        // it unchanged.
        contentView = child;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) is true while the slide is still moving; each frame then
        // schedules the next one.
        if (!viewDragHelper.continueSettling(true)) {

            if (contentView == null) {
                return;
            }

            int offset = contentView.getTop() - originTop;

            // This runs on every computeScroll call when the child is not settling, so the release
            // can be reported more than once while the child stays displaced.
            if (Math.abs(offset) >= dragThreshold) {
                if (dragListener != null) {
                    dragListener.onDragRelease(offset, canExpand);
                }
            }
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setMinTop(int top) {
        this.minTop = top;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldIntercept;
        // With dragging disabled, the default FrameLayout interception applies.
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            // For example, dx 30 and dy 20 returns false before ViewDragHelper sees the move.
            case MotionEvent.ACTION_MOVE:
                int curDownY = (int) ev.getY();
                if (Math.abs(curDownY - downY) <= Math.abs((int) ev.getX() - downX)) {//垂直移动不大于水平移动时不拦截
                    return false;
                }
                break;
            default:
                break;
        }
        //处理多点滑动发生异常
        int pointerCount = ev.getPointerCount();

        // Two or more pointers are never intercepted.
        if (pointerCount >= 2) {
            return false;
        }
        try {
            // An ArrayIndexOutOfBoundsException thrown by the helper is treated as no
            // interception.
            shouldIntercept = viewDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            shouldIntercept = false;
        }
        return shouldIntercept;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are this layout's position in its parent, recorded after every layout pass.
        originLeft = getLeft();
        originTop = getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While dragging is enabled, every touch is consumed. Only a listener extending
        // SimpleDragListener receives onDragTouch.
        if (dragEnabled) {
            viewDragHelper.processTouchEvent(event);
            if (dragListener instanceof SimpleDragListener) {
                ((SimpleDragListener) dragListener).onDragTouch(event);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Static accessors that read or write fields through a layout reference; the drag callback
     * uses several of them.
     */
    public static View getContentView(DragViewLayout layout) {
        return layout.contentView;
    }

    public static int getOriginTop(DragViewLayout layout) {
        return layout.originTop;
    }

    public static int getMinTop(DragViewLayout layout) {
        return layout.minTop;
    }

    public static int getOriginLeft(DragViewLayout layout) {
        return layout.originLeft;
    }

    public static ViewDragHelper getViewDragHelper(DragViewLayout layout) {
        return layout.viewDragHelper;
    }

    public static boolean isDragEnabled(DragViewLayout layout) {
        return layout.dragEnabled;
    }

    public static int getDragThreshold(DragViewLayout layout) {
        return layout.dragThreshold;
    }

    public static DragListener getDragListener(DragViewLayout layout) {
        return layout.dragListener;
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setCanExpand(DragViewLayout layout, boolean canExpand) {
        layout.canExpand = canExpand;
        return canExpand;
    }

    public static boolean isCanExpand(DragViewLayout layout) {
        return layout.canExpand;
    }
}
