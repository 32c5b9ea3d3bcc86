/*
 * Install-ad bar that sends show and click stats, tagged "1214" in reader mode and "1220"
 * otherwise, plus row stats keyed by adbFlag; its lifecycle hooks do nothing.
 */
package ad.video.jili.widget.button.reader.bar;

import app.novel.shelf.NovelShelfUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

public class NovelInstallAd extends NovelAdBase {

    @Override
    public void onShow() {
        NovelShelfUtils.reportBookShelf(this.tickTexts, "show", "install", this.rootFlag ? "1214" : "1220", null, null, null);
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
        final AdExtraInfo extraInfo = AdExtraInfo.BUTTON;

        NovelShelfUtils.reportBookShelf(this.tickTexts, "click", "install", this.rootFlag ? "1214" : "1220", null, null, null);

        StatUtils.sendRowClick(AdMetaInfo.NOVELDETAIL, extraInfo, this.adbFlag);
    }


    @Override
    public void onRelease() {

    }

    @Override
    public void onUpdate() {

    }

    /**
     * Only adbFlag is kept; because the base constructor calls onShow, building an instance sends
     * the show reports at once.
     */
    public NovelInstallAd(boolean isReader, String adbFlag) {
        super(isReader, null, adbFlag, null, null, 0, null);
    }

}
