/*
 * Handles clicks and shows for a detail-page ad whose link and stat fields come from the
 * constructor and from NovelAdBase. Most click callbacks go through onAdClick, which navigates
 * first and then calls reportClick. onButtonClick calls reportClick directly and opens nothing.
 * onAdShow sends the show to NovelShelfUtils and StatUtils, then records it with adLayout and
 * extras.
 */
package ad.video.jili.widget.button.banner.novel;

import android.text.TextUtils;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;
import app.core.SdkRuntime;

import java.util.List;

public class NovelAdView extends NovelAdBase {

    /**
     * linePaint and sslCertKey are only passed along with targetUrl to openAdLandingPage; barPaint
     * is a page link that is tried before targetUrl.
     */
    public String linePaint;
    public String sslCertKey;
    public String targetUrl;
    public String barPaint;

    public NovelAdView(boolean rootFlag, String tickCount, String barPaint, String targetUrl, String tickTexts, String linePaint, String sslCertKey, List<String> sourceList, List<String> dividingLine, int adLayout, String extras) {
        // The arguments tickCount, tickTexts, the two lists, adLayout and extras are held by the
        // base class; the other four are kept here.
        super(rootFlag, tickCount, tickTexts, sourceList, dividingLine, adLayout, extras);
        this.linePaint = linePaint;
        this.sslCertKey = sslCertKey;
        this.targetUrl = targetUrl;
        this.barPaint = barPaint;
    }

    // Opens the scheme if one is set, otherwise the ad url, then reports the click.
    public void onAdClick(AdExtraInfo extraInfo) {
        // With barPaint set, only openPage runs even if targetUrl is set; if both are empty
        // nothing opens, but the click is still reported.
        if (!TextUtils.isEmpty(this.barPaint)) {
            SdkRuntime.openPage(NovelSkinUtils.getContext(), this.barPaint);
        } else if (!TextUtils.isEmpty(this.targetUrl)) {
            NovelUtils.openAdLandingPage(this.targetUrl, this.linePaint, this.sslCertKey, this.adbFlag);
        }
        reportClick(extraInfo);
    }

    @Override
    public void onImageClick() {
        onAdClick(AdExtraInfo.IMAGE);
    }

    @Override
    public void onUsernameClick() {
        onAdClick(AdExtraInfo.USERNAME);
    }

    @Override
    public void onButtonClick() {
        // Reports the BUTTON source without navigating, unlike onButtonAreaClick, which also opens
        // the target.
        reportClick(AdExtraInfo.BUTTON);
    }

    @Override
    public void onTitleClick() {
        onAdClick(AdExtraInfo.TITLE);
    }

    @Override
    public void onButtonAreaClick() {
        onAdClick(AdExtraInfo.BUTTON);
    }

    @Override
    public void onHotAreaClick() {
        onAdClick(AdExtraInfo.HOT_AREA);
    }

    @Override
    public void onAdShow() {
        String tickTexts = this.tickTexts;
        String page = "afd";
        // This local pageId picks the stat page code from rootFlag (true gives "1214", false gives
        // "1220"); the field this.pageId is still passed separately below.
        String pageId = this.rootFlag ? "1214" : "1220";
        // A show passes null where a click passes "addetailurl", and the video type is derived
        // from tickCount.
        NovelShelfUtils.reportPurchase(tickTexts, "show", page, pageId, null, this.tickCount, AdHelper.mapVideoType(this.tickCount), this.pageId, this.statExtra, this.chapterKey);
        StatUtils.sendRowShow(AdMetaInfo.NOVELDETAIL, AdExtraInfo.IMAGE, this.adbFlag);
        if (this.dividingLine != null && !this.dividingLine.isEmpty()) {
            for (String value : this.dividingLine) {
                if (!TextUtils.isEmpty(value)) {
                }
            }
        }
        // The show is recorded only after both stat reports have been sent.
        AdHelper.recordShow(this.adLayout, this.extras);
    }

    public void reportClick(AdExtraInfo source) {
        String pageId;
        String tickTexts = this.tickTexts;
        String type = "click";
        String page = "afd";
        if (this.rootFlag) {
            pageId = "1214";
        } else {
            pageId = "1220";
        }
        // Uses the same page codes as onAdShow, so show and click for one instance share a code.
        NovelShelfUtils.reportPurchase(tickTexts, type, page, pageId, "addetailurl", this.tickCount, AdHelper.mapVideoType(this.tickCount), this.pageId, this.statExtra, this.chapterKey);
        // The source tells which area was clicked, for example IMAGE or HOT_AREA.
        StatUtils.sendRowClick(AdMetaInfo.NOVELDETAIL, source, this.adbFlag);
        if (this.sourceList != null && !this.sourceList.isEmpty()) {
            for (String value : this.sourceList) {
                if (!TextUtils.isEmpty(value)) {
                }
            }
        }
    }
}
