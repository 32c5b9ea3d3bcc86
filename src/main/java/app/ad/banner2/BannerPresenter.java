/*
 * Receives banner ad load results. A loaded ad is wrapped with this presenter in an AdLoadTask and
 * posted through the shelf utility. A failure starts a five-second banner countdown and logs the
 * retry.
 */
package app.ad.banner2;

import android.view.View;

import app.novel.jsbridge.NovelSkinUtils;

import app.ad.banner.AdInfoBase;
import app.ad.banner.AdLoadListener;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.ReaderManager;

public class BannerPresenter implements AdLoadListener {
    public final BannerAdManager adManager;

    public BannerPresenter(BannerAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(AdInfoBase adInfo) {
        // The ad is not handled inline; the presenter and the ad are wrapped in a task and posted
        // instead.
        NovelShelfUtils.post(new AdLoadTask(this, adInfo));
    }

    @Override
    public void onError() {
        // 5 秒后重新加载
        BannerCountDownManager.getInstance().startCountDown(5L);
        NovelLog.logDebugTagged("bannerCountDown", "load data fail retry after 5s:");
        ReaderManager.getInstance(NovelSkinUtils.getContext()).handleViewLongClick((View) null, "");
    }

}
