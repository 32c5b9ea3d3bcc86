package sdk.ad.core.business.video.vv.widget.listener.click;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import ad.feed.model.FeedItem;
import app.novel.reader.ad.video.vv.player.views.FeedAdEventHandler;
import app.novel.reader.ad.video.vv.player.views.BottomViewAdParams;
import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

/**
 * Click handler for the large bottom view. It starts a download from adbFlag or dividingLine, then
 * reports the detail-page action and a BUTTON click.
 */
public class DetailClickListener implements View.OnClickListener {
    public final BottomViewAdParams model;

    public DetailClickListener(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, BottomViewAdParams presentationCallback) {
        this.model = presentationCallback;
    }

    @Override
    public void onClick(View view) {
        if (this.model != null) {
            FeedAdEventHandler adModel = this.model;
            FeedItem feedItem = adModel.feedItem;
            // Clicks are disabled and the BUTTON area is recorded before the empty check, so both
            // stay in effect even when the early return below is taken.
            AdHelper.setClickFlag(false);
            AdExtraInfo area = AdExtraInfo.BUTTON;
            AdHelper.setClickArea(area);
            // Prefer adbFlag, fall back to dividingLine; nothing to open when both are empty
            if (!TextUtils.isEmpty(adModel.adbFlag)) {
                NovelUtils.startDownload(adModel.adbFlag);
            } else if (!TextUtils.isEmpty(adModel.dividingLine)) {
                NovelUtils.startDownload(adModel.dividingLine);
            } else {
                return;
            }
            if (!TextUtils.isEmpty("addetailurl")) {
                adModel.reportAction("addetailurl");
            }
            if (area != null) {
                adModel.reportClick(AdMetaInfo.NOVELDETAIL, area);
            }
        }
    }
}
