package app.novel.ad.hv.inner;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

import app.reader.stats.AdExtraInfo;

/**
 * The inner video player's state for ButtonClickStat: once playback starts the cover is hidden
 * after the delay (scheduleHide); when the video ends the cover comes back and the show time is
 * reported.
 */
public class PlayerStateCallback implements NovelAdHvPlayer.StateCallback {
    public final ButtonClickStat host;

    public PlayerStateCallback(ButtonClickStat host) {
        this.host = host;
    }

    @Override
    public void onPlayStart() {
        ButtonClickStat.scheduleHide();
    }

    @Override
    public void onPlayComplete() {
        if (ButtonClickStat.coverView != null) {
            ButtonClickStat.coverView.setVisibility(View.VISIBLE);
        }
        ButtonClickStat.reportStat(AdExtraInfo.VIDEO);
    }
}
