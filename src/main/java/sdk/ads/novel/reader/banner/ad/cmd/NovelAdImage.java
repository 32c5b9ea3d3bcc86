package sdk.ads.novel.reader.banner.ad.cmd;

import android.text.TextUtils;

import app.core.SdkRuntime;
import app.novel.adcache.NovelAdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.reader.banner.ad.view.AdCallback;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

/**
 * Callback of the reader's picture banner (BannerAdView) for an operation picture: a tap on the
 * banner opens the picture's command and reports the click; the close button offers the ad-free
 * guide, as the other reader banners do. BannerAdView calls onClose for a tap on the banner and
 * onShow for its close button.
 */
public class NovelAdImage implements AdCallback {

    public final boolean isReader;
    /** The command (scheme) a tap on the picture opens. */
    public final String cmd;
    /** Page name reported with the events. */
    public final String page;

    public NovelAdImage(boolean isReader, String cmd) {
        this.isReader = isReader;
        this.cmd = cmd;
        this.page = AdHelper.getPageName(isReader);
    }

    /** The source reported with the click. */
    public String getSource() {
        return "operate";
    }

    /** A tap on the banner: opens the command, then reports the click. */
    @Override
    public void onClose() {
        if (!TextUtils.isEmpty(cmd)) {
            SdkRuntime.openPage(NovelSkinUtils.getContext(), cmd);
        }
        NovelShelfUtils.reportBookShelf(page, "click", getSource(), isReader ? "1214" : "1220", null, null, null);
        StatUtils.sendRowClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.IMAGE, cmd);
    }

    /** The close button: opens the ad-free guide and reports the close. */
    @Override
    public void onShow() {
        NovelAdHelper.startGuideActivity();
        NovelShelfUtils.reportFavorite("novel", "click", "readpage", "noad", "closedibar",
                String.valueOf(NovelUtils.getCurrentCatalogVersion()), NovelUtils.getCurrentCid(), null);
    }
}
