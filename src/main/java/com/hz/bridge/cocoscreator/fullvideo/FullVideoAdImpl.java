package com.hz.bridge.cocoscreator.fullvideo;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.callback.AdCallbacks;
import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.base.BridgeUtils;

import ads.adapter.impl.RewardAdWrapper;

/**
 * The game's full-screen video: one ad at a time from the app's full-screen video ads; each ad
 * event is passed to the game's function for it (FullVideoLoaded, FullVideoLoadFail, FullVideoShow,
 * FullVideoClick, FullVideoReward, FullVideoPlayEnd, FullVideoPlayFail, FullVideoClose).
 */
public class FullVideoAdImpl extends AdBridgeBase {

    private RewardAdWrapper ad;
    private boolean loaded;
    private boolean mute;

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    @Override
    public boolean hasAd() {
        return ad != null && (loaded || ad.isReady());
    }

    @Override
    public void loadAd() {
        BridgeUtils.execute(() -> {
            if (ad != null) {
                ad.destroy();
            }
            loaded = false;
            ad = new RewardAdWrapper(BridgeUtils.getActivity(), getPlaceId(), "game", 0);
            ad.setCallbacks(new AdCallbacks() {
                @Override
                public void onAdReady(AdInfo adInfo) {
                    handleEvent("FullVideoShow");
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdReward() {
                    handleEvent("FullVideoReward");
                }

                @Override
                public void onAdError(AdError2 error) {
                    BridgeLogger.log("fullvideo play error >> " + error.getErrorMsg());
                }

                @Override
                public void onAdClicked() {
                    handleEvent("FullVideoClick");
                }

                @Override
                public void onAdLoaded() {
                    loaded = true;
                    handleEvent("FullVideoLoaded");
                    notifyAdLoaded();
                }

                @Override
                public void onAdVideoComplete() {
                }

                @Override
                public void onAdFailed(AdError2 error) {
                    BridgeLogger.log("fullvideo load fail >> " + error.getErrorMsg());
                    loaded = false;
                    releaseAd();
                    handleEvent("FullVideoLoadFail");
                }

                @Override
                public void onAdPlayEnd() {
                    handleEvent("FullVideoPlayEnd");
                }

                @Override
                public void onAdPlayFailed() {
                    loaded = false;
                    handleEvent("FullVideoPlayFail");
                }

                @Override
                public void onAdClosed() {
                    handleEvent("FullVideoClose");
                }
            });
            ad.load();
        });
    }

    @Override
    public void show() {
        BridgeUtils.execute(() -> {
            if (ad == null || !hasAd()) {
                BridgeLogger.log("fullvideo show: no ad loaded");
                handleEvent("FullVideoPlayFail");
                return;
            }
            loaded = false;
            ad.show(BridgeUtils.getActivity());
        });
    }
}
