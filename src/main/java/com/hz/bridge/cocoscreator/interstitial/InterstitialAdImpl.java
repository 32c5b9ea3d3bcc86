package com.hz.bridge.cocoscreator.interstitial;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.base.BridgeUtils;

import ads.adapter.impl.AdWrapper;

/**
 * The game's interstitial: one ad at a time from the app's interstitial ads; each ad event is passed
 * to the game's function for it (InterstitialLoaded, InterstitialLoadFail, InterstitialShow,
 * InterstitialClick, InterstitialClose).
 */
public class InterstitialAdImpl extends AdBridgeBase {

    private AdWrapper ad;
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
            ad = new AdWrapper(BridgeUtils.getActivity(), getPlaceId(), "game");
            // The platform interstitials report: onAdShown = cached, onAdLoaded = shown,
            // onAdError = load failed.
            ad.setListener(new FullscreenListener() {
                @Override
                public void onAdShown() {
                    loaded = true;
                    handleEvent("InterstitialLoaded");
                    notifyAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    handleEvent("InterstitialClick");
                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onSkip() {
                    handleEvent("InterstitialClose");
                }

                @Override
                public void onAdClosed() {
                    handleEvent("InterstitialClose");
                }

                @Override
                public void onAdLoaded(AdInfo adInfo) {
                    handleEvent("InterstitialShow");
                }

                @Override
                public void onAdError(AdError2 error) {
                    BridgeLogger.log("interstitial load fail >> " + error.getErrorMsg());
                    loaded = false;
                    releaseAd();
                    handleEvent("InterstitialLoadFail");
                }

                @Override
                public void onAdRewarded(AdError2 adError) {
                }
            });
            ad.load();
        });
    }

    @Override
    public void show() {
        BridgeUtils.execute(() -> {
            if (ad == null || !hasAd()) {
                BridgeLogger.log("interstitial show: no ad loaded");
                handleEvent("InterstitialLoadFail");
                return;
            }
            loaded = false;
            ad.show(BridgeUtils.getActivity());
        });
    }
}
