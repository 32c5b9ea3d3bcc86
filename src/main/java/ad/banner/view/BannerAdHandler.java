/*
 * Lifecycle adapter that passes the reader's start, stop and destroy events to the ad parts held
 * by a ReaderAdHostView. Each callback checks the two holders separately: the video presenter and
 * the secondary ad data, both read through the host's static accessors. Either, both or neither
 * may act. On start, the host's current FeedItem and its adRootView are handed to each holder that
 * is present. On stop and destroy, static calls on ButtonClickStat and NovelAdVvController are
 * made instead, and no per-instance data is passed.
 */
package ad.banner.view;

import android.content.Context;

import app.reader.bridge.ReaderHolder;
import ad.feed.model.FeedItem;
import app.novel.advideo.vv.player.NovelAdVvController;
import app.novel.ad.hv.inner.ButtonClickStat;

/**
 * 广告生命周期处理器，管理广告视频与自定义广告的开始、销毁、停止回调。
 */
public class BannerAdHandler extends ReaderHolder.ReaderLifecycleAdapter {
    /**
     * Host view whose accessors are read again on every callback, so holders set or cleared after
     * construction are seen.
     */
    public final ReaderAdHostView owner;

    /**
     * 构造方法
     * @param owner 广告视图
     */
    public BannerAdHandler(ReaderAdHostView owner) {
        this.owner = owner;
    }

    /**
     * 广告开始时回调，绑定视频布局与广告数据
     * @param context 上下文
     */
    @Override
    public void onStart(Context context) {

        // 如果视频广告展示层不为空
        if (ReaderAdHostView.getVideoPresenter(owner) != null) {
            // 获取广告展示信息
            FeedItem displayInfo = owner.getAdDisplayInfo();
            // 如果展示信息不为空
            if (displayInfo != null) {
                // 绑定广告到视频展示层
                ReaderAdHostView.getVideoPresenter(owner).bindItem(displayInfo, owner.adRootView);
            }
        }
        // 如果自定义广告数据不为空
        if (ReaderAdHostView.getSecondaryAdData(owner) != null) {
            // 获取广告展示信息
            FeedItem displayInfo = owner.getAdDisplayInfo();
            // With no display info, nothing is bound to this holder, the same rule the video
            // branch above follows.
            if (displayInfo != null) {
                // 绑定广告到自定义广告数据
                ReaderAdHostView.getSecondaryAdData(owner).tickTexts(displayInfo, owner.adRootView);
            }
        }
    }

    /**
     * 广告销毁时回调，通知对应的广告控制器。
     * @param context 上下文
     */
    @Override
    public void onDestroy(Context context) {
        // 如果视频广告展示层不为空
        if (ReaderAdHostView.getVideoPresenter(owner) != null) {
            // 通知视频广告控制器销毁
            ButtonClickStat.handleVisibility(true);
        }
        // 如果自定义广告数据不为空
        if (ReaderAdHostView.getSecondaryAdData(owner) != null) {
            // 通知banner广告控制器销毁
            NovelAdVvController.setAdPaused(true);
        }
    }

    /**
     * 广告停止时回调，通知对应的广告控制器。
     * @param context 上下文
     */
    @Override
    public void onStop(Context context) {
        // 如果视频广告展示层不为空
        if (ReaderAdHostView.getVideoPresenter(owner) != null) {
            // 通知视频广告控制器停止
            ButtonClickStat.pausePlayer(true, false);
        }
        // 如果自定义广告数据不为空
        if (ReaderAdHostView.getSecondaryAdData(owner) != null) {
            // 通知banner广告控制器停止
            NovelAdVvController.updateVisibility(true, false);
        }
    }
}
