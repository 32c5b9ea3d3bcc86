package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import lib.novel.common.video.callback.PlayerCallback;

/**
 * 激励视频页的视频区：播放器画面放在这里，播完时把进度交给 PlayerCallback。
 */
public class NovelAdVideoView extends FrameLayout {
    /** 一次播放的进度：已播位置与总时长（毫秒）。 */
    public static class PlayProgress {
        public final int position;
        public final int duration;

        public PlayProgress(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }
    }

    public NovelBaseVideoPlayer player;
    public PlayerCallback playerCallback;

    public NovelAdVideoView(Context context) {
        this(context, null);
    }

    public NovelAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 装上播放器：画面放进本视图，播完时报给回调。 */
    public void setPlayer(NovelBaseVideoPlayer player) {
        this.player = player;
        if (player == null) {
            return;
        }
        player.attachToContainer(this);
        if (player.getPlayer() != null) {
            final NovelBaseVideoPlayer host = player;
            player.getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    host.completed = true;
                    host.started = false;
                    notifyCompleted(mp.getDuration());
                }
            });
        }
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void notifyCompleted(int duration) {
        if (playerCallback != null) {
            playerCallback.onSuccess(new PlayProgress(duration, duration));
        }
    }

    public void resumeVideo() {
        if (player != null && player.prepared) {
            player.start();
        }
    }

    public void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
        removeAllViews();
        player = null;
        playerCallback = null;
    }
}
