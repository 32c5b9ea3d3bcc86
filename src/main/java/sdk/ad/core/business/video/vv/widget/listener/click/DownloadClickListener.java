package sdk.ad.core.business.video.vv.widget.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import app.novel.reader.ad.video.vv.player.views.FeedAdEventHandler;
import app.novel.reader.ad.video.vv.player.views.BottomViewAdParams;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

/**
 * Button listener that reports the detail-page action and a NOVELDETAIL click with the BUTTON area.
 * Unlike DetailClickListener, it starts no download and leaves click state untouched.
 */
public class DownloadClickListener implements NovelAdVvBottomDownloadBtnView.ButtonClickListener {
    public final BottomViewAdParams rootFlag;

    public DownloadClickListener(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, BottomViewAdParams presentationCallback) {
        this.rootFlag = presentationCallback;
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
