/*
 * Loads one banner ad into the presenter's ad manager, then schedules the next refresh countdown.
 * The item becomes the manager's current config, and the banner view gets long-click handling
 * keyed by the ad key. The countdown length is then read from that config. Any exception is
 * logged, so a failed load never escapes run().
 */
package app.ad.banner2;

import app.ad.banner.AdInfoBase;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.NovelLog;
import app.reader.bridge.ReaderManager;

public class AdLoadTask implements Runnable {
    public final AdInfoBase adItem;
    public final BannerPresenter holder;

    public AdLoadTask(BannerPresenter holder, AdInfoBase adItem) {
        this.holder = holder;
        this.adItem = adItem;
    }

    @Override
    public void run() {
        try {
            holder.adManager.adConfig = adItem;
            // Cleared before loading so that only a flag set during this load selects
            // loadStartTime below.
            holder.adManager.handled = false;
            holder.adManager.loadAd(adItem);
            ReaderManager readerManager = ReaderManager.getInstance(NovelSkinUtils.getAppContext());
            readerManager.handleViewLongClick(holder.adManager.bannerView,
                    holder.adManager.adConfig != null ? holder.adManager.adConfig.adKey : "");
            if (holder.adManager.adConfig != null) {

                // Example: with handled false, adTag "ad" and adTime 30, a 30-second countdown
                // starts; any other tag uses bannerTime instead.
                long delaySeconds = holder.adManager.handled
                        ? holder.adManager.adConfig.loadStartTime
                        : "ad".equals(holder.adManager.adConfig.adTag)
                        ? holder.adManager.adConfig.adTime
                        : holder.adManager.adConfig.bannerTime;
                BannerCountDownManager.getInstance().startCountDown(delaySeconds);
            }

        } catch (Exception exception) {
            NovelLog.logException(exception);
        }
    }
}
