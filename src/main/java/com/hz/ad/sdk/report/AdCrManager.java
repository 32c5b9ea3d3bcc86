/*
 * Runs a server-driven image check in front of a reward-video ad, shared process-wide through one
 * lazily created instance. Each request is posted from a background task and carries the ad's
 * placement id, uuid, touch coordinates and a trailing 0 or 1. A reply with an image and a word
 * opens or refreshes a RobotCheckDialog on the main thread. A reply with a sign stores it as adUrl
 * and hands it to AdBizStatManager. retryRequest starts a round, touches in the dialog go through
 * reportClick, and closing it goes through requestAd; all of them share the loading, retryCount,
 * adUrl and dialog fields.
 */
package com.hz.ad.sdk.report;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.net.model.AdVerifyResult;
import com.hz.ad.sdk.stat.request.AdCaptureCheckRequest;
import com.hz.ad.sdk.dialog.LoadingDialog;
import com.hz.ad.sdk.dialog.RobotCheckDialog;
import com.hz.ad.sdk.dialog.TipsDialog;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.HzLog;

public class AdCrManager {

    /**
     * Double-checked locking: volatile makes sure a thread that sees a non-null instance also sees
     * it fully constructed, and the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    private static volatile AdCrManager instance;
    private AdCrManager() {}
    public static AdCrManager getInstance() {
        if (instance == null) {
            synchronized (AdCrManager.class) {
                if (instance == null) {
                    instance = new AdCrManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set to true when retryRequest sends a request, and set back to false once a sign arrives or
     * the round gives up, so isLoading reports whether a round is still unresolved.
     */
    volatile boolean loading = false;
    /**
     * Counts calls to retryRequest chained through replies that carried neither an image nor a
     * sign; every other outcome sets it back to 0.
     */
    volatile int retryCount = 0;
    /**
     * Null until the first retryRequest call, empty while a retryRequest round is waiting, and the
     * server's sign once one arrives.
     */
    volatile String adUrl;
    /**
     * Only showAd assigns it, but the response callbacks also read it to decide between refreshing
     * the open dialog and opening a new one.
     */
    RobotCheckDialog dialog;


