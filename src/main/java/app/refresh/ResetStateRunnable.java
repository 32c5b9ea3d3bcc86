package app.refresh;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * 刷新结束后延时执行：收起下拉刷新的头部。
 */
public class ResetStateRunnable implements Runnable {
    public final PullToRefreshBase view;

    public ResetStateRunnable(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetHeaderLayout();
    }
}
