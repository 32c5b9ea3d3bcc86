package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.video.jili.widget.button.FeedAdEventHandler;
import ad.video.jili.widget.button.ClickListener;

/**
 * The video player of the reader's inner (hv) video ad. It plays on the base player and adds the
 * control names the inner ad uses: stopPlay, detach, isComplete, getContentView, setMode, setMute.
 */
public class NovelAdHvPlayer extends NovelBaseVideoPlayer {
    /** Told when playback starts and when it runs to the end, so the ad can hide or show its cover. */
    public interface StateCallback {
        void onPlayStart();

        void onPlayComplete();
    }

    /** The display mode the ad set; 0 is the inline mode inside the page. */
    public int mode;
    /** The ad the video belongs to; a tap on the playing video is reported through it. */
    public FeedAdEventHandler playListener;
    public StateCallback stateCallback;
    /** Gets the video's pause and completion events for the ad's stats. */
    public ClickListener statListener;

    public NovelAdHvPlayer(Context context) {
        super(context);
    }

    /** Stops playback; with reset the kept progress goes back to the start. */
    public void stopPlay(boolean reset) {
        stop();
        if (reset) {
            progress = 0;
        }
    }

    /** Takes the video view out of the container it was attached to. */
    public void detach() {
        View view = videoView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isComplete() {
        return isCompleted();
    }

    /** The view the video plays in. */
    public View getContentView() {
        return getPlayer();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Continues from where it paused. */
    public void resume() {
        resume(false);
    }

    public void setMute(boolean mute) {
        setMuted(mute);
    }

    public void setPlayerListener(FeedAdEventHandler listener, StateCallback callback) {
        this.playListener = listener;
        this.stateCallback = callback;
    }

    public void setStatListener(ClickListener listener) {
        this.statListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (stateCallback != null) {
            stateCallback.onPlayStart();
        }
    }

    @Override
    public void pause() {
        boolean wasPlaying = isPlaying();
        super.pause();
        if (wasPlaying && statListener != null) {
            statListener.onVideoPause(this);
        }
    }

    @Override
    public void onCompletion() {
        if (statListener != null) {
            statListener.onVideoCompleted(this);
        }
        if (stateCallback != null) {
            stateCallback.onPlayComplete();
        }
    }
}
