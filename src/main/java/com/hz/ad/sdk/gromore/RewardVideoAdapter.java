/*
 * Wraps a GroMore mediation rewarded-video ad behind the host SDK's adapter interface. A call to
 * load() either requests the ad at once or waits for the mediation config callback, and loadAd()
 * builds the slot and sets the shared loaded flag from the load callbacks. show() plays the ad
 * only when loaded is set and the stored activity is still alive; otherwise it reports an error to
 * the listener. The SDK's playback events are forwarded to the listener set by setCallback, and
 * adInfo is filled with the eCPM data of the ad actually shown.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.adapter.BaseAdapter2;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialAd;
import com.hz.ad.sdk.express.RewardedVideoAdapter;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.HzLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * groMore 激励视频
 */
public class RewardVideoAdapter extends BaseAdapter2 implements InterstitialAd {
	/**
	 * Receives every forwarded event; each forward is skipped while this is null, and destroy()
	 * clears it.
	 */
	private RewardedVideoAdapter listener;

	private String logTag = "groomer[rewardVideo] ===>";
	private GMRewardAd rewardAd;
	/**
	 * Taken from the constructor and read only in loadAd() to choose the requested play direction.
	 */
	private int orientation;


	public RewardVideoAdapter(Activity activity, String hzPlaceId, String slotId, int orientation) {
		super(activity, hzPlaceId, HZAdType.REWARD_VIDEO.indexOf(), slotId);
		this.orientation = orientation;

		// The host place id doubles as the GroMore ad unit id; the listener is attached once here,
		// so it covers every later load and show of this object.
		rewardAd = new GMRewardAd(activity, hzPlaceId);
		rewardAd.setRewardAdListener(new GMRewardedAdListener() {
			@Override
			public void onRewardVerify(RewardItem rewardItem) {
				HzLog.verbose(logTag, "[onRewardVerify]");
				if (listener != null) {
					// A verified reward calls setTimeout(0). A failed one is reported as error 999
					// only when custom data exists, with missing errorCode or errorMsg entries
					// sent as empty strings. A null item, or a failure without data, is dropped
					// silently.
					if (rewardItem != null && rewardItem.rewardVerify()) {
						listener.setTimeout(0L);
					} else if (rewardItem != null && rewardItem.getCustomData() != null) {
						Object code = rewardItem.getCustomData().get("errorCode");
						Object msg = rewardItem.getCustomData().get("errorMsg");
						listener.onShowError(new AdError2("999", "奖励验证失败", code == null ? "" : code.toString(), msg == null ? "" : msg.toString()));
					}
				}
			}

			@Override
			public void onRewardClick() {
				HzLog.verbose(logTag, "[onRewardClick]");
				if (listener != null) {
					// A click is forwarded as onVisibilityChanged(false), not as a click event.
					listener.onVisibilityChanged(false);
				}
			}

			@Override
			public void onRewardedAdShowFail(AdError adError) {
				HzLog.verbose(logTag, "[onRewardedAdShowFail] code:" + adError.code + "  msg:" + adError.message);
				loaded = false;
				loaded = false;
				if (listener != null) {
					listener.onShowError(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
				}
			}

			@Override
			public void onRewardedAdShow() {
				HzLog.verbose(logTag, "[onRewardedAdShow]");
				HzLog.verbose(logTag, "getAdNetworkPlatformName==>" + rewardAd.getShowEcpm().getAdNetworkPlatformName() + "\ngetAdNetworkPlatformId==>" + rewardAd.getShowEcpm().getAdNetworkPlatformId());
				// Clearing loaded on show means one load allows one show; a second show() reports
				// adNotLoaded until load() runs again.
				loaded = false;
				loaded = false;
				if (listener != null) {
					// The eCPM string is divided by 100, so "1234" becomes "12.34". adInfo is
					// filled only when a listener is set.
					adInfo.setEcpm(Double.parseDouble(rewardAd.getShowEcpm().getPreEcpm()) / 100 + "");
					adInfo.setNetworkPlacementId(rewardAd.getShowEcpm().getAdNetworkRitId());
					adInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(rewardAd.getShowEcpm().getAdNetworkPlatformName()));
					adInfo.setRequestId(rewardAd.getShowEcpm().getRequestId());
					listener.setAdInfo(adInfo);
				}
			}

			@Override
			public void onRewardedAdClosed() {
				HzLog.verbose(logTag, "[onRewardedAdClosed]");
				if (listener != null) {
					listener.setDuration(0L);
				}
			}

			@Override
			public void onVideoError() {
				HzLog.verbose(logTag, "[onVideoError]");
				if (listener != null) {
					// A video error is forwarded as onExpose().
					listener.onExpose();
				}
			}

			@Override
			public void onSkippedVideo() {
				HzLog.verbose(logTag, "[onSkippedVideo]");
			}

			@Override
			public void onVideoComplete() {
				HzLog.verbose(logTag, "[onVideoComplete]");
				if (listener != null) {
					// Completion is forwarded as onDismiss(), while closing the ad only calls
					// setDuration(0).
					listener.onDismiss();
				}
			}

		});
	}

