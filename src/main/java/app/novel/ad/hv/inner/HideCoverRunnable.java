package app.novel.ad.hv.inner;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;

/**
 * Posted by HvAdController.scheduleHide: once the delay has passed, the shared cover view is
 * hidden so the playing video shows. While the player is not playing the cover stays, so the
 * poster is never taken away from an empty player.
 */
public class HideCoverRunnable implements Runnable {

    @Override
    public void run() {
        NovelAdHvCoverView cover = HvAdController.sCoverView;
        NovelAdHvPlayer player = HvAdController.sPlayer;
        if (cover != null && player != null && player.isPlaying()) {
            cover.setVisibility(View.GONE);
        }
    }
}
