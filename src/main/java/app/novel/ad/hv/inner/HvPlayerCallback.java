package app.novel.ad.hv.inner;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

/**
 * The inner video player's state for HvAdController: once playback starts the cover is hidden
 * after the delay (scheduleHide); when the video ends the cover comes back.
 */
public class HvPlayerCallback implements NovelAdHvPlayer.StateCallback {
    public final HvAdController host;

    public HvPlayerCallback(HvAdController host) {
        this.host = host;
    }

    @Override
    public void onPlayStart() {
        HvAdController.scheduleHide();
    }

    @Override
    public void onPlayComplete() {
        if (HvAdController.sCoverView != null) {
            HvAdController.sCoverView.setVisibility(View.VISIBLE);
        }
    }
}
