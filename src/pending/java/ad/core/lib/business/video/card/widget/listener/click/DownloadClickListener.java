package ad.core.lib.business.video.card.widget.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import ad.core.lib.business.video.card.widget.action.CardActionListener;
import app.novel.advideo.vv.player.large.ui.model.AdModel;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

/**
 * Card-view counterpart of the bottom bar's DownloadClickListener. On button click it opens the
 * detail URL and reports a NOVELDETAIL click with the BUTTON area, and it skips both when the card
 * model is null.
 */
public class DownloadClickListener implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final CardActionListener rootFlag;

    public DownloadClickListener(NovelAdVvCardViewLarge novelAdVvCardViewLarge, CardActionListener cardStateListener) {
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
