/*
 * Forwards every ad callback to a wrapped listener while timing the rewarded-video lifecycle and
 * reporting stat events. onLoaded records when the ad became ready and how long loading took.
 * setAdInfo then stores the ad, starts the display clock and reports the show node with those load
 * figures. If setAdInfo runs before onLoaded, both figures are still 0. Later callbacks report
 * time elapsed since the clock started, through reportAdCompleted while AdCrManager reports
 * loading and through reportAdTiming otherwise.
 */
package com.hz.ad.sdk.express;

import android.app.Activity;
import android.util.Log;
import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.VisibilityListener;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdCrManager;
import com.hz.ad.sdk.report.AdEventReporter;

public class RewardedVideoAdapter implements InterstitialListener, VisibilityListener {

  private InterstitialListener listener;
  private Activity activity;
  private AdInfo adInfo;
  /**
   * Zero means the clock has not started; any timing callback that finds it unset starts it there,
   * so that callback reports an elapsed time of 0.
   */
  private long startTime; // 开始时间
  /**
   * Milliseconds from the load time held by AdBizStatManager to onLoaded; stays 0 until onLoaded
   * runs.
   */
  private long loadDuration;
  /**
   * Set only inside the success callback, so a failed or still pending send leaves it false and
   * the next onReady sends the event again.
   */
  private boolean eventSent;
  private long readyTime;

