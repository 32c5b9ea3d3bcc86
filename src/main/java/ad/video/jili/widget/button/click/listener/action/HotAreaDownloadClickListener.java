/*
 * Reports the video ad as visible under the hot-area tag when the view holds an ad model, then
 * always triggers the view's download click.
 */
package ad.video.jili.widget.button.click.listener.action;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

public class HotAreaDownloadClickListener implements View.OnClickListener {


    public final NovelAdJiliVideoView view;

    public HotAreaDownloadClickListener(NovelAdJiliVideoView view) {
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        // Without a model there is no ext to report, so only the report is skipped.
        if (NovelAdJiliVideoView.getAdModel(this.view) != null) {
            AdHelper.visibleToUser(NovelAdJiliVideoView.getContext(this.view), AdMetaInfo.NAVIDEO, AdExtraInfo.HOT_AREA, NovelAdJiliVideoView.getAdModel(this.view).ext);
        }

        NovelAdJiliVideoView.clickDownloadBtn(this.view);
    }
}
