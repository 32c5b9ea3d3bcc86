/*
 * Refreshes the reader banner. The singleton checks a stored permission and an in-progress flag,
 * creates the banner container view on first use, and passes it with the current ad key to
 * ReaderManager.
 */
package app.ad.banner;

import android.content.SharedPreferences;
import android.view.View;

import app.reader.bridge.ReaderManager;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader2.NovelLog;
import app.reader.banner.ad.view.ReaderBannerContainerView;
import app.novel.jsbridge.NovelSkinUtils;

public class BannerViewManager {
    public static final String BANNER_TAG = "bannerCountDown";
    public static volatile BannerViewManager instance;
    public static boolean refreshing = false;
    public AdInfoBase adInfo;
    public BannerAdLoader bannerHolder = new BannerAdLoader();
    public View bannerView;

    public static BannerViewManager getInstance() {
        if (instance == null) {
            synchronized (BannerViewManager.class) {
                if (instance == null) {
                    instance = new BannerViewManager();
                }
            }
        }
        return instance;
    }

    public void refreshBanner(boolean force) {
        SharedPreferences prefs = NovelSpHelper.get("NOVEL_SP_READER").preferences;
        // Missing preferences or a missing key count as allowed; only a stored false stops the
        // refresh.
        boolean canShowBottomAd = prefs == null || prefs.getBoolean("key_can_show_legal_banner_ad", true);
        if (!canShowBottomAd) return;
        NovelLog.logDebugTagged(BANNER_TAG, "update bannerview :" + bannerView);

        // A non-forced call is dropped while refreshing is set. A forced call, such as the one
        // from the countdown timer, always gets past this check.
        if (!force && refreshing) return;
        refreshing = true;

        if (bannerView == null) {
            bannerView = new ReaderBannerContainerView(true);
        }

        // With no ad info, the key passed is an empty string.
        ReaderManager.getInstance(NovelSkinUtils.getAppContext()).handleViewLongClick(bannerView, adInfo != null ? adInfo.adKey : "");
    }
}
