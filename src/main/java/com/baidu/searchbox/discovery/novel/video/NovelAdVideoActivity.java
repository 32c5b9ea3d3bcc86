package com.baidu.searchbox.discovery.novel.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.example.novelaarmerge.R;
import com.hz.ad.sdk.AdConstants;

import java.io.Serializable;

import app.core.ui.widget.BusProvider;
import app.core.ui.widget.Callback;
import app.novel.ad.video.AdVideoEventCallback;
import app.novel.ad.video.AdVideoPlayer;
import app.novel.ad.video.AdVideoTimeReporter;
import app.novel.ad.video.JiliTextData;
import app.novel.toast.ToastUtil;

/**
 * 付费页的激励视频页：带着书号、章节号和奖励数打开，视频区放广告视频；看完（发奖）后上报观看时长，
 * 关闭时把是否得到奖励作为结果交回。广告拉不到时提示后直接关闭，不发奖。
 */
public class NovelAdVideoActivity extends Activity implements ATRewardVideoListener {
    public static final String EXTRA_BOOK_ID = "bookid";
    public static final String EXTRA_CHAPTER_ID = "chapterID";
    public static final String EXTRA_REWARD = "reward";
    public static final String EXTRA_SOURCE = "source_invoke_encourage_video";
    public static final String EXTRA_VIDEO_INFO = "novel_ad_video_info";
    public static final String EXTRA_CHAPTER_PRICE = "chapter_price";
    /** 结果里带的是否已得到奖励 */
    public static final String RESULT_REWARDED = "rewarded";

    public String bookId;
    public String chapterId;
    public int reward;
    public int source;
    public int chapterPrice;
    public Serializable adVideoInfo;

    public NovelAdVideoView videoView;
    public AdVideoPlayer videoPlayer;
    public ATRewardVideoAd rewardVideoAd;
    public AdVideoEventCallback evaCallback;
    public boolean rewarded;

    /** 广告内容取到了：展示广告视频 */
    public class EvaLoadedEvent {
        public final JiliTextData data;

        public EvaLoadedEvent(JiliTextData data) {
            this.data = data;
        }
    }

    /** 广告内容没取到：data 为空 */
    public class EvaFailedEvent {
        public final JiliTextData data;

        public EvaFailedEvent(JiliTextData data) {
            this.data = data;
        }
    }

    public static String getBookId(NovelAdVideoActivity activity) {
        return activity.bookId;
    }

    public static String getChapterId(NovelAdVideoActivity activity) {
        return activity.chapterId;
    }

    public static int getReward(NovelAdVideoActivity activity) {
        return activity.reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra(EXTRA_BOOK_ID);
            chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID);
            reward = intent.getIntExtra(EXTRA_REWARD, 0);
            source = intent.getIntExtra(EXTRA_SOURCE, 0);
            chapterPrice = intent.getIntExtra(EXTRA_CHAPTER_PRICE, 0);
            adVideoInfo = intent.getSerializableExtra(EXTRA_VIDEO_INFO);
        }
        videoView = new NovelAdVideoView(this);
        setContentView(videoView);
        videoPlayer = new AdVideoPlayer(this);
        videoPlayer.setVideoView(videoView);
        videoView.setPlayer(videoPlayer);
        videoView.setPlayerCallback(new AdVideoTimeReporter(this));

        BusProvider.getInstance().register(this, EvaLoadedEvent.class, new Callback<EvaLoadedEvent>() {
            @Override
            public void onEvent(EvaLoadedEvent event) {
                onEvaLoaded(event);
            }
        });
        BusProvider.getInstance().register(this, EvaFailedEvent.class, new Callback<EvaFailedEvent>() {
            @Override
            public void onEvent(EvaFailedEvent event) {
                onEvaFailed();
            }
        });

        evaCallback = new AdVideoEventCallback(this);
        rewardVideoAd = new ATRewardVideoAd(this, AdConstants.AdSlotTypes.NOVEL_VIDEO);
        rewardVideoAd.setAdListener(this);
        rewardVideoAd.load();
    }

    public void onEvaLoaded(EvaLoadedEvent event) {
        if (isFinishing()) {
            return;
        }
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(this);
        } else {
            onEvaFailed();
        }
    }

    public void onEvaFailed() {
        if (isFinishing()) {
            return;
        }
        ToastUtil.makeText(this, R.string.novel_ad_video_fail).show(false);
        finishWithResult();
    }

    /** 关闭页面，结果里带上是否得到奖励 */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_BOOK_ID, bookId);
        data.putExtra(EXTRA_CHAPTER_ID, chapterId);
        data.putExtra(RESULT_REWARDED, rewarded);
        setResult(rewarded ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        evaCallback.onSuccess(new JiliTextData());
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        evaCallback.onError(adError == null ? null : adError.getDesc());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        onEvaFailed();
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
        finishWithResult();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        rewarded = true;
        videoView.notifyCompleted(videoPlayer.progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(null);
        }
        videoView.release();
        super.onDestroy();
    }
}