  public RewardedVideoAdapter(Activity activity, InterstitialListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onExpose() {
    if (listener != null) {
      listener.onExpose();
    }

    // Empty strings are reported when no ad info has been set yet.
    String networkPlacementId = "";
    String sourceName = "";
    String placementKey = "";
    AdError2 error = new AdError2("-1", "穿山甲回调OnVideoError，视频播放异常", "-1",
        "OnVideoError");
    if (adInfo != null) {
      networkPlacementId = adInfo.getNetworkPlacementId();
      // The placement key reported is the same network placement id.
      placementKey = adInfo.getNetworkPlacementId();
      if (adInfo.getNetworkType() != null) {
        sourceName = adInfo.getNetworkType().getName();
      }
    }

    AdEventReporter.reportAdSuccess("rewardedVideo", networkPlacementId, sourceName, placementKey,
        error);
  }

  @Override
  public void onVisibilityChanged(boolean isAdClick) {
    // Only a non-click visibility change reports the click node, but onReady below runs for every
    // change.
    if (!isAdClick) {
      if (startTime <= 0) {
        startTime = System.currentTimeMillis();
      }
      long nowTime = System.currentTimeMillis();
      // The same node goes to reportAdCompleted while AdCrManager is loading and to reportAdTiming
      // otherwise; the other timing callbacks follow this pattern.
      if (AdCrManager.getInstance().isLoading()) {
        AdEventReporter
            .reportAdCompleted("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLICK",
                nowTime - startTime, startTime, nowTime);
      } else {
        AdEventReporter
            .reportAdTiming("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLICK", nowTime - startTime,
                startTime, nowTime);
      }
    }
    onReady();
  }

  @Override
  public void onDismiss() {
    if (listener != null) {
      listener.onDismiss();
    }

    // For example, if dismiss arrives before setAdInfo, startTime is set here and the reported
    // elapsed time is 0.
    if (startTime <= 0) {
      startTime = System.currentTimeMillis();
    }
    long nowTime = System.currentTimeMillis();
    if (AdCrManager.getInstance().isLoading()) {
      AdEventReporter
          .reportAdCompleted("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END",
              nowTime - startTime, startTime, nowTime);
    } else {
      AdEventReporter
          .reportAdTiming("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END", nowTime - startTime,
              startTime, nowTime);
    }
  }

  @Override
  public void setDuration(long showTime) {
    if (startTime <= 0) {
      startTime = System.currentTimeMillis();
    }

    long nowTime = System.currentTimeMillis();
    if (AdCrManager.getInstance().isLoading()) {
      AdEventReporter
          .reportAdCompleted("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE",
              nowTime - startTime, startTime, nowTime);
    } else {
      AdEventReporter
          .reportAdTiming("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE", nowTime - startTime,
              startTime, nowTime);
    }

    // Runs after the close node is reported, with the current ad info.
    AdCrManager.getInstance().dismissAndRequestAd(adInfo);
    if (listener != null) {
      // The listener receives the measured elapsed time, not the showTime argument.
      listener.setDuration(nowTime - startTime);
    }
  }

  @Override
  public void setAdInfo(AdInfo adInfo) {
    this.adInfo = adInfo;
    // Restarts the clock at show time, so every later elapsed time is measured from here.
    this.startTime = System.currentTimeMillis();

    // For example, a load time of 1000 and a readyTime of 1800 give a loadDuration of 800.
    AdEventReporter
        .reportAdCompleted("rewardedVideo", this.adInfo, "HZ_AD_STAT_NODE_SHOW",
            loadDuration, AdBizStatManager.getInstance().getRewardVideoLoadTime(), readyTime);

    AdCrManager.getInstance().retryRequest(this.adInfo);
    if (listener != null) {
      listener.setAdInfo(adInfo);
    }
  }

  @Override
  public void onError(AdError2 error) {
    if (listener != null) {
      listener.onError(error);
    }

    String networkPlacementId = "";
    String sourceName = "";
    String placementKey = "";
    if (adInfo != null) {
      networkPlacementId = adInfo.getNetworkPlacementId();
      placementKey = adInfo.getNetworkPlacementId();
      if (adInfo.getNetworkType() != null) {
        sourceName = adInfo.getNetworkType().getName();
      }
    }

    AdEventReporter.reportAdSuccess("rewardedVideo", networkPlacementId, sourceName, placementKey,
        error);
  }

  @Override
  public void onShowError(AdError2 error) {
    if (listener != null) {
      listener.onShowError(error);
    }

    String networkPlacementId = "";
    String sourceName = "";
    String placementKey = "";
    if (adInfo != null) {
      networkPlacementId = adInfo.getNetworkPlacementId();
      placementKey = adInfo.getNetworkPlacementId();
      if (adInfo.getNetworkType() != null) {
        sourceName = adInfo.getNetworkType().getName();
      }
    }

    AdEventReporter.reportAdSuccess("rewardedVideo", networkPlacementId, sourceName, placementKey,
        error);
  }

  @Override
  public void onReady() {
    if (!eventSent) {
      // The send is asynchronous, so repeated onReady calls before success arrives can each send
      // the event.
      DataApi.getInstance().addEventAction(6, "2", new ResultCallback() {
        @Override
        public void onFail(String msg) {
          Log.d("jdoe", "event fail ===>" + msg);
        }

        @Override
        public void onSuccess(String data) {
          Log.d("jdoe", "event success ===>" + data);
          eventSent = true;
        }
      });
    }

    if (listener != null) {
      listener.onReady();
    }
  }

  @Override
  public void setTimeout(long timeLimit) {
    if (startTime <= 0) {
      startTime = System.currentTimeMillis();
    }
    long nowTime = System.currentTimeMillis();
    if (listener != null) {
      // The listener receives the elapsed time since startTime, not timeLimit.
      listener.setTimeout(nowTime - startTime);
    }

    if (AdCrManager.getInstance().isLoading()) {
      AdEventReporter
          .reportAdCompleted("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD",
              nowTime - startTime, startTime, nowTime);
    } else {
      AdEventReporter
          .reportAdTiming("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD",
              nowTime - startTime, startTime, nowTime);
    }
  }

  @Override
  public void onLoaded() {
    if (listener != null) {
      listener.onLoaded();
    }

    readyTime = System.currentTimeMillis();
    // Subtracts the load time kept by AdBizStatManager, so the result depends on that time being
    // recorded before this callback.
    loadDuration = readyTime - AdBizStatManager.getInstance().getRewardVideoLoadTime();
  }

  /**
   * Replaces the ad info without restarting the clock or reporting any node.
   */
  public void updateAdInfo(AdInfo adInfo) {
    this.adInfo = adInfo;
  }
}
