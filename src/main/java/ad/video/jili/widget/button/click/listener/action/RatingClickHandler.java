/*
 * Turns a tap on this element into a download-button press. It first logs an element report with
 * the HOT_AREA tag and the ad model's ext data, then calls clickDownloadBtn.
 */
package ad.video.jili.widget.button.click.listener.action;

import android.view.View;

import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class RatingClickHandler implements View.OnClickListener{
    public final NovelAdJiliVideoView listContainer;

    public RatingClickHandler(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.listContainer = novelAdJiliVideoView;
    }

    @Override
    public void onClick(View view) {
        // The report needs the ad model, so it is guarded; the download click runs even when the
        // model is null.
        if (NovelAdJiliVideoView.getAdModel(this.listContainer) != null) {
            AdHelper.reportElementShow(NovelAdJiliVideoView.getContext(this.listContainer), AdMetaInfo.NAVIDEO, AdExtraInfo.HOT_AREA, NovelAdJiliVideoView.getAdModel(this.listContainer).ext);
        }
        NovelAdJiliVideoView.clickDownloadBtn(this.listContainer);
    }
}
