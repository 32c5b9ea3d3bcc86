/*
 * Forwards download-button clicks to the video view's onAdEvent with the BUTTON tag, doing no
 * reporting or null checks of its own.
 */
package ad.video.jili.widget.button.click.listener.action;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.reader.stats.AdExtraInfo;

public class DownloadBtnClickListener implements View.OnClickListener {
    public final NovelAdJiliVideoView listContainer;

    public DownloadBtnClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.listContainer = novelAdJiliVideoView;
    }

    @Override
    public void onClick(View view) {
        this.listContainer.onAdEvent(AdExtraInfo.BUTTON);
    }
}
