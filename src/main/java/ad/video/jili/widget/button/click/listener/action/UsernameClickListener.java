/*
 * Makes a tap on the username act as a download-button press, first logging an element report
 * tagged USERNAME with the ad model's ext data.
 */
package ad.video.jili.widget.button.click.listener.action;

import android.view.View;

import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class UsernameClickListener implements View.OnClickListener{
    public final NovelAdJiliVideoView listContainer;

    public UsernameClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.listContainer = novelAdJiliVideoView;
    }

    @Override
    public void onClick(View view) {
        // When no ad model is set, nothing is reported, but clickDownloadBtn is still called.
        if (NovelAdJiliVideoView.getAdModel(this.listContainer) != null) {
            AdHelper.reportElementShow(NovelAdJiliVideoView.getContext(this.listContainer), AdMetaInfo.NAVIDEO, AdExtraInfo.USERNAME, NovelAdJiliVideoView.getAdModel(this.listContainer).ext);
        }
        NovelAdJiliVideoView.clickDownloadBtn(this.listContainer);
    }
}
