/*
 * Click handler for a landing-page ad that opens the first non-empty target it finds, then applies
 * the given extra info.
 */
package ad.video.jili.widget.button.reader.bar;

import android.text.TextUtils;

import java.util.List;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.reader.stats.AdExtraInfo;
import app.core.SdkRuntime;

/**
 * Subclass of NovelLandingAd; jumpUrl, sslCertKey, barPaint, linePaint and adbFlag used below come
 * from there.
 */
public class NovelAdClickHandler extends NovelLandingAd {

    public String showShadow;

    @Override
    public void bindBanner(final AdExtraInfo info) {
        // Targets are tried in order: jumpUrl, then showShadow, then sslCertKey with the paint and
        // adbFlag values; if all three are empty, nothing opens but applyInfo still runs.
        if (!TextUtils.isEmpty(jumpUrl)) {
            SdkRuntime.openPage(NovelSkinUtils.getContext(), jumpUrl);
        } else if (!TextUtils.isEmpty(showShadow)) {
            SdkRuntime.openPage(NovelSkinUtils.getContext(), showShadow);
        } else if (!TextUtils.isEmpty(sslCertKey)) {
            NovelUtils.openAdLandingPage(sslCertKey, barPaint, linePaint, adbFlag);
        }
        applyInfo(info);
    }

    /**
     * Passes every argument straight to NovelLandingAd; showShadow stays null unless it is
     * assigned afterwards.
     */
    public NovelAdClickHandler(boolean isReader, String pageKey, String catalogVersion, String recordCid, String content, String sourceUrl, String requestId, List<String> clickTicks, List<String> closeTicks, int closeDelay, String closeTitle) {
        super(isReader, pageKey, catalogVersion, recordCid, content, sourceUrl, requestId, clickTicks, closeTicks, closeDelay, closeTitle);
    }
}
