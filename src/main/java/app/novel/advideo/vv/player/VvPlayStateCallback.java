package app.novel.advideo.vv.player;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

import app.reader.stats.AdExtraInfo;

/**
 * The vertical video player's state while it plays on its own (NovelAdVvController.tickTexts):
 * the cover goes away once the video plays and comes back at the end, when the show time is sent.
 */
public class VvPlayStateCallback implements NovelAdVvPlayer.StateCallback {
    public final NovelAdVvController controller;

    public VvPlayStateCallback(NovelAdVvController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayStart() {
        if (NovelAdVvController.dividingLine != null) {
            NovelAdVvController.dividingLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayComplete() {
        if (NovelAdVvController.dividingLine != null) {
            NovelAdVvController.dividingLine.setVisibility(View.VISIBLE);
        }
        NovelAdVvController.tickCount(AdExtraInfo.VIDEO);
    }
}
