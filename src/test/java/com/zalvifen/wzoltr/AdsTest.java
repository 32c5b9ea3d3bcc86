package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.ad.banner.BannerManager;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.ad.sdk.api.banner.BannerListener;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.api.platform.BannerCallback;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.ad.AdLoader;
import com.hz.wzsdk.ad.HzAdApi;
import com.hz.wzsdk.ad.InterstitialAdManager;
import com.hz.wzsdk.ad.RewardVideoAd;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdToastDialog;
import com.hz.wzsdk.core.ui.dialog.NoBrushDialog;
import com.hz.wzsdk.core.ui.dialog.SolutionTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;

/**
 * Ads: every format through HzAdApi ends in the ad stand-ins' no fill, which the app reports to
 * the backend and tells the user; watching a video for a reward is refused; the ad tips dialogs
 * show the backend's tips.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends BackendTestBase {

    @Test
    public void noFillRunsTheAppsOwnAnswer() throws Exception {
        // the video rotation: one rewarded and one full video a round
        server.setData(BackendServer.APP_CFG_V3, "{\"base\":{\"intervalTime\":60000},\"appIn\":{\"isPermission\":1,"
                + "\"watchAndClickRVideoTaskNum\":1,\"watchAndClickFVideoTaskNum\":1,\"vt\":15}}");
        Activity main = ShellSteps.mainScreen("ads");
        HzAdApi ads = HzAdApi.getInstance();
        FrameLayout box = new FrameLayout(main);

        ads.showRewardVideo(main, "task", ShellSteps.listener(InterstitialListener.class));
        ShellSteps.heardCall("InterstitialListener.onShowError");
        assertEquals("暂无可用广告，请稍候再试", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor("the no-fill report", 10_000, () -> reported("rewardedVideo") ? true : null);
        // TopOn gets the device's id as the user id, not the user's sign-in token
        Object wrapper = ReflectionHelpers.getField(RewardVideoAd.getInstance(), "rewardAd");
        Map<String, Object> extra = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(wrapper, "delegate"), "rewardVideoAd"), "localExtra");
        assertEquals(TokenManager.getAndroidVersion(), extra.get("user_id"));

        ads.showBannerAd(main, box, "home", ShellSteps.listener(BannerListener.class));
        String banner = ShellSteps.heardCall("BannerListener.onAdClicked");
        assertTrue(banner, banner.contains("No fill"));
        assertEquals(0, box.getChildCount());

        ads.showInterstitial(main, "INTERSTITIAL_PLACEMENT_PLACEHOLDER", ShellSteps.listener(FullscreenListener.class));
        ShellSteps.heardCall("FullscreenListener.onAdError");
        // a TopOn interstitial that fills, shows and is closed by the user frees the shared loader,
        // so the next request through it is not refused as one still showing
        AdLoader loader = AdLoader.getInstance(true);
        loader.loadByCode(main, "", "INTERSTITIAL_PLACEMENT_PLACEHOLDER", ShellSteps.listener(FullscreenListener.class));
        ATInterstitialExListener topOn = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(InterstitialAdManager.getInstance(), "interstitialAd"), "adDelegate"), "interstitial"), "listener");
        topOn.onInterstitialAdLoaded();
        topOn.onInterstitialAdShow(new ATAdInfo());
        topOn.onInterstitialAdClose(new ATAdInfo());
        loader.loadByCode(main, "", "INTERSTITIAL_PLACEMENT_PLACEHOLDER", ShellSteps.listener(FullscreenListener.class));
        assertFalse(ShellSteps.heard.toString(), ShellSteps.heard.toString().contains("有广告正在展示中"));
        ads.showFullVideo(main, "FULL_VIDEO_PLACEMENT_PLACEHOLDER", ShellSteps.listener(AdManager.class));
        ShellSteps.heardCall("AdManager.onLoadFailed");
        ads.showSplash(main, "splash", box, ShellSteps.listener(BannerManager.class));
        ShellSteps.heardCall("BannerManager.onLoadError");
        ads.showVoiceAd(main, "voice", ShellSteps.listener(BannerCallback.class));
        ShellSteps.heardCall("BannerCallback.onShowError");
        ads.showFlowAd(main, "feed", box);

        // a video for a reward: no ad, no reward
        QuickManager.INSTANCE.startWithAndroid(main, "OPERATE_WATCH_VIDEO", "task", ShellSteps.listener(QuickManager.OperateListener.class));
        String refused = ShellSteps.heardCall("OperateListener.onFail");
        assertTrue(refused, refused.startsWith("OperateListener.onFail(OPERATE_WATCH_VIDEO,"));

        // the ad tips: no more ads today, with other ways to earn
        DialogManager.getInstance().showAdTips(main, 1, 0, "", 0, "暂无广告");
        NoBrushDialog noMore = ShellSteps.dialog(NoBrushDialog.class);
        assertTrue(ShellSteps.texts(noMore).contains("今日广告已看完"));
        noMore.findViewById(com.zenreto.scg.R.id.tv_solution).performClick();
        assertTrue(ShellSteps.texts(ShellSteps.dialog(SolutionTipsDialog.class)).contains("广告观看次数已达上限"));
        DialogManager.getInstance().showAdTips(main, 3, 1, "", 0, "暂无广告");
        assertTrue(ShellSteps.texts(ShellSteps.dialog(AdToastDialog.class)).contains("每日签到"));
    }

    private static boolean reported(String what) {
        for (BackendServer.Call call : server.getCalls(BackendServer.AD_ERROR_STAT)) {
            String error = call.get("errorObject");
            if (error != null && error.contains(what) && (error.contains("no_fill") || error.contains("No fill"))) {
                return true;
            }
        }
        return false;
    }
}
