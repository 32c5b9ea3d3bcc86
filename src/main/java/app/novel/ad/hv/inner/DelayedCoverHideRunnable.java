package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Posted by ButtonClickStat.scheduleHide: once the delay has passed, the shared cover view is
 * hidden so the playing video shows. While the player is not playing the cover stays.
 */
public class DelayedCoverHideRunnable implements Runnable {

    @Override
    public void run() {
        if (ButtonClickStat.coverView != null && ButtonClickStat.player != null
                && ButtonClickStat.player.isPlaying()) {
            ButtonClickStat.coverView.setVisibility(View.GONE);
        }
    }
}
