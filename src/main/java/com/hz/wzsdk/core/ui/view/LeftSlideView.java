/*
 * A horizontal LinearLayout that holds a full-width content view with a fixed-width menu to its
 * right, and drags the whole row left with scrollTo to show the menu, keeping the scroll between 0
 * and menuSize. onInterceptTouchEvent sorts each move into a left swipe (taken from the children),
 * a vertical scroll or a right swipe (left to the children and parents). onTouchEvent then follows
 * the drag, and on release settleMenu animates the row fully open or closed and notifies
 * OnSlideListener. Both touch methods share downX, downY, allowRecyclerIntercept and the running
 * animator. The optional RecyclerView, ViewPager and CardView are told whether they may intercept.
 */
package com.hz.wzsdk.core.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;

public class LeftSlideView extends LinearLayout {
    public static final String TAG = "LeftSlideView";
    /**
     * Raw X at DOWN plus the scroll at that moment, so downX - rawX is the scroll the finger asks
     * for; e.g. menu open at scrollX 200 and DOWN at rawX 500 gives 700, and moving to 600 asks
     * for scroll 100.
     */
    private float downX;
    private float downY;
    private View contentView;
    private View menuView;
    private CardView cardView;

    private ViewPager viewPager;

    private RecyclerView recyclerView;
    /**
     * Menu width in pixels. It is also the largest scroll allowed, and half of it is the
     * open/close threshold in settleMenu.
     */
    private int menuSize;
    private int contentLayoutId;
    private int menuLayoutId;
    private ValueAnimator animator;
    /**
     * Length in milliseconds of both the settle and the close animation.
     */
    private int animationDuration = 200;

    /**
     * Lets the RecyclerView's intercept permission be set once per gesture: the first qualifying
     * MOVE clears it, and UP/CANCEL sets it back to true.
     */
    private boolean allowRecyclerIntercept = true;

    private OnSlideListener slideListener;
    private Context context;

    public LeftSlideView(Context context) {
        this(context,null);
    }

