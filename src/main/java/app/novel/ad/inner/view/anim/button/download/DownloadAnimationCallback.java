package app.novel.ad.inner.view.anim.button.download;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

import app.novel.reader.util.AnimationStateCallback;

/**
 * 视频广告下载按钮的变色动画回调：动画进行中标记为待定（换肤时不动按钮），结束后清除标记并套用
 * 高亮样式（与动画终点同色）。
 */
public class DownloadAnimationCallback implements AnimationStateCallback {
    public final NovelAdVvBottomDownloadBtnView view;

    public DownloadAnimationCallback(NovelAdVvBottomDownloadBtnView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        NovelAdVvBottomDownloadBtnView.setDownloadPending(this.view, true);
    }

    @Override
    public void onAnimationEnd() {
        NovelAdVvBottomDownloadBtnView.setDownloadPending(this.view, false);
        NovelAdVvBottomDownloadBtnView.triggerNightTheme(this.view);
    }
}
