package ad.video.jili.widget.button;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import app.novel.advideo.vv.player.large.ui.model.AdModel;
import app.novel.advideo.vv.player.large.ui.model.CardAdModel;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.AdExtraInfo;

/**
 * Card-view counterpart of AdSetupParams. On button click it opens the detail URL and reports a
 * NOVELDETAIL click with the BUTTON area, and it skips both when the card model is null.
 */
public class AppExecutors implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final CardAdModel rootFlag;

    public AppExecutors(NovelAdVvCardViewLarge novelAdVvCardViewLarge, CardAdModel cardStateListener) {
        this.rootFlag = cardStateListener;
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
