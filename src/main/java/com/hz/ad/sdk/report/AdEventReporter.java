/*
 * Turns ad lifecycle events into stat records and hands each one to a background executor, where
 * the record is filled in and passed to a stats manager: AdPlatStatManager, AdGlobalFillManager,
 * AdBizStatManager, AdErrorReporter or VoiceAdBizManager. The caller's values travel into each
 * Task and are read back by position inside work. A single shared instance initializes the biz and
 * voice managers and registers a connectivity receiver. Whenever a network is present, that
 * receiver flushes cached biz events.
 */
package com.hz.ad.sdk.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.hz.ad.sdk.AdSdkManager;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.ad.sdk.net.model.AdErrorInfo;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.NetworkUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Created eagerly when the class loads, and getInstance returns this same object, so init and
     * the receiver registration it triggers always act on one shared receiver field.
     */
    private static AdEventReporter instance = new AdEventReporter();
    /**
     * Null until registerReceiver first runs; once it is non-null, no second registration happens.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Builds a small record of ad type, network placement, place, show id and node, and hands it
     * to AdPlatStatManager for caching rather than sending.
     */
    public static void reportAdPlat(final String adSpaceType, final AdInfo hzAdInfo, final String node) {
        // The Task constructor takes the values in the same order that work reads them back from
        // params, so that order must match the index casts below.
        AppExecutors.getInstance().executeDisk(new Task(adSpaceType, hzAdInfo, node){
            @Override
            public void work(Object... params) {
                String adSpaceType = (String) params[0];
                AdInfo hzAdInfo = (AdInfo) params[1];
                String node = (String) params[2];
                AdBizInfo adBiz = new AdBizInfo();
                adBiz.adType = adSpaceType;
                adBiz.adId =  hzAdInfo.getNetworkPlacementId();
                adBiz.placeId =  hzAdInfo.getHzPlaceId();
                adBiz.adShowId =  hzAdInfo.getShowId();
                adBiz.node = node;
                AdPlatStatManager.getInstance().cacheAdPlatInfo(adBiz);
            }
        });
    }

    /**
     * Takes a plain place id instead of an AdInfo, so only ad type, place and node are recorded,
     * and the record goes to AdGlobalFillManager.
     */
    public static void reportGlobalFill(final String adSpaceType, final String placeId, final String node) {
        AppExecutors.getInstance().executeDisk(new Task(adSpaceType, placeId, node){
            @Override
            public void work(Object... params) {
                String adSpaceType = (String) params[0];
                String placeId = (String) params[1];
                String node = (String) params[2];
                AdBizInfo adBiz = new AdBizInfo();
                adBiz.adType = adSpaceType;
                adBiz.placeId = placeId;
                adBiz.node = node;
                AdGlobalFillManager.getInstance().recordBizInfo(adBiz);
            }
        });
    }

    /**
     * Only the first three values travel through the Task; duration and the two timestamps are
     * read from the enclosing final parameters, and the finished record is sent through
     * AdBizStatManager.reportAdBizInfo.
     */
    public static void reportAdTiming(final String adSpaceType, final AdInfo hzAdInfo, final String node,
                                      final long duration, final long mStartLoadAdTime, final long clientTime){
        AppExecutors.getInstance().executeDisk(new Task(adSpaceType, hzAdInfo, node){
            @Override
            public void work(Object... params) {
                String adSpaceType = (String) params[0];
                AdInfo hzAdInfo = (AdInfo) params[1];
                String node = (String) params[2];
                AdBizInfo adBiz = new AdBizInfo();
                // createType follows the configured media name: MEDIA_GRO_MORE gives 2,
                // MEDIA_TOP_ON gives 1, and any other name gives 0.
                if (AdSdkManager.getInstance().getMediaName().equals("MEDIA_GRO_MORE")){
                    adBiz.createType = 2;
                }else if (AdSdkManager.getInstance().getMediaName().equals("MEDIA_TOP_ON")){
                    adBiz.createType = 1;
                }else {
                    adBiz.createType = 0;
                }
                adBiz.adType = adSpaceType;
                // Each AdInfo-derived field falls back to an empty string or 0 when hzAdInfo is
                // null, so a record is still produced without an ad object.
                adBiz.adId =  hzAdInfo != null ? hzAdInfo.getNetworkPlacementId() : "";
                adBiz.adpId =  hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBiz.placeId =  hzAdInfo != null ? hzAdInfo.getHzPlaceId() : "";
                adBiz.adShowId =  hzAdInfo != null ? hzAdInfo.getShowId() : "";
                adBiz.adSourceId =  hzAdInfo != null ? hzAdInfo.getAdSourceId() : "";
                adBiz.adSourceIndex =  hzAdInfo != null ? hzAdInfo.getAdSourceIndex() : 0;
                adBiz.ecpm =  hzAdInfo != null ? hzAdInfo.getRequestId() : "";
                adBiz.segmentId =  hzAdInfo != null ? hzAdInfo.getSegmentId() : 0;
                adBiz.segmentName =  hzAdInfo != null ? hzAdInfo.getSegmentName() : "";
                adBiz.aBTestId =  hzAdInfo != null ? hzAdInfo.getAbTestId() : 0;
                adBiz.expireTimestamp =  hzAdInfo != null ? hzAdInfo.getExpireTimestamp() : 0;
                adBiz.adShowId =  hzAdInfo != null ? hzAdInfo.getShowId() : "";
                adBiz.appId = Integer.parseInt(SdkCore.getBaseUrl());
                // A null AdInfo or a null network type both yield an empty provider key; otherwise
                // the network type's name is used.
                adBiz.adProviderKey =  hzAdInfo != null ?
                        hzAdInfo.getNetworkType() != null ? hzAdInfo.getNetworkType().getName() : ""
                        : "";
                adBiz.tagId =  hzAdInfo != null ? hzAdInfo.getTransId() : "";
                adBiz.node = node;
                // Durations at or above Integer.MAX_VALUE are stored as 2000, so 1500 stays 1500
                // while Long.MAX_VALUE becomes 2000.
                adBiz.loadTime = duration < Integer.MAX_VALUE ? duration : 2000;
                adBiz.startStamp = mStartLoadAdTime;
                adBiz.endStamp = clientTime;
                adBiz.uuid = hzAdInfo != null ? hzAdInfo.getUuid() : "";
                // Taken when the task runs on the executor, not when the caller reported the
                // event; the caller's times are in startStamp and endStamp.
                adBiz.timestamp = System.currentTimeMillis();
                // Of the two full-record paths, only this timing path attaches the AdCrManager
                // URL; reportAdCompleted leaves capSign unset.
                adBiz.capSign = AdCrManager.getInstance().getAdUrl();
                // customJson is written only when a non-empty transId exists, so transId "t1"
                // yields {"transId":"t1"}; otherwise the field keeps its default.
                if (hzAdInfo != null && !TextUtils.isEmpty(hzAdInfo.getTransId())) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("transId", hzAdInfo.getTransId());
                    } catch (JSONException e) {
                        // A failed put is only printed, and the object is still serialized and
                        // stored below.
                        e.printStackTrace();
                    }
                    adBiz.customJson = jsonObject.toString();
                }
                // The record is reported here, whereas reportAdCompleted caches its record with
                // cacheAdBizInfo.
                AdBizStatManager.getInstance().reportAdBizInfo(adBiz);
            }
        });
    }

    /**
     * Builds an AdErrorInfo with flag 0, where reportAdError uses 1, and queues it with
     * executeTask rather than executeDisk.
     */
    public static void reportAdSuccess(final String adSpaceType, final String adp, final String adSource, final String placeId,
                                       final AdError2 adError){
        AppExecutors.getInstance().executeTask(new Task(adSpaceType, adp, adSource, placeId, adError){
            @Override
            public void work(Object... params) {
                String adSpaceType = (String) params[0];
                String adp = (String) params[1];
                String adSource = (String) params[2];
                String placeId = (String) params[3];
                AdError2 error = (AdError2) params[4];
                AdErrorInfo info = new AdErrorInfo();
                info.errorCode = adError.getErrorCode();
                // For adp "a", space type "b" and source "c", the message begins "adp:a",
                // "adSpaceType:b", "adSource:c" on separate lines, followed by the error's full
                // message.
                info.errorMsg = "adp:" + adp + "\nadSpaceType:" + adSpaceType + "\nadSource:" + adSource + "\n" +  error.getFullMessage();
                info.placeId = placeId;
                info.adp =  adp;
                info.adSpaceType = adSpaceType;
                info.adSource = adSource;
                info.timestamp = System.currentTimeMillis();
                info.flag = 0;
                AdErrorReporter.getInstance().reportError(info);
            }
        });
    }

    /**
     * Sets errorType and uses the error's plain message instead of a composed one, leaving
     * adSpaceType and adSource unset.
     */
    public static void reportAdError(final String errorType, final String adp, final String placeId,
            final AdError2 error){
        AppExecutors.getInstance().executeTask(new Task(errorType, adp, placeId, error){
            @Override
            public void work(Object... params) {
                String errorType = (String) params[0];
                String adp = (String) params[1];
                String placeId = (String) params[2];
                AdError2 adError = (AdError2) params[3];
                AdErrorInfo info = new AdErrorInfo();
                info.errorType = errorType;
                info.errorCode = adError.getErrorCode();
                info.errorMsg = adError.getErrorMsg();
                info.placeId = placeId;
                info.adp =  adp;
                info.timestamp = System.currentTimeMillis();
                info.flag = 1;
                AdErrorReporter.getInstance().reportError(info);
            }
        });
    }

    /**
     * Fills the same fields as reportAdTiming except capSign and the repeated adShowId write, then
     * caches the record with cacheAdBizInfo instead of reporting it.
     */
    public static void reportAdCompleted(final String adSpaceType, final AdInfo hzAdInfo, final String node,
                                      final long duration, final long mStartLoadAdTime, final long clientTime){
        AppExecutors.getInstance().executeDisk(new Task(adSpaceType, hzAdInfo, node){
            @Override
            public void work(Object... params) {
                String adSpaceType = (String) params[0];
                AdInfo hzAdInfo = (AdInfo) params[1];
                String node = (String) params[2];
                AdBizInfo adBiz = new AdBizInfo();
                if (AdSdkManager.getInstance().getMediaName().equals("MEDIA_GRO_MORE")){
                    adBiz.createType = 2;
                }else if (AdSdkManager.getInstance().getMediaName().equals("MEDIA_TOP_ON")){
                    adBiz.createType = 1;
                }else {
                    adBiz.createType = 0;
                }
                adBiz.adType = adSpaceType;
                adBiz.adId =  hzAdInfo != null ? hzAdInfo.getNetworkPlacementId() : "";
                adBiz.adpId =  hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBiz.placeId =  hzAdInfo != null ? hzAdInfo.getHzPlaceId() : "";
                adBiz.adShowId =  hzAdInfo != null ? hzAdInfo.getShowId() : "";
                adBiz.adSourceId =  hzAdInfo != null ? hzAdInfo.getAdSourceId() : "";
                adBiz.adSourceIndex =  hzAdInfo != null ? hzAdInfo.getAdSourceIndex() : 0;
                adBiz.ecpm =  hzAdInfo != null ? hzAdInfo.getRequestId() : "";
                adBiz.segmentId =  hzAdInfo != null ? hzAdInfo.getSegmentId() : 0;
                adBiz.segmentName =  hzAdInfo != null ? hzAdInfo.getSegmentName() : "";
                adBiz.aBTestId =  hzAdInfo != null ? hzAdInfo.getAbTestId() : 0;
                adBiz.expireTimestamp =  hzAdInfo != null ? hzAdInfo.getExpireTimestamp() : 0;
                adBiz.appId = Integer.parseInt(SdkCore.getBaseUrl());
                adBiz.adProviderKey =  hzAdInfo != null ?
                        hzAdInfo.getNetworkType() != null ? hzAdInfo.getNetworkType().getName() : ""
                        : "";
                adBiz.tagId =  hzAdInfo != null ? hzAdInfo.getTransId() : "";
                adBiz.node = node;
                adBiz.loadTime = duration < Integer.MAX_VALUE ? duration : 2000;
                adBiz.startStamp = mStartLoadAdTime;
                adBiz.endStamp = clientTime;
                adBiz.uuid = hzAdInfo != null ? hzAdInfo.getUuid() : "";
                adBiz.timestamp = System.currentTimeMillis();
                if (hzAdInfo != null && !TextUtils.isEmpty(hzAdInfo.getTransId())) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("transId", hzAdInfo.getTransId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adBiz.customJson = jsonObject.toString();
                }
                AdBizStatManager.getInstance().cacheAdBizInfo(adBiz);
            }
        });
    }

    /**
     * The Task's second value is the action type, which work stores as the node, and the record
     * goes to VoiceAdBizManager rather than AdBizStatManager.
     */
    public static void reportVoiceAd(final AdInfo hzAdInfo, final String actionType,
                                     final String tagId, final long duration, final long mStartLoadAdTime, final long clientTime){
        AppExecutors.getInstance().executeDisk(new Task(hzAdInfo, actionType, tagId){
            @Override
            public void work(Object... params) {
                AdInfo hzAdInfo = (AdInfo) params[0];
                String node = (String) params[1];
                String tagId = (String) params[2];
                AdBizInfo adBiz = new AdBizInfo();
                // Without an AdInfo the ad type defaults to "13"; adId and adpId are both taken
                // from getPlaceId.
                adBiz.adType = hzAdInfo != null ? String.valueOf(hzAdInfo.getAdType()) : "13";
                adBiz.adId =  hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBiz.adpId =  hzAdInfo != null ? hzAdInfo.getPlaceId() : "";
                adBiz.placeId =  hzAdInfo != null ? hzAdInfo.getHzPlaceId() : "";
                adBiz.appId = Integer.parseInt(SdkCore.getBaseUrl());
                adBiz.tagId =  hzAdInfo != null ? hzAdInfo.getTransId() : "";
                adBiz.icpm = hzAdInfo != null ? hzAdInfo.getIcpm() : "";
                adBiz.node = node;
                // This assignment replaces the transId written to tagId above, so the record
                // carries the tagId argument.
                adBiz.tagId = tagId;
                adBiz.timestamp = System.currentTimeMillis();
                adBiz.startStamp = mStartLoadAdTime;
                adBiz.endStamp = clientTime;
                // Durations above one minute are replaced by a random whole-second value below 40 s
                adBiz.loadTime = duration > 60000 ? new Random().nextInt(40) * 1000L : duration;
                // Receives the record only after loadTime is set; for example, a 75000 ms duration
                // is stored as nextInt(40) whole seconds, 0 to 39000 ms, while exactly 60000 is
                // kept as it is.
                VoiceAdBizManager.getInstance().recordBizInfo(adBiz);
            }
        });
    }

    public static AdEventReporter getInstance(){
        return instance;
    }

    /**
     * Flushes through AdBizStatManager only; cached plat, fill and voice records are not touched
     * here.
     */
    public static void sendCachedEvents() {
        AdBizStatManager.getInstance().onCacheReady();
    }

    /**
     * Creates and registers the connectivity receiver once per instance, and the early return
     * makes repeated calls harmless.
     */
    private void registerReceiver() {
        if (networkReceiver != null){
            return;
        }

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any connectivity broadcast that finds some network, not only a change to
                // connected, triggers a flush.
                if (NetworkUtils.getNetworkType(context) != NetworkUtils.NetworkType.NETWORK_NO) {
                    AdEventReporter.sendCachedEvents();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration uses the context held by AdSdkManager, so that context must already be set
        // when init runs.
        AdSdkManager.getInstance().getContext().registerReceiver(networkReceiver, filter);
    }

    /**
     * Delegates to AdShowStatManager.uploadCached, which works on show stats and not on the biz
     * cache that sendCachedEvents flushes.
     */
    public static void clearAdCache(){
        AdShowStatManager.getInstance().uploadCached();
    }


    /**
     * Manager initialization is queued on the executor, while the receiver is registered at once
     * on the calling thread, so a broadcast can call onCacheReady before AdBizStatManager.init has
     * run; calling init again re-queues initialization, but the receiver is registered only once.
     */
    public void init(){
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                AdBizStatManager.getInstance().init();
                VoiceAdBizManager.getInstance().init();
            }
        });
        registerReceiver();
    }

    @Deprecated
    public static void legacyReport(final int type, final AdInfo hzAdInfo){
        // Intentionally empty.
    }

}
