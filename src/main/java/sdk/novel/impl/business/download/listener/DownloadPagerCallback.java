package sdk.novel.impl.business.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.pay.preview.PagerCallback;

/**
 * 下载选章页的购买面板回调。页面自己不实现 PagerCallback：它的 onStart、onStop 会与 Activity
 * 的生命周期方法同名，这里把面板的各回调转给页面对应的方法。
 */
public class DownloadPagerCallback implements PagerCallback {
    public final NovelDownloadListActivity activity;

    public DownloadPagerCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    /** 面板打开。 */
    @Override
    public void onStart() {
        activity.onPreviewClosed();
    }

    /** 面板收起：按所缺书豆取充值档位。 */
    @Override
    public void onStop() {
        activity.onVoidAction();
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPreviewItemSelected(position);
    }

    @Override
    public void onPrevious(int position) {
        activity.onPreviewStateChanged(position);
    }

    @Override
    public void onNext(int position) {
        activity.onPreviewItemClicked(position);
    }
}
