/*
 * Serves as the base for pull-to-refresh loading layouts; a subclass supplies the content view
 * through `createLoadingView`, which is added full-width during construction. Because this happens
 * in the constructor, the hook runs before the subclass's field initializers and constructor body.
 * `setState` records the current and previous `RefreshState` and notifies `onStateChanged` only on
 * a real change. `onStateChanged` maps the state's ordinal to one of several empty hooks for
 * subclasses to override. Pull and loading heights both default to `getContentHeight()`, and the
 * label and drawable setters do nothing unless overridden.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.novel.reader.util.NovelUtils;

import lib.novel.ui.widget.pull.refresh.base.core.ILoadingLayout;
import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;

/**
 * 覆写此类可以拓展加载布局
 *
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Both start at NONE, so the first `setState` with any other value fires a callback.
     */
    public RefreshState previousState = RefreshState.NONE;
    public RefreshState currentState = RefreshState.NONE;

    public View loadingView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initLoadingView(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingView(context,attrs);
    }

    /**
     * 初始化加载布局
     *
     * @param context context
     */
    public void initLoadingView(Context context, AttributeSet attr) {
        loadingView = createLoadingView(context, this, attr);
        if (null == loadingView) {
            // Construction fails outright if a subclass returns no view.
            throw new NullPointerException("Loading view can not be null.");
        }
        LayoutParams lp = null;

        ViewGroup.LayoutParams lpTemp = loadingView.getLayoutParams();
        if (null != lpTemp) {
            // Keep the subclass's chosen height but always stretch the width to the parent.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, lpTemp.height);
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        addView(loadingView, lp);
    }

    public RefreshState getPreviousState() {
        return previousState;
    }

    public abstract View createLoadingView(Context context, ViewGroup container, AttributeSet attrs);

    public void onPull(float scaleOfLayout) {
    }

    public void onPullOffset(int offset) {
    }

    public void onOffsetChanged(int offset) {
    }

    /**
     * Both heights default to the content height; subclasses can override either one separately.
     */
    public int getPullHeight() {
        return getContentHeight();
    }

    public int getLoadingHeight() {
        return getContentHeight();
    }

    public abstract int getContentHeight();

    /**
     * 设置状态
     *
     * @param currentState state
     */
    public void setState(RefreshState currentState) {
        // Setting the same state again is ignored; e.g. NORMAL to REFRESHING stores NORMAL as
        // previous and then calls the hook once.
        if (this.currentState != currentState) {
            previousState = this.currentState;
            this.currentState = currentState;
            onStateChanged(currentState, previousState);
        }
    }

    public RefreshState getCurrentState(){
        return this.currentState;
    }

    /**
     * @param currentState 当前状态
     * @param previousState 上一个状态
     */
    public void onStateChanged(RefreshState currentState, RefreshState previousState) {
        // 按状态序号分发
        switch (currentState.ordinal()) {
            // Dispatch relies on the declaration order of `RefreshState`, so reordering that enum
            // changes which hook runs; ordinals 0, 5 and any not listed call nothing.
            case 1:
                onStateNormal();
                break;
            case 2:
                onRefreshing();
                break;
            case 3:
                onLoadingComplete();
                break;
            case 4:
                onNoMoreData();
                break;
            case 6:
                onPullToRefresh();
                break;
            case 7:
                onReleaseToRefresh();
                break;
        }
    }

    public void onLoadingComplete(){

    }

    public void onNoMoreData(){

    }

    public void onStateNormal() {

    }

    public void onPullToRefresh(){

    }

    public void onRefreshing() {
    }

    public void onReleaseToRefresh() {

    }

    // 默认直接执行回调
    public void showRefreshResult(boolean success, String message, Runnable callback) {
        // The callback runs immediately and on the caller's thread; a null callback throws.
        callback.run();
    }

    /**
     * 设置加载提示
     *
     * @param label label
     */
    public void setLoadingLabel(CharSequence label) {

    }

    /**
     * 设置拖动时的提示
     *
     * @param pullLabel label
     */
    public void setPullLabel(CharSequence pullLabel) {

    }

    // 设置松开更新的提示
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    public void setPullDrawable(Drawable drawable) {

    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    public void setLoadingViewBackgroundColor(int color) {
        if(loadingView != null) {
            loadingView.setBackgroundColor(color);

        }
    }

    /**
     * 设置加载View是否显示
     *
     * @param shown true: show layout;else hide it!
     */
    public void setLoadingViewShown(boolean shown) {
        // Compares against this layout's own visibility, so a GONE layout counts as hidden: hiding
        // it returns early, while showing it proceeds.
        boolean good = getVisibility() == VISIBLE;
        if (shown == good) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        // Without layout params on the loading view, neither height nor visibility changes.
        if (null != layoutParams) {
            if (shown) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }else{
                // A zero height collapses the space, and INVISIBLE rather than GONE is used for
                // hiding.
                layoutParams.height = 0;
            }
            requestLayout();
            setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置背景
     *
     * @param res res
     */
    public void setLoadingViewBackgroundRes(int res) {
        if(loadingView != null) {
            // Unlike `setLoadingViewBackgroundColor`, the argument here is a color resource id,
            // converted through `NovelUtils.toBookInfo` as elsewhere in this package.
            loadingView.setBackgroundColor(NovelUtils.toBookInfo(res));
        }
    }
}
