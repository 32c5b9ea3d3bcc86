/*
 * Bridges a rewarded video ad to the Cocos Creator JavaScript layer. loadRewardedVideo builds a
 * fresh RewardAdWrapper on the BridgeUtils executor and loads it, and showVideo shows it. The
 * wrapper's callbacks forward load, click, play-end, failure and close events to JS by evaluating
 * the name from jsCallbackName, but only when hasCallback reports that name as registered.
 * rewardVideoAd and adLoaded are touched from both the executor and the main thread, and load must
 * come before show.
 */
package com.hz.bridge.cocoscreator.video;

import ads.adapter.impl.RewardAdWrapper;

import android.app.Activity;

import com.hz.ad.sdk.api.callback.AdCallbacks;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.bridge.cocoscreator.base.AdBridgeBase;
import com.hz.bridge.cocoscreator.base.BridgeLogger;
import com.hz.bridge.cocoscreator.base.BridgeUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VideoAdManager extends AdBridgeBase {
	private static final String logTag =  "["+ VideoAdManager.class.getSimpleName()+"], ";
	/**
	 * Null until the first load, then replaced by each later load.
	 */
	RewardAdWrapper rewardVideoAd;
	/**
	 * Fallback readiness flag, used only when there is no wrapper or isReady throws.
	 */
	boolean adLoaded = false;
	//关联activity
	Activity activity =  BridgeUtils.getActivity();

	@Override
	public boolean isAdReady() {
		BridgeLogger.log("video isAdReady >>> ");
		try{
			if (rewardVideoAd != null) {
				boolean ready = rewardVideoAd.isReady();
				BridgeLogger.log("video isAdReady >>> "+ready);
				return  ready;
			}
			BridgeLogger.log("video isAdReady error  ..you must call loadRewardedVideo first ");
			BridgeLogger.log("video isAdReady >end>> ");
		}catch (Throwable e){
			BridgeLogger.log("video isAdReady >Throwable>> "+e.getMessage());
		}
		return adLoaded;
	}

	/**
	 * 加载广告
	 */
	@Override
	public void loadRewardedVideo()
	{
		BridgeLogger.log(  "loadRewardedVideo >>> ");
		// Loading runs on the executor so that creating and destroying the wrapper stays off the
		// caller's thread.
		BridgeUtils.execute(new Runnable() {
			@Override
			public void run() {
				//销毁之前的
				if (rewardVideoAd != null) {
					rewardVideoAd.destroy();
				}
				// This must run before load, because it assigns rewardVideoAd and attaches the
				// callbacks.
				createRewardVideoAd();
				rewardVideoAd.load();
			}
		});
	}

	/**
	 * 展示广告
	 */
	public void showVideo() {
		BridgeLogger.log( "showVideo ");
		BridgeUtils.execute(new Runnable() {
			@Override
			public void run() {
				if (rewardVideoAd != null) {
					// Cleared before show, so the fallback readiness flag reports false once the
					// ad is used.
					adLoaded = false;
					rewardVideoAd.show();
				}else{
					// With no wrapper, JS gets the same load-fail callback as a failed load.
					BridgeLogger.log("showVideo error  ..you must call loadRewardVideo first ");
					if (hasCallback("FullVideoLoadFail")) {
						BridgeUtils.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoLoadFail") + "();");
							}
						});
					}
				}
			}
		});
	}
	/**
	 * The wrapper is built with the stored activity and getPlaceId(), and the callbacks are set
	 * here before load is called.
	 */
	public void createRewardVideoAd(){
		rewardVideoAd = new RewardAdWrapper(activity, getPlaceId(), "game", 0);
		rewardVideoAd.setCallbacks(new AdCallbacks() {
					// Empty handlers send nothing to JS.
					@Override
					public void onAdReady(AdInfo adInfo) {

					}
					@Override
					public void onAdShow() {

					}
					@Override
					public void onAdReward() {

					}
					@Override
					public void onAdError(AdError2 error) {

					}
					@Override
					public void onAdClicked() {
						BridgeLogger.log("onFullVideoAdPlayClicked ..");
						if (hasCallback("FullVideoClick")) {
							BridgeUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoClick") + "();");
								}
							});
						}
					}

					@Override
					public void onAdLoaded() {
						BridgeLogger.log( "onFullVideoAdLoaded ..");
						// The base class is told about the load even when JS has no
						// FullVideoLoaded callback.
						VideoAdManager.this.notifyAdLoaded();
						if (hasCallback("FullVideoLoaded")) {
							BridgeUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									// adLoaded becomes true only inside this branch, on the main
									// thread.
									adLoaded = true;
									Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoLoaded") + "();");
								}
							});
						}
					}
					public void onAdVideoComplete() {

					}
					@Override
					public void onAdFailed(AdError2 error) {
						BridgeLogger.log( "onFullVideoAdFailed >> "+error.getErrorMsg());
						// The ad is released before JS hears about the failure.
						releaseAd();
						if (hasCallback("FullVideoLoadFail")) {
							BridgeUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									adLoaded = false;
									Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoLoadFail") + "();");
								}
							});
						}
					}

					@Override
					public void onAdPlayEnd() {
						BridgeLogger.log("onFullVideoAdPlayEnd ..");
						if (hasCallback("FullVideoPlayEnd")) {
							BridgeUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoPlayEnd") + "();");
								}
							});
						}
					}

					@Override
					public void onAdPlayFailed() {
						BridgeLogger.log( "onFullVideoAdPlayFailed ..");
						// A play failure also releases the ad, so isAdReady has no wrapper to
						// query afterwards.
						releaseAd();
						if (hasCallback("FullVideoPlayFail")) {
							BridgeUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoPlayFail")  + "();");
								}
							});
						}
					}

					public void onAdClosed() {
						BridgeLogger.log( "onFullVideoAdClosed ..");
						if (hasCallback("FullVideoClose")) {
							BridgeUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxJavascriptJavaBridge.evalString(jsCallbackName("FullVideoClose")  + "();");

								}
							});
						}
					}

				});
	}
	@Override
	public void onAdEvent(String json) {
		super.onAdEvent(json);
	}

}
