package app.novel.advideo.vv.player;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;

/**
 * The vertical video player's state when it was only shown, not started
 * (NovelAdVvController.tickTexts without auto play): a later start is a new display, so the show
 * clock starts again and the cover goes away; at the end the cover comes back.
 */
public class CoverStateCallback implements NovelAdVvPlayer.StateCallback {
    public final NovelAdVvController controller;

    public CoverStateCallback(NovelAdVvController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayStart() {
        if (NovelAdVvController.adbFlag != null) {
            NovelAdVvController.adbFlag.tickTexts();
        }
        if (NovelAdVvController.dividingLine != null) {
            NovelAdVvController.dividingLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayComplete() {
        if (NovelAdVvController.dividingLine != null) {
            NovelAdVvController.dividingLine.setVisibility(View.VISIBLE);
        }
    }
}
