package ad.video.jili.widget.button;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.advideo.vv.player.large.ui.model.AdModel;
import app.novel.advideo.vv.player.large.ui.model.AdStateFactory;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.AdExtraInfo;

/**
 * Button listener that opens the detail URL and reports a NOVELDETAIL click with the BUTTON area.
 * Unlike DisplayUtils, it starts no download and leaves click state untouched.
 */
public class AdSetupParams implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final AdStateFactory rootFlag;

    public AdSetupParams(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, AdStateFactory presentationCallback) {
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
