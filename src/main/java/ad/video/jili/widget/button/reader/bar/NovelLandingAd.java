package ad.video.jili.widget.button.reader.bar;

import android.text.TextUtils;

import java.util.List;

import app.core.SdkRuntime;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

/**
 * Reader-bar ad that opens a page or a landing link when clicked, then reports the click. jumpUrl
 * opens as a page; otherwise sslCertKey opens as a landing page with barPaint and linePaint as its
 * name and icon and adbFlag as its ext.
 */
public class NovelLandingAd extends NovelAdBase {

    public String jumpUrl;
    public String sslCertKey;
    public String barPaint;
    public String linePaint;

    public NovelLandingAd(boolean isReader, String tick, String jumpUrl, String sslCertKey, String adbFlag,
                        String barPaint, String linePaint, List<String> clickTicks, List<String> closeTicks,
                        int closeDelay, String closeTitle) {
        super(isReader, tick, adbFlag, clickTicks, closeTicks, closeDelay, closeTitle);
        this.jumpUrl = jumpUrl;
        this.sslCertKey = sslCertKey;
        this.barPaint = barPaint;
        this.linePaint = linePaint;
    }

    /** Opens the first non-empty target (jumpUrl, then sslCertKey) and reports the click. */
    public void bindBanner(AdExtraInfo info) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            SdkRuntime.openPage(NovelSkinUtils.getContext(), jumpUrl);
        } else if (!TextUtils.isEmpty(sslCertKey)) {
            NovelUtils.openAdLandingPage(sslCertKey, barPaint, linePaint, adbFlag);
        }
        applyInfo(info);
    }

    /** Reports a click on the given area of the ad. */
    public void applyInfo(AdExtraInfo info) {
        NovelShelfUtils.reportBookShelf(this.tickTexts, "click", "afd", this.rootFlag ? "1214" : "1220",
                "addetailurl", this.tickCount, AdHelper.mapVideoType(this.tickCount));
        StatUtils.sendRowClick(AdMetaInfo.NOVELDETAIL, info, this.adbFlag);
    }

    /** Runs from the NovelAdBase constructor, before this class's fields are set. */
    @Override
    public void onShow() {
        NovelShelfUtils.reportBookShelf(this.tickTexts, "show", "afd", this.rootFlag ? "1214" : "1220",
                null, this.tickCount, AdHelper.mapVideoType(this.tickCount));
        StatUtils.sendRowShow(AdMetaInfo.NOVELDETAIL, AdExtraInfo.IMAGE, this.adbFlag);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onClick() {
        bindBanner(AdExtraInfo.IMAGE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onUpdate() {

    }
}
