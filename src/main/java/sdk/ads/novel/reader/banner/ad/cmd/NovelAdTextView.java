package sdk.ads.novel.reader.banner.ad.cmd;

import android.text.TextUtils;

import ad.video.jili.widget.button.reader.bar.NovelAdBase;
import app.core.SdkRuntime;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

/**
 * The operation picture-and-text banner (banner_pic_text): shown as a bottom banner, a tap opens
 * its command. Reported like the install reminder (NovelInstallAd), under the "operate" source.
 */
public class NovelAdTextView extends NovelAdBase {

    /** The command (scheme) a tap opens. */
    public String cmd;

    public NovelAdTextView(boolean isReader, String cmd) {
        super(isReader, null, null, null, null, 0, null);
        this.cmd = cmd;
    }

    /** Runs from the NovelAdBase constructor, before cmd is set. */
    @Override
    public void onShow() {
        NovelShelfUtils.reportBookShelf(this.tickTexts, "show", "operate", this.rootFlag ? "1214" : "1220", null, null, null);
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
        if (!TextUtils.isEmpty(cmd)) {
            SdkRuntime.openPage(NovelSkinUtils.getContext(), cmd);
        }
        NovelShelfUtils.reportBookShelf(this.tickTexts, "click", "operate", this.rootFlag ? "1214" : "1220", null, null, null);
        StatUtils.sendRowClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.IMAGE, this.adbFlag);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onUpdate() {
    }
}
