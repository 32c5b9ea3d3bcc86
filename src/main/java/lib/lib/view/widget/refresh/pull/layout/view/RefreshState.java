package lib.lib.view.widget.refresh.pull.layout.view;

/**
 * 下拉刷新 / 上拉加载的状态。LoadingLayout 按序号分发各状态的回调，顺序不能改。
 */
public enum RefreshState {
    NONE,
    RESET,
    REFRESHING,
    LOADING,
    NO_MORE_DATA,
    LOADING_FAIL,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH
}
