package ad.core.lib.business.video.card.widget.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;

import ad.core.lib.business.video.card.widget.action.CardActionListener;
import app.novel.reader.ad.video.vv.player.views.FeedAdEventHandler;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

/**
 * Card-view counterpart of the bottom bar's DownloadClickListener. On button click it reports the
 * detail-page action and a NOVELDETAIL click with the BUTTON area, and it skips both when the card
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
            FeedAdEventHandler adModel = this.rootFlag;
            adModel.reportAction("addetailurl");
            AdExtraInfo area = AdExtraInfo.BUTTON;
            adModel.reportClick(AdMetaInfo.NOVELDETAIL, area);
        }
    }
}
