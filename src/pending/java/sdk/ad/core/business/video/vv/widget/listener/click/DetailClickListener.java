package sdk.ad.core.business.video.vv.widget.listener.click;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;

import ad.feed.model.FeedItem;
import app.novel.advideo.vv.player.large.ui.model.AdModel;
import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import sdk.ad.core.business.video.vv.widget.callback.AdStateFactory;

/**
 * Click handler for the large bottom view. It starts a download from picUrls or name, then opens
 * the detail URL and reports a BUTTON click.
 */
public class DetailClickListener implements View.OnClickListener {
    public final AdStateFactory model;

    public DetailClickListener(NovelAdVvBottomViewLarge novelAdVvBottomViewLarge, AdStateFactory presentationCallback) {
        this.model = presentationCallback;
    }

    @Override
    public void onClick(View view) {
        if (this.model != null) {
            AdModel adModel = this.model;
            FeedItem feedItem = adModel.feedItem;
            // Clicks are disabled and the BUTTON area is recorded before the empty check, so both
            // stay in effect even when the early return below is taken.
            AdHelper.setClickFlag(false);
            AdExtraInfo area = AdExtraInfo.BUTTON;
            AdHelper.setClickArea(area);
            // Prefer picUrls, fall back to name; nothing to open when both are empty
            if (!TextUtils.isEmpty(adModel.picUrls)) {
                NovelUtils.startDownload(adModel.picUrls);
            } else if (!TextUtils.isEmpty(adModel.name)) {
                NovelUtils.startDownload(adModel.name);
            } else {
                return;
            }
            if (!TextUtils.isEmpty("addetailurl")) {
                adModel.openUrl("addetailurl");
            }
            if (area != null) {
                adModel.reportClick(AdMetaInfo.NOVELDETAIL, area);
            }
        }
    }
}
