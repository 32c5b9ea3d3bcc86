/*
 * Runnable that sets the host's bannerImageView to GONE, so it takes no layout space, only when
 * that view exists and the host is in preview mode.
 */
package ad.banner.view;

import android.view.View;

/**
 * 广告关闭按钮隐藏任务的Runnable实现。
 */
public class BannerHideTask implements Runnable {
    public final ReaderAdHostView owner;

    /**
     * 构造方法
     * @param view 广告视图
     */
    public BannerHideTask(ReaderAdHostView view) {
        this.owner = view;
    }

    /**
     * 任务执行方法，仅在关闭按钮存在且为预览模式时隐藏
     */
    @Override
    public void run() {
        // 如果关闭视图不为空且当前模式为预览模式
        if (this.owner.bannerImageView != null && ReaderAdHostView.isPreviewMode(this.owner)) {
            this.owner.bannerImageView.setVisibility(View.GONE);
        }
    }
}