    /**
     * Posts to the main thread because it builds and shows a dialog, and picks the host activity
     * the same way showAd does.
     */
    final void showTipsDialog() {
        AppExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityStackManager2.getInstance().getTopActivity();
                HzLog.info("AdCrManager", "---top activity---" + activity.getClass().getName());
                // On the cocos game activity the dialog is shown over the second activity of the stack
                if ("org.cocos2dx.javascript.AppActivity".equals(activity.getClass().getName())) {
                    for (Object activity1 : ActivityStackManager2.getInstance().getActivities()) {
                        HzLog.info("AdCrManager", "---activity---" + ((Activity) activity1).getClass().getName());
                    }
                    // The size check guards get(1); when the cocos activity is the only one on the
                    // stack, it hosts the dialog itself.
                    if (ActivityStackManager2.getInstance().getActivities().size() > 1) {
                        activity = ActivityStackManager2.getInstance().getActivities().get(1);
                    }
                }
                // The left button text is empty and its click does nothing, so only the right
                // button, which dismisses, closes the dialog.
                TipsDialog tipsDialog = new TipsDialog(activity, "提示",
                        "您错误次数过多,此条视频无法获取奖励!",
                        "", "确认");
                tipsDialog.setListener(new TipsDialog.TipsListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show();
            }
        });
    }

    /**
     * Sends where the user touched the challenge image; the loading spinner that onTouchAt showed
     * is dismissed on every reply and on any exception, before the body is read.
     */
    final void reportClick(float x, float y, AdInfo adInfo) {
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... o) {
                BaseRequest request = new AdCaptureCheckRequest(HZAdType.REWARD_VIDEO.indexOf(),
                        adInfo.getNetworkPlacementId(), x, y, adInfo.getUuid(), 0);
                try {
                    request.postDefault("f9fd9fff-7fff-149a-aa67-ec7cd7769467com.fxsz.hsbya.quick",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(String responseString) throws Throwable {
                                    LoadingDialog.dismissLoading();
                                    HzLog.info("AdCrRequest", " response, success: " + responseString);
                                    if (TextUtils.isEmpty(responseString)) {
                                        return;
                                    }
                                    AdVerifyResult result = JsonConverter.jsonStringToBean(responseString, AdVerifyResult.class);
                                    if (result != null) {
                                        // A new challenge: if the current dialog is still open,
                                        // only its content is swapped on the main thread;
                                        // otherwise showAd opens a fresh dialog.
                                        if (!TextUtils.isEmpty(result.img) && !TextUtils.isEmpty(result.word)) {
                                            if (dialog != null && dialog.isShowing()) {
                                                AppExecutors.getInstance().runOnMainThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.setContent(result.img, result.word);
                                                    }
                                                });
                                            } else {
                                                showAd(result, adInfo);
                                            }
                                        } else if (!TextUtils.isEmpty(result.sign)) {
                                            loading = false;
                                            adUrl = result.sign;
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            AdBizStatManager.getInstance().fillAdUrls();
                                            AdBizStatManager.getInstance().uploadStatsWithSource(adUrl);
                                            if (result.errorsFlag == 1) {
                                                showTipsDialog();
                                            }
                                        }
                                    }
                                }
                            });
                } catch (Throwable e) {
                    // A failed touch report only hides the spinner; loading, retryCount and the
                    // open dialog stay as they were, so the user can touch again.
                    LoadingDialog.dismissLoading();
                    HzLog.info("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any open dialog is dismissed first, so the field never keeps a reference to a dialog that is
     * still on screen while a new one replaces it.
     */
    final void showAd(AdVerifyResult adCrInfo, AdInfo adInfo) {
        AppExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Activity activity = ActivityStackManager2.getInstance().getTopActivity();
                HzLog.info("AdCrManager", "---top activity---" + activity.getClass().getName());
                if ("org.cocos2dx.javascript.AppActivity".equals(activity.getClass().getName())) {
                    for (Object activity1 : ActivityStackManager2.getInstance().getActivities()) {
                        HzLog.info("AdCrManager", "---activity---" + ((Activity) activity1).getClass().getName());
                    }
                    if (ActivityStackManager2.getInstance().getActivities().size() > 1) {
                        activity = ActivityStackManager2.getInstance().getActivities().get(1);
                    }
                }
                // A separate local is needed because activity may be reassigned above, and the
                // anonymous listener can only capture a variable that is effectively final.
                Activity showContext = activity;
                dialog = new RobotCheckDialog(activity, adCrInfo.img, adCrInfo.word);
                dialog.setListener(new RobotCheckDialog.RobotCheckListener() {
                    @Override
                    public void onTouchAt(float x, float y) {
                        // The spinner is shown on the same activity that hosts the dialog and
                        // stays up until reportClick's reply or exception dismisses it.
                        LoadingDialog.showLoading(showContext);
                        reportClick(x, y, adInfo);
                    }

                    @Override
                    public void onClose() {
                        // Closing the dialog doesn't end the flow: it sends a request with a
                        // trailing 1, whose reply can still supply a sign.
                        requestAd(adInfo);
                    }
                });
                dialog.show();
            }
        });
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The counter rises before the check. Calls 1 to 3 send a request and call 4 resets it to 0,
     * clears loading, reports the cache ready and returns. That call leaves adUrl as the previous
     * call set it.
     */
    public void retryRequest(AdInfo adInfo) {
        retryCount ++;
        if (retryCount > 3) {
            retryCount = 0;
            loading = false;
            AdBizStatManager.getInstance().onCacheReady();
            return;
        }
        // adUrl is emptied before the request, so getAdUrl returns "" rather than an old sign
        // while this round is waiting.
        loading = true;
        adUrl = "";
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... o) {
                // No touch has happened yet, so both coordinates are 0.
                BaseRequest request = new AdCaptureCheckRequest(HZAdType.REWARD_VIDEO.indexOf(),
                        adInfo.getNetworkPlacementId(), 0, 0, adInfo.getUuid(), 0);
                try {
                    request.postDefault("f9fd9fff-7fff-149a-aa67-ec7cd7769467com.fxsz.hsbya.quick",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(String responseString) throws Throwable {
                                    HzLog.info("AdCrRequest", " response, success: " + responseString);
                                    // An empty response ends the flow the same way as a missing
                                    // result.
                                    if (TextUtils.isEmpty(responseString)) {
                                        retryCount = 0;
                                        loading = false;
                                        AdBizStatManager.getInstance().onCacheReady();
                                        return;
                                    }
                                    AdVerifyResult result = JsonConverter.jsonStringToBean(responseString, AdVerifyResult.class);
                                    if (result != null) {
                                        // retryCount resets, but loading stays true: the round
                                        // only finishes when a later reportClick or requestAd
                                        // reply brings a sign.
                                        if (!TextUtils.isEmpty(result.img) && !TextUtils.isEmpty(result.word)) {
                                            retryCount = 0;
                                            showAd(result, adInfo);
                                        } else if (!TextUtils.isEmpty(result.sign)) {
                                            retryCount = 0;
                                            loading = false;
                                            adUrl = result.sign;
                                            AdBizStatManager.getInstance().fillAdUrls();
                                            AdBizStatManager.getInstance().uploadStatsWithSource(adUrl);
                                        } else {
                                            // Chains through the counter. Three replies in a row
                                            // with neither field reach count 4 on the next call,
                                            // which takes the reset branch and sends no request.
                                            retryRequest(adInfo);
                                        }
                                    } else {
                                        // A reply that doesn't parse into a result ends the round
                                        // as the empty reply does, and adUrl stays "".
                                        retryCount = 0;
                                        loading = false;
                                        AdBizStatManager.getInstance().onCacheReady();
                                    }
                                }
                            });
                } catch (Throwable e) {
                    // Any exception from posting ends the round the same way, so loading can't
                    // stay true after a failed request.
                    retryCount = 0;
                    loading = false;
                    AdBizStatManager.getInstance().onCacheReady();
                    HzLog.info("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Read after a round to get the sign; "" means the latest retryRequest round ended without
     * one.
     */
    public String getAdUrl() {
        return adUrl;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The request is sent only when a dialog was actually showing; otherwise the call does
     * nothing.
     */
    public void dismissAndRequestAd(AdInfo adInfo) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            requestAd(adInfo);
        }
    }

    /**
     * Sends zero coordinates with a trailing 1; its reply never opens a new dialog, even if it
     * carries an image and word.
     */
    final void requestAd(AdInfo adInfo) {
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... o) {
                BaseRequest request = new AdCaptureCheckRequest(HZAdType.REWARD_VIDEO.indexOf(),
                        adInfo.getNetworkPlacementId(), 0, 0, adInfo.getUuid(), 1);
                try {
                    request.postDefault("f9fd9fff-7fff-149a-aa67-ec7cd7769467com.fxsz.hsbya.quick",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(String responseString) throws Throwable {
                                    HzLog.info("AdCrRequest", " response, success: " + responseString);
                                    // loading is cleared on every reply, empty ones included,
                                    // before the body is checked.
                                    loading = false;
                                    if (TextUtils.isEmpty(responseString)) {
                                        return;
                                    }
                                    AdVerifyResult result = JsonConverter.jsonStringToBean(responseString, AdVerifyResult.class);
                                    if (result != null) {
                                        // Without a sign, adUrl keeps its earlier value, usually
                                        // the "" that retryRequest set. onCacheReady is called
                                        // only when parsing yields null or posting throws.
                                        if (!TextUtils.isEmpty(result.sign)) {
                                            adUrl = result.sign;
                                            AdBizStatManager.getInstance().fillAdUrls();
                                            AdBizStatManager.getInstance().uploadStatsWithSource(adUrl);
                                        }
                                    } else {
                                        AdBizStatManager.getInstance().onCacheReady();
                                    }
                                }
                            });
                } catch (Throwable e) {
                    loading = false;
                    AdBizStatManager.getInstance().onCacheReady();
                    HzLog.info("AdCrRequest", "[aderror] ad error response, success: " + e);
                    e.printStackTrace();
                }
            }
        });
    }
}
