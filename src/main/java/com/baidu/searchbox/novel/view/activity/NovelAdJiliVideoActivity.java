package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.example.novelaarmerge.R;
import com.hz.ad.sdk.AdConstants;

import app.novel.ad.video.ApiSession;
import app.novel.ad.video.JiliTextData;
import app.novel.toast.ToastUtil;
import app.novel.ui.listeners.AdVideoCallback;
import app.novel.ui.listeners.AdVideoEventHandler;

/**
 * 激励视频页：各入口（书架、听书、阅读器 JS、付费页）带着广告会话和来源号打开，页面放广告视频；
 * 发奖时按奖励信息上报，关闭时把是否得到奖励作为结果交回。广告拉不到时提示后直接关闭，不发奖。
 */
public class NovelAdJiliVideoActivity extends Activity implements ATRewardVideoListener {
    public static final String EXTRA_DATA_INFO = "no_ad_invoke_encourage_video_data_info";
    public static final String EXTRA_SOURCE = "source_invoke_encourage_video";
    public static final String EXTRA_SIGN_AD_REWARD = "sign_ad_reward";
    public static final String EXTRA_UBC_VALUE = "ubcValue";
    public static final String EXTRA_CALLBACK = "callback";
    /** 结果里带的是否已得到奖励 */
    public static final String RESULT_REWARDED = "rewarded";

    public ApiSession session;
    public int source;
    /** 关闭时的挽留提示（阅读器 JS 入口带来） */
    public String signAdReward;
    public String ubcValue;
    public String callback;

    public String rewardKey;
    public String rewardToken;
    public int rewardType;

    public JiliTextData textData;
    public NovelAdJiliVideoView videoView;
    public ATRewardVideoAd rewardVideoAd;
    public AdVideoCallback adVideoCallback;
    public boolean rewarded;

    /** 广告内容取到了：记下并展示 */
    public class JiliTextHandler implements Runnable {
        public final JiliTextData data;

        public JiliTextHandler(JiliTextData data) {
            this.data = data;
        }

        @Override
        public void run() {
            onTextDataLoaded(data);
        }
    }

    /** 广告内容没取到：data 为空，提示后关闭 */
    public class TextDataHolder implements Runnable {
        public final JiliTextData data;

        public TextDataHolder(JiliTextData data) {
            this.data = data;
        }

        @Override
        public void run() {
            onTextDataLoaded(data);
        }
    }

    public static String getRewardKey(NovelAdJiliVideoActivity activity) {
        return activity.rewardKey;
    }

    public static String getRewardToken(NovelAdJiliVideoActivity activity) {
        return activity.rewardToken;
    }

    public static int getRewardType(NovelAdJiliVideoActivity activity) {
        return activity.rewardType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Object data = intent.getSerializableExtra(EXTRA_DATA_INFO);
            if (data instanceof ApiSession) {
                session = (ApiSession) data;
            }
            source = intent.getIntExtra(EXTRA_SOURCE, 0);
            signAdReward = intent.getStringExtra(EXTRA_SIGN_AD_REWARD);
            ubcValue = intent.getStringExtra(EXTRA_UBC_VALUE);
            callback = intent.getStringExtra(EXTRA_CALLBACK);
        }
        // the reward is reported under the entry's source number, with the key and token the
        // entry handed over; entries without them get no report
        rewardType = source;
        rewardKey = ubcValue;
        rewardToken = callback;

        videoView = new NovelAdJiliVideoView(this);
        if (!TextUtils.isEmpty(signAdReward)) {
            videoView.setCloseTips(signAdReward);
        }
        if (!TextUtils.isEmpty(callback)) {
            videoView.setLinkUrl(callback);
        }
        setContentView(videoView);

        adVideoCallback = new AdVideoCallback(this);
        rewardVideoAd = new ATRewardVideoAd(this, AdConstants.AdSlotTypes.NOVEL_VIDEO);
        rewardVideoAd.setAdListener(this);
        rewardVideoAd.load();
    }

    public void onTextDataLoaded(JiliTextData data) {
        if (isFinishing()) {
            return;
        }
        textData = data;
        if (data != null && rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            videoView.setVisibleToUser(true);
            rewardVideoAd.show(this);
            return;
        }
        ToastUtil.makeText(this, R.string.novel_ad_video_fail).show(false);
        finishWithResult();
    }

    /** 关闭页面，结果里带上来源号和是否得到奖励 */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_SOURCE, source);
        data.putExtra(RESULT_REWARDED, rewarded);
        setResult(rewarded ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (textData == null) {
            finishWithResult();
            return;
        }
        videoView.closeAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        adVideoCallback.onEvent(new JiliTextData());
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        adVideoCallback.onMessage(adError == null ? null : adError.getDesc());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        videoView.onExposure();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        adVideoCallback.onMessage(adError == null ? null : adError.getDesc());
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
        new AdVideoEventHandler(this).onEvent(null);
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
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(null);
        }
        videoView.destroy();
        super.onDestroy();
    }
}