	/**
	 * Registered by load() when no config is present yet; unregistered in destroy().
	 */
	private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
		@Override
		public void configLoad() {
			HzLog.verbose(logTag, "[load ad 在config 回调中加载广告]");
			loadAd();
		}
	};

	/**
	 * 激励广告请求参数
	 */
	private void loadAd() {
		Map<String, Object> customData = new HashMap<>();
		//穿山甲平台：pangle media_extra
		//优量汇平台：gdt custom data
		//快手平台：ks custom data
		customData.put("pangle", "pangle media_extra");
		customData.put("gdt", "gdt custom data");
		customData.put("ks", "ks custom data");
		GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
				.setMuted(true)
				.setVolume(0f)
				.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
				//百度广告位设置
				.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
				//穿山甲平台：pangle media_extra
				//优量汇平台：gdt custom data
				//快手平台：ks custom data
				.setCustomData(customData)
				.setRewardName("金币") //奖励的名称
				.setRewardAmount(3)   //奖励的数量
				.setUserID("user123")//用户id
				.setUseSurfaceView(true)//使用SurfaceView播放视频广告
				.setOrientation(orientation == 0 ? 1 : 2)//期望视频的播放方向
				.build();
		rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
			public void onRewardVideoCached() {
				HzLog.verbose(logTag, "[onRewardVideoCached]");
			}

			@Override
			public void onRewardVideoAdLoad() {
				HzLog.verbose(logTag, "[onRewardVideoAdLoad]");
				// This is the only place loaded becomes true; show, show failure, load failure and
				// destroy clear it.
				loaded = true;
				if (listener != null) {
					listener.onLoaded();
				}
			}

			@Override
			public void onRewardVideoLoadFail(AdError adError) {
				HzLog.verbose(logTag, "[onRewardVideoLoadFail] code:" + adError.code + "  msg:" + adError.message);
				loaded = false;
				loaded = false;
				if (listener != null) {
					listener.onShowError(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
				}
			}
		});
	}

	@Override
	public void load3(Activity activity, String hzPlaceId) {
		adInfo.setHzPlaceId(hzPlaceId);
		activityRef = new WeakReference<>(activity);
		// The place id is stored and a show is attempted at once; it fails through the listener
		// unless the ad is loaded.
		show();
	}

	@Override
	public void setCallback(RewardedVideoAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void setSlotId(String slotId) {
		// The slot id is stored as the host place id, not as the GroMore ad unit, and a show is
		// tried at once.
		adInfo.setHzPlaceId(slotId);
		show();
	}

	@Override
	public AdInfo getAdInfo() {
		if (rewardAd != null && rewardAd.isReady()) {
			GMAdEcpmInfo bestEcpm = rewardAd.getBestEcpm();//优选后的eCPM信息
			if (bestEcpm != null) {
				// A fresh AdInfo is built so the shared adInfo, filled at show time, is left
				// untouched; null means no ad is loaded or no best eCPM is known.
				AdInfo adInfo = new AdInfo(placeId, adType);
				adInfo.setEcpm(Double.parseDouble(bestEcpm.getPreEcpm()) / 100 + "");
				adInfo.setNetworkPlacementId(bestEcpm.getAdNetworkRitId());
				adInfo.setNetworkType(NetworkTypeMapper.toNetworkTypeByName(bestEcpm.getAdNetworkPlatformName()));
				adInfo.setRequestId(bestEcpm.getRequestId());
				return adInfo;
			}
		}
		return null;
	}

	@Override
	public boolean isReady() {
		// Both the local flag and the SDK must agree, so an ad already shown or expired counts as
		// not ready. It throws if called after destroy(), because rewardAd is then null.
		return this.loaded && rewardAd.isReady();
	}

	@Override
	public void destroy() {
		super.destroy();
		// Unregistering runs before the null check, so every call to destroy() removes the config
		// callback.
		GMMediationAdSdk.unregisterConfigCallback(configCallback);
		// The SDK object is released and the listener dropped once; a repeated call runs just the
		// base cleanup.
		if (rewardAd == null) {
			return;
		}
		loaded = false;
		rewardAd.destroy();
		rewardAd = null;
		listener = null;
	}

	@Override
	public void load() {
		// With no config yet, the request is deferred to configCallback. Each such call registers
		// the same callback again.
		if (GMMediationAdSdk.configLoadSuccess()) {
			HzLog.verbose(logTag, "[load ad 当前config配置存在，直接加载广告]");
			loadAd();
		} else {
			HzLog.verbose(logTag, "[load ad 当前config配置不存在，正在请求config配置....]");
			GMMediationAdSdk.registerConfigCallback(configCallback);
		}
	}

	@Override
	public void show() {
		if (!loaded) {
			if (listener != null) {
				listener.onShowError(AdError2.adNotLoaded);
			}
			return;
		}
		// The weak reference may be null, cleared, destroyed or finishing; any of these reports
		// activityInvalid instead of showing.
		if (activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
			rewardAd.showRewardAd(activityRef.get());
			return;
		}
		if (listener != null) {
			listener.onShowError(AdError2.activityInvalid);
		}
	}

	@Override
	public void show(Activity activity) {
		// Replaces any activity stored by load3(), so the ad plays on the one passed here.
		activityRef = new WeakReference<>(activity);
		show();
	}
}
