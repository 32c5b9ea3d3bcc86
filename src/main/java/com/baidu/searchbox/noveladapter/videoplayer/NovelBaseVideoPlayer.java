package com.baidu.searchbox.noveladapter.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.novel.ad.model.ViewInfo;
import lib.novel.common.video.player.kernel.PlayerKernelConfig;
import novelsdk.core.business.videoplayer.base.state.VideoPlayerEvent;

/**
 * 小说广告视频的播放器适配层，建在系统的 VideoView / MediaPlayer 上：attachToContainer 把画面放进
 * 容器，loadVideo 装入视频信息并从记下的进度接着播，pause / resume / stop / replay 等控制播放。
 * 所有在用的播放器记在一处，pauseAll 一次暂停全部（进入别的页面时）。
 */
public class NovelBaseVideoPlayer {
    private static final Set<NovelBaseVideoPlayer> PLAYERS =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<NovelBaseVideoPlayer, Boolean>()));

    public final Context context;
    public final PlayerKernelConfig kernelConfig;
    public final String playerKey;
    public VideoView videoView;
    public MediaPlayer mediaPlayer;
    public ViewInfo videoInfo;
    public String videoUrl;
    public boolean paused;
    public boolean started;
    public boolean prepared;
    public boolean completed;
    public boolean muted;
    public int videoWidth;
    public int videoHeight;
    public int progress;

    public NovelBaseVideoPlayer(Context context) {
        this(context, null, null);
    }

    public NovelBaseVideoPlayer(Context context, PlayerKernelConfig kernelConfig, String playerKey) {
        this.context = context;
        this.kernelConfig = kernelConfig;
        this.playerKey = playerKey;
        PLAYERS.add(this);
    }

    /** 暂停所有正在播放的播放器。 */
    public static void pauseAll() {
        NovelBaseVideoPlayer[] players;
        synchronized (PLAYERS) {
            players = PLAYERS.toArray(new NovelBaseVideoPlayer[0]);
        }
        for (NovelBaseVideoPlayer player : players) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /** 播放内核（系统的 VideoView）；还没建出时为 null。 */
    public VideoView getPlayer() {
        if (videoView == null && context != null) {
            videoView = new VideoView(context);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    prepared = true;
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    if (muted) {
                        mp.setVolume(0f, 0f);
                    }
                    NovelBaseVideoPlayer.this.onPrepared();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completed = true;
                    started = false;
                    progress = 0;
                    NovelBaseVideoPlayer.this.onCompletion();
                }
            });
        }
        return videoView;
    }

    /** 把画面放进容器（先从原来的容器移出）。 */
    public void attachToContainer(ViewGroup container) {
        VideoView view = getPlayer();
        if (view == null || container == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attachTo(ViewGroup container) {
        attachToContainer(container);
    }

    /** 只记下视频信息（带地址时地址随之更新），不准备播放。 */
    public void setVideoInfo(ViewInfo info) {
        this.videoInfo = info;
        if (info != null && info.videoUrl != null) {
            this.videoUrl = info.videoUrl;
        }
    }

    /** 装入视频信息，从记下的进度重新准备播放。 */
    public void loadVideo(ViewInfo info) {
        setVideoInfo(info);
        prepare();
        if (progress > 0) {
            seekTo(progress);
        }
    }

    public String getVideoId() {
        return videoInfo == null ? null : videoInfo.videoId;
    }

    /** 按视频地址准备播放器；没有地址时不准备。 */
    public void prepare() {
        VideoView view = getPlayer();
        if (view != null && videoUrl != null) {
            prepared = false;
            view.setVideoURI(Uri.parse(videoUrl));
        }
    }

    public void onPrepared() {
    }

    /** 播到结尾时调用（此时已记为播完）；子类按需接上自己的回调。 */
    public void onCompletion() {
    }

    public void start() {
        VideoView view = getPlayer();
        if (view != null) {
            view.start();
            completed = false;
            started = true;
            paused = false;
        }
    }

    public void play() {
        start();
    }

    public void replay() {
        progress = 0;
        seekTo(0);
        start();
    }

    public void pause() {
        if (videoView != null) {
            progress = videoView.getCurrentPosition();
            videoView.pause();
        }
        paused = true;
    }

    public void pausePlayer() {
        pause();
    }

    /** 接着播；fromBackground 为 true 时是从后台回来，先回到记下的进度。 */
    public void resume(boolean fromBackground) {
        if (fromBackground && progress > 0) {
            seekTo(progress);
        }
        start();
    }

    public void onResume() {
        if (paused) {
            resume(true);
        }
    }

    public void stop() {
        if (videoView != null) {
            progress = videoView.getCurrentPosition();
            videoView.pause();
        }
        paused = true;
        started = false;
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
        videoView = null;
        mediaPlayer = null;
        prepared = false;
        started = false;
    }

    /** 收起播放画面：视图留在原处，只是不再显示。 */
    public void hide() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    public void releasePlayer() {
        release();
        PLAYERS.remove(this);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStarted() {
        return started;
    }

    /** 视频已播完（再次开始播放前）。 */
    public boolean isCompleted() {
        return completed;
    }

    public boolean isReady() {
        return prepared;
    }

    public void seekTo(int positionMs) {
        if (videoView != null) {
            videoView.seekTo(positionMs);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    /** 播放进度（毫秒）：在播时为当前位置，否则为暂停时记下的位置。 */
    public int getProgress() {
        return isPlaying() ? getCurrentPosition() : progress;
    }

    /** 视频方向：横屏（宽大于高）为 1，否则为 0。 */
    public int getOrientation() {
        return videoWidth > videoHeight ? 1 : 0;
    }

    /** 播放控制：播放器自己。 */
    public NovelBaseVideoPlayer getVideoControl() {
        return this;
    }

    /** 播放器事件：在播时暂停。 */
    public void handleEvent(VideoPlayerEvent event) {
        if (isPlaying()) {
            pause();
        }
    }
}
