package lib.novel.ui.widget.pull.refresh.base.core;

import lib.lib.view.widget.refresh.pull.layout.view.RefreshState;

/**
 * 下拉刷新的加载布局（头部/底部）：刷新控件按状态切换它的显示、按拉动比例更新它，并读它的内容高度。
 */
public interface ILoadingLayout {
    void setState(RefreshState state);

    RefreshState getCurrentState();

    int getContentHeight();

    void onPull(float scaleOfLayout);

    void setLoadingViewShown(boolean shown);
}