    public LeftSlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context =context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeftSlideView);

        // menuSize must be read before setMenuView runs, because the menu's width is taken from
        // it.
        menuSize = (int) ta.getDimension(R.styleable.LeftSlideView_menuSize,ResUtils.getDimens(R.dimen.dp_67));
        contentLayoutId = ta.getResourceId(R.styleable.LeftSlideView_contentSource, R.layout.layout_collect_list_item_left);
        menuLayoutId = ta.getResourceId(R.styleable.LeftSlideView_menuSource, R.layout.layout_left_slide_default_menu);

        // Content is added before the menu, so the menu that setMenuView appends lands to the
        // right of the full-width content and starts outside the visible area.
        setContentView(LayoutInflater.from(context).inflate(context.getResources().getLayout(contentLayoutId), this, false));
        setMenuView(LayoutInflater.from(context).inflate(context.getResources().getLayout(menuLayoutId), this, false));

        ta.recycle();
        init();
    }

    private int touchSlop;
    private void init() {
        // Minimum travel in pixels before a move counts as a vertical or left swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(HORIZONTAL);
    }


    /**
     * 添加或替换左侧菜单
     * @param menuView 菜单view
     */
    public void setMenuView(View menuView){
        this.menuView = menuView;
        menuView.setTag("menuView");
        // The lookup runs before the new view is added, so it finds the earlier menu and removes
        // it; the menu is replaced rather than stacked.
        View oldManView = findViewWithTag("menuView");
        if (oldManView != null) {
            removeView(oldManView);
        }
        // Menu is menuSize wide and full height; scrolling by menuSize brings it fully into view.
        LayoutParams params = new LayoutParams(menuSize,LayoutParams.MATCH_PARENT);
        addView(this.menuView,params);
    }

    /**
     * 添加或替换内容的view
     * @param contentView 内容view
     */
    public void setContentView(View contentView) {
        // The content view is inserted first, so a replacement lands before any existing menu in the row.
        this.contentView = contentView;
        contentView.setTag("contentView");
        View oldContentView = findViewWithTag("contentView");
        if (oldContentView != null) {
            removeView(oldContentView);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.contentView,0,params);
    }


    public View getMenuView() {
        return menuView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 传入外层CardView，按下时禁止其拦截触摸事件
     * @param cardView
     */
    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 处理recycleView滑动冲突，如果有recyclerview包裹，传入recyclerview
     * @param recyclerView
     */
    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }

    /**
     * Returning true on MOVE hands the rest of the gesture to onTouchEvent. DOWN records the same
     * anchor as onTouchEvent because, if no child consumes DOWN, onTouchEvent receives it
     * directly.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Any settle animation is stopped first so getScrollX below reads its final value.
                cancelAnimator();
                downX = event.getRawX() + this.getScrollX();
                downY = event.getRawY();

                // At gesture start, the ViewPager and CardView are kept from stealing a possible
                // horizontal drag.
                if (null != viewPager) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (null != cardView) {
                    cardView.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                // Because downX includes the scroll, this holds only when the finger has moved
                // right by more than the current scroll; e.g. scroll 200, DOWN at 500, moving to
                // 750 gives 700 - 750 < 0. The event stays with the children.
                if (downX - event.getRawX() < 0) { // 手指右滑方法
                    if (null != recyclerView && allowRecyclerIntercept) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        allowRecyclerIntercept = false;
                    }

                    if (null != viewPager) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                } else if (Math.abs(event.getRawY() - downY) >= touchSlop //滑动位置已经大于能响应位置
                    && Math.abs(event.getRawY() - downY) > Math.abs(downX - event.getRawX() - getScrollX())) { //纵向滑动大于左滑
                    // Vertical motion wins: the RecyclerView may intercept so it can scroll.
                    // Subtracting getScrollX removes the scroll added to downX, leaving the
                    // finger's horizontal travel.
                    if (null != recyclerView && allowRecyclerIntercept) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        allowRecyclerIntercept = false;
                    }
                    return false;
                } else if (Math.abs(downX - event.getRawX() - getScrollX()) >= touchSlop
                    && Math.abs(event.getRawY() - downY) <= Math.abs(downX - event.getRawX() - getScrollX())) { //左移的操作
                    // 保证左滑和垂直方向移动的判定方式
                    if (null != recyclerView && allowRecyclerIntercept) {
                        // Left swipe past the slop: the RecyclerView is blocked, and returning
                        // true takes the gesture from the children.
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        allowRecyclerIntercept = false;
                    }
                    return true;
                } else {
                    // Below the slop in both directions nothing is decided yet.
                    return super.onInterceptTouchEvent(event);
                }

            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture can set the RecyclerView permission again.
                if (null != recyclerView) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                    allowRecyclerIntercept = true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimator();
                downX = event.getRawX() + this.getScrollX();
                downY = event.getRawY();

                if (null != viewPager) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
                if (null != cardView) {
                    cardView.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // These three checks are not exclusive and only adjust parent permissions; the
                // drag below is applied after them on every MOVE.
                if (downX - event.getRawX() < 0) { // 手指右滑方法
                    if (null != recyclerView && allowRecyclerIntercept) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        allowRecyclerIntercept = false;
                    }
                    if (null != viewPager) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                        allowRecyclerIntercept = false;
                    }
                }

                if (Math.abs(event.getRawY() - downY) >= touchSlop //滑动位置已经大于能响应位置
                    && Math.abs(event.getRawY() - downY) > Math.abs(downX - event.getRawX() - getScrollX())) { //纵向滑动大于左滑
                    if (null != recyclerView && allowRecyclerIntercept) {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        allowRecyclerIntercept = false;
                    }
                }

                if (Math.abs(downX - event.getRawX() - getScrollX()) >= touchSlop
                    && Math.abs(event.getRawY() - downY) <= Math.abs(downX - event.getRawX() - getScrollX())) { //左移的操作
                    // 保证左滑和垂直方向移动的判定方式
                    if (null != recyclerView && allowRecyclerIntercept) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        allowRecyclerIntercept = false;
                    }
                }

                // The requested scroll is clamped to 0..menuSize. When the finger overshoots
                // either end, downX is moved with it, so reversing direction responds at once.
                // Example with menuSize 200: downX 700 and finger at 450 gives 250, so downX
                // becomes 650 and the scroll is 200; moving back to 460 then gives 190.
                float offsetX = downX - event.getRawX();
                if (offsetX > menuSize) {
                    downX = event.getRawX() + menuSize;
                }
                if (offsetX < 0) {
                    downX = event.getRawX();
                }
                if (offsetX > menuSize) {
                    offsetX = menuSize;
                }
                if (offsetX < 0) {
                    offsetX = 0;
                }

                if (offsetX > menuSize || offsetX < 0) {
                    return true;
                }

                // A positive scrollX shifts the row left and uncovers that many pixels of the
                // menu.
                this.scrollTo((int) offsetX, 0);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != recyclerView) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                    allowRecyclerIntercept = true;
                }
                // A drag released part way is finished here.
                settleMenu();
                break;
        }
        // Always consuming keeps this view as the target for the rest of the gesture once it
        // receives DOWN.
        return true;

    }

    /**
     * 关闭菜单的方法
     */
    public void smoothCloseMenu() {
        // Already closed means no animation. This method does not call the slide listener.
        int left = this.getScrollX();
        if (left == 0) {
            return;
        }else{
            // A running animation is stopped so two animators never drive scrollTo at once.
            cancelAnimator();
            animator = ValueAnimator.ofInt(left,0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int number = (int) animator.getAnimatedValue();
                    LeftSlideView.this.scrollTo(number,0);
                }
            });
            animator.setDuration(animationDuration);
            animator.start();
        }
    }


    /**
     * 手指处于up事件时判断左划菜单的位移情况。根据位移距离判断菜单是打开还是关闭
     */
    private void settleMenu() {
        int leftScroller = getScrollX();
        // Already resting at one end: the listener gets the state and no animation is started.
        if (leftScroller == menuSize || leftScroller == 0) {
            if (null != slideListener) {
                slideListener.onSlideChanged( leftScroller == menuSize);
            }
            return ;
        }
        cancelAnimator();
        // Integer half of the width; with menuSize 200 a scroll of 100 opens and 99 closes.
        if (leftScroller >= menuSize / 2) {
            animator = ValueAnimator.ofInt(leftScroller,menuSize);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int number = (int) animator.getAnimatedValue();
                    LeftSlideView.this.scrollTo(number,0);
                }
            });
            animator.setDuration(animationDuration);
            animator.start();

            // The listener is told right after start, before the animation reaches its end.
            if (null != slideListener) {
                slideListener.onSlideChanged(true);
            }
        } else {
            animator = ValueAnimator.ofInt(leftScroller,0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int number = (int) animator.getAnimatedValue();
                    LeftSlideView.this.scrollTo(number,0);
                }
            });
            animator.setDuration(animationDuration);
            animator.start();
            if (null != slideListener) {
                slideListener.onSlideChanged(false);
            }

        }
    }

    private void cancelAnimator() {
        if (null == animator) {
            return;
        }
        // end() jumps the animation to its target and applies it through the update listener, so
        // an interrupted settle snaps to fully open or closed.
        animator.end();
        animator.cancel();
        animator=null;
    }

    /**
     * This ViewPager is blocked from intercepting at DOWN and on right swipes.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

 /**
  * isExtend is true when the menu is settling open and false when it is settling closed.
  */
 public   interface OnSlideListener {
        void onSlideChanged(boolean isExtend);
    }
}
