package com.hz.wzsdk.ad;

import com.hz.ad.sdk.api.fullscreen.FullscreenListener;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ad.core.AdManager;
import com.hz.sdk.core.utils.HzLog;

public class AdLoader {
    private static AdLoader instance;
    protected boolean enabled;
    protected boolean showing;

    private AdLoader(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Busy means an ad started through this loader has not yet sent a callback that frees it. A
     * disabled loader always answers false.
     */
    private boolean isBusy() {
        if (showing && enabled) {
            return true;
        }
        return false;
    }

    /**
     * Only enabled callers share the one lazily created instance. A disabled call gets a fresh
     * loader each time whose flag is never set, so it is never busy.
     */
    public static AdLoader getInstance(boolean enabled) {
        if (!enabled) {
            return new AdLoader(false);
        }
        if (instance == null) {
            instance = new AdLoader(enabled);
        }
        return instance;
    }

    /**
     * No-op when disabled, so a disabled loader's flag stays false.
     */
    private void clearShowing() {
        if (!enabled) {
            return;
        }
        showing = false;
    }

    /**
     * No-op when disabled, so concurrent requests on a disabled loader are never rejected.
     */
    private void markShowing() {
        if (!enabled) {
            return;
        }
        showing = true;
    }

    /**
     * Passes an empty code, so the ad is loaded by placement alone.
     */
    public void loadFullVideo(Activity activity, String placement, AdManager adListener) {
        this.loadFullVideo(activity, "", placement, adListener);
    }

    /**
     * 统一广告加载器：已有广告在展示时直接回调错误
     */
    public void loadByCode(Activity activity, String appSecretCode, String placement, final FullscreenListener adListener) {
        // A rejected request also clears the flag, so the next call goes through even if the
        // earlier ad has not finished.
        if (isBusy()) {
            clearShowing();
            if (adListener != null) {
                HzLog.error2("有广告正在展示中");
                adListener.onAdError(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }

        // Set before the wrapper is built, so a second call made while this ad is still loading is
        // rejected.
        markShowing();
        FullscreenListener callbacks = new FullscreenListener() {

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (adListener != null) {
                    adListener.onAdLoaded(adInfo);
                }
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShown() {
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                // In this flow only dismiss, error and reward free the loader. onAdClosed, onSkip
                // and the show callbacks leave it busy.
                clearShowing();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdReady() {
                if (adListener != null) {
                    adListener.onAdReady();
                }
            }

            @Override
            public void onAdError(AdError2 errorMsg) {
                clearShowing();
                if (adListener != null) {
                    adListener.onAdError(errorMsg);
                }
            }

            @Override
            public void onSkip() {
                if (adListener != null) {
                    adListener.onSkip();
                }
            }

            @Override
            public void onAdRewarded(AdError2 adError2) {
                clearShowing();
                if (adListener != null) {
                    adListener.onAdRewarded(adError2);
                }
            }
        };
        //判断appSecretCode是否为空
        if (TextUtils.isEmpty(appSecretCode)) {
            // TextUtils.isEmpty also treats null as empty, so null and "" both load by placement
            // alone. Any other code goes to requestAd.
            InterstitialAdManager.getInstance().loadAd(activity, placement, callbacks);
        } else {
            InterstitialAdManager.getInstance().requestAd(activity, appSecretCode, placement, callbacks);
        }
    }


    /**
     * 统一广告加载器：已有广告在展示时直接回调错误
     */
    public void loadFullVideo(Activity activity, String appSecretCode, String placement, AdManager adListener) {

        // Here the flag is cleared only when a listener is given. With a null listener the call
        // returns silently and the loader stays busy.
        if (isBusy()) {
            if (adListener != null) {
                HzLog.error2("有广告正在展示中");
                clearShowing();
                adListener.onLoadFailed(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }

        markShowing();

        AdManager callbacks = new AdManager() {

            @Override
            public void setRewardController(AdError2 adError2) {
                // In this flow setRewardController, onAdShow, setDelay and onLoadFailed free the
                // loader. The other callbacks only forward to the listener.
                clearShowing();
                if (adListener != null) {
                    adListener.setRewardController(adError2);
                }
            }

            @Override
            public void loadAd() {
                if (adListener != null) {
                    adListener.loadAd();
                }
            }

            @Override
            public void setTimeout(long timeout) {
                if (adListener != null) {
                    adListener.setTimeout(timeout);
                }
            }

            @Override
            public void onAdShow() {
                clearShowing();
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void close() {
                if (adListener != null) {
                    adListener.close();
                }
            }

            @Override
            public void destroy() {
                if (adListener != null) {
                    adListener.destroy();
                }
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                if (adListener != null) {
                    adListener.onAdLoaded(adInfo);
                }
            }

            @Override
            public void setDelay(long delay) {
                clearShowing();
                if (adListener != null) {
                    adListener.setDelay(delay);
                }
            }

            @Override
            public void onLoadFailed(AdError2 errorMsg) {
                clearShowing();
                if (adListener != null) {
                    adListener.onLoadFailed(errorMsg);
                }
            }

            @Override
            public void dismiss() {
                if (adListener != null) {
                    adListener.dismiss();
                }
            }

            @Override
            public void reset() {
                if (adListener != null) {
                    adListener.reset();
                }
            }
        };

        if (TextUtils.isEmpty(appSecretCode)) {
            // A null or empty code loads by placement alone. Any other code is passed to
            // requestAd.
            FullVideoAdManager.getInstance().loadWithDefaultId(activity, placement, callbacks);
        } else {
            FullVideoAdManager.getInstance().loadAd(activity, appSecretCode, placement, callbacks);
        }
    }


    public void loadByCodeAlt(Activity activity, String appSecretCode, String placement, final InterstitialListener adListener) {
        // As in loadFullVideo, the flag is cleared only when a listener is given, and the
        // rejection is reported through onShowError.
        if (isBusy()) {
            if (adListener != null) {
                HzLog.error2("有广告正在展示中");
                clearShowing();
                adListener.onShowError(new AdError2("0000", "有广告正在展示中", "", ""));
            }
            return;
        }

        markShowing();
        InterstitialListener callbacks = new InterstitialListener() {

            @Override
            public void onReady() {
                if (adListener != null) {
                    adListener.onReady();
                }
            }

            @Override
            public void setTimeout(long timeout) {
                if (adListener != null) {
                    adListener.setTimeout(timeout);
                }
            }

            @Override
            public void onLoaded() {
                if (adListener != null) {
                    adListener.onLoaded();
                }
            }

            @Override
            public void onError(AdError2 errorMsg) {
                clearShowing();
                if (adListener != null) {
                    adListener.onError(errorMsg);
                }
            }

            @Override
            public void onShowError(AdError2 errorMsg) {
                clearShowing();
                if (adListener != null) {
                    adListener.onShowError(errorMsg);
                }
            }

            @Override
            public void onExpose() {
                // In this flow exposure frees the loader, along with both error callbacks and
                // setDuration. onDismiss does not.
                clearShowing();
                if (adListener != null) {
                    adListener.onExpose();
                }
            }

            @Override
            public void onDismiss() {
                if (adListener != null) {
                    adListener.onDismiss();
                }
            }

            @Override
            public void setDuration(long delay) {
                clearShowing();
                if (adListener != null) {
                    adListener.setDuration(delay);
                }
            }

            @Override
            public void setAdInfo(AdInfo adInfo) {
                if (adListener != null) {
                    adListener.setAdInfo(adInfo);
                }
            }
        };

        //判断appSecretCode是否为空
        if (TextUtils.isEmpty(appSecretCode)) {
            // A null or empty code shows by placement alone. Any other code goes to loadAndShowAd.
            RewardVideoAdHelper.showRewardVideo(activity, placement, callbacks);
        } else {
            RewardVideoAdHelper.loadAndShowAd(activity, appSecretCode, placement, callbacks);
        }
    }

    /**
     * Passes an empty code, so the reward video is shown by placement alone.
     */
    public void loadByCodeAlt(Activity activity, String placement, final InterstitialListener adListener) {
        this.loadByCodeAlt(activity, "", placement, adListener);
    }

    /**
     * 以空appSecretCode调用loadByCode
     */
    public void loadDefaultRetry(Activity activity, String placement, final FullscreenListener adListener) {
        // Passes an empty code, so this goes through the same busy check and the loadAd path.
        this.loadByCode(activity, "", placement, adListener);
    }

}
