package sdk.ad.core.business.video.vv.widget.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.advideo.vv.player.large.ui.model.AdModel;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import sdk.ad.core.business.video.vv.widget.callback.AdStateFactory;

/**
 * Button listener that opens the detail URL and reports a NOVELDETAIL click with the BUTTON area.
 * Unlike DetailClickListener, it starts no download and leaves click state untouched.
 */
public class DownloadClickListener implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final AdStateFactory rootFlag;

    public DownloadClickListener(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, AdStateFactory presentationCallback) {
        this.rootFlag = presentationCallback;
    }

    @Override
    public void onButtonClick() {
        if (this.rootFlag != null) {
            AdModel adModel = this.rootFlag;
            adModel.openUrl("addetailurl");
            AdExtraInfo area = AdExtraInfo.BUTTON;
            adModel.reportClick(AdMetaInfo.NOVELDETAIL, area);
        }
    }
}
