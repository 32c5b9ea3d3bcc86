package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;

/**
 * 下拉刷新的基类：上方是头部加载布局（拉出时显示），下方是可刷新的内容 View（由子类创建）。
 * 下拉越过头部高度后松手进入刷新，回调 OnRefreshListener；上拉加载由子类的底部布局完成。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与手指移动距离之比的倒数 */
    public static final float OFFSET_RADIO = 2.5f;
    public static final int SMOOTH_SCROLL_DURATION_MS = 150;

    public Context context;
    /** 头部加载布局 */
    public LoadingLayout priceContainer;
    /** 装头部加载布局与头部内容的容器 */
    public FrameLayout headerLayout;
    /** 装内容 View 的容器 */
    public FrameLayout refreshableViewWrapper;
    public T refreshableView;
    public LoadingLayout footerLayout;

    public OnRefreshListener<T> onRefreshListener;

    public RefreshState mCurrentState = RefreshState.NONE;
    public boolean mRefreshing;
    public boolean mPullRefreshEnabled = true;
    public boolean mPullToEndEnabled;
    public boolean mAutoLoadEnabled;
    public boolean mDisableScrollingWhileRefreshing = true;
    public boolean mOverScrollEnabled = true;

    public int headerHeight;
    public int touchSlop;
    public float lastMotionY = -1;
    public boolean isBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new FrameLayout(context);
        priceContainer = createHeaderLoadingLayout(context, attrs);
        headerLayout.addView(priceContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(headerLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public boolean isReadyForPullEnd() {
        return false;
    }

    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshHeaderHeight();
        // 内容区占满整个控件，头部藏在上方
        ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
        if (lp != null && lp.height != h) {
            lp.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    public void refreshHeaderHeight() {
        headerHeight = priceContainer != null ? priceContainer.getContentHeight() : 0;
        if (headerHeight <= 0 && priceContainer != null) {
            headerHeight = priceContainer.getMeasuredHeight();
        }
        int headerLayoutHeight = headerLayout != null ? headerLayout.getMeasuredHeight() : headerHeight;
        setPadding(getPaddingLeft(), -headerLayoutHeight, getPaddingRight(), getPaddingBottom());
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getLoadingLayout() {
        return priceContainer;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    /** 头部内容：放在内容 View 之下，内容为空时露出 */
    public void setHeaderContent(View content) {
        if (content == null) {
            return;
        }
        refreshableViewWrapper.addView(content, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderBackgroundColor(int colorRes) {
        if (priceContainer != null) {
            priceContainer.setLoadingViewBackgroundRes(colorRes);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.mPullRefreshEnabled = enabled;
    }

    public void setPullUpEnabled(boolean enabled) {
        setFooterEnabled(enabled);
    }

    public void setAutoLoadEnabled(boolean enabled) {
        this.mAutoLoadEnabled = enabled;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.mDisableScrollingWhileRefreshing = disable;
    }

    public void setOverScrollEnabled(boolean enabled) {
        this.mOverScrollEnabled = enabled;
    }

    public boolean supportsOverScroll() {
        return mOverScrollEnabled;
    }

    public boolean isPullToEndMode() {
        return mPullToEndEnabled;
    }

    /** 打开/关闭上拉加载：底部加载布局放在内容 View 的底部 */
    public void setFooterEnabled(boolean enabled) {
        mPullToEndEnabled = enabled;
        if (enabled && footerLayout == null) {
            footerLayout = new FooterLoadingLayout(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.BOTTOM;
            refreshableViewWrapper.addView(footerLayout, lp);
        }
        if (footerLayout != null) {
            footerLayout.setLoadingViewShown(enabled);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isRefreshingState() {
        return mCurrentState == RefreshState.REFRESHING;
    }

    public int getSmoothScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    /** 记下状态，交给头部（pullDown）或底部加载布局显示 */
    public void setState(RefreshState state, boolean pullDown) {
        mCurrentState = state;
        LoadingLayout layout = pullDown ? priceContainer : footerLayout;
        if (layout != null) {
            layout.setState(state);
        }
    }

    public void setLastUpdateTime(CharSequence time) {
        if (priceContainer != null) {
            priceContainer.setReleaseLabel(time);
        }
    }

    /** 开始下拉刷新：头部停在刷新位置，随后回调 onRefresh */
    public void startRefreshing() {
        if (isRefreshing()) {
            return;
        }
        mRefreshing = true;
        setState(RefreshState.REFRESHING, true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshStart(this);
        }
        smoothScrollTo(-headerHeight);
        postDelayed(new RefreshingRunnable(this), getSmoothScrollDuration());
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, 0);
    }

    public void setRefreshing(boolean refreshing, long delayMillis) {
        if (!refreshing) {
            onRefreshComplete();
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /** 显示刷新结果，结果显示完再收起头部 */
    public void showResult(boolean success, String message) {
        if (priceContainer == null) {
            onRefreshComplete();
            return;
        }
        priceContainer.showRefreshResult(success, message, new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        });
    }

    public void onRefreshComplete() {
        if (isRefreshing() || mCurrentState != RefreshState.RESET) {
            setState(RefreshState.RESET, true);
            postDelayed(new app.refresh.ResetStateRunnable(this), getSmoothScrollDuration());
            onReset();
        }
    }

    public void onReset() {
        mRefreshing = false;
    }

    /** 收起头部 */
    public void resetHeaderLayout() {
        smoothScrollTo(0);
    }

    public void smoothScrollTo(int y) {
        scrollTo(0, y);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (priceContainer != null) {
            priceContainer.onOffsetChanged(-t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullRefreshEnabled || (isRefreshing() && mDisableScrollingWhileRefreshing)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                if (Math.abs(deltaY) > touchSlop && isReadyForPullStart() && (deltaY > 0 || getScrollY() < 0)) {
                    lastMotionY = event.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isBeingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                int scrollY = Math.min(0, (int) (getScrollY() - deltaY / OFFSET_RADIO));
                scrollTo(0, scrollY);
                if (priceContainer != null && headerHeight > 0) {
                    priceContainer.onPull(Math.abs(scrollY) / (float) headerHeight);
                }
                if (!isRefreshing()) {
                    setState(Math.abs(scrollY) > headerHeight ? RefreshState.RELEASE_TO_REFRESH
                            : RefreshState.PULL_TO_REFRESH, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                if (mCurrentState == RefreshState.RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else if (isRefreshing()) {
                    smoothScrollTo(-headerHeight);
                } else {
                    setState(RefreshState.RESET, true);
                    resetHeaderLayout();
                }
                return true;
            default:
                return true;
        }
    }

    /** 刷新开始后回调监听：上拉加载时走 onPullUp，否则走 onRefresh */
    public static class RefreshingRunnable implements Runnable {
        public final PullToRefreshBase view;

        public RefreshingRunnable(PullToRefreshBase view) {
            this.view = view;
        }

        @Override
        public void run() {
            OnRefreshListener listener = view.onRefreshListener;
            if (listener == null) {
                return;
            }
            if (view.isPullToEndMode() && view.isReadyForPullEnd() && !view.isReadyForPullStart()) {
                listener.onPullUp(view);
            } else {
                listener.onRefresh(view);
            }
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        default void onRefreshStart(PullToRefreshBase<V> refreshView) {
        }

        default void onPullUp(PullToRefreshBase<V> refreshView) {
        }
    }
}
