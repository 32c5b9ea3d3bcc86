/*
 * Keeps ad show events as a JSON array string in ConfigStore under one key and uploads that array
 * as an AdShowStatRequest. recordShow appends one event object to the stored array and, unless an
 * upload is already in progress, posts the whole array through uploadArray. uploadCached reads the
 * stored array and posts it directly. On success uploadArray drops as many leading stored entries
 * as it sent and writes back the rest, or removes the key when none remain. The requesting flag is
 * shared by recordShow and the background callbacks to keep a second upload from starting while
 * one is pending.
 */
package com.hz.ad.sdk.report;

import com.hz.ad.sdk.net.model.AdShowParams;
import com.hz.ad.sdk.stat.request.AdShowStatRequest;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdShowStatManager {

    private static AdShowStatManager instance;
    /**
     * ConfigStore key holding the JSON array string of shows not yet confirmed as sent.
     */
    String storageKey = "adshowstat";
    private boolean requesting;

    public static AdShowStatManager getInstance() {
        synchronized (AdShowStatManager.class) {
            if (null == instance) {
                synchronized (AdShowStatManager.class) {
                    instance = new AdShowStatManager();
                }
            }
            return instance;
        }
    }
    /**
     * Posts the given array. Only on success are the sent entries removed from the stored key;
     * shows stored after them are kept.
     */
    public void uploadArray(JSONArray listContainer) {
        HzLog.info("AdShow"," AdShow upload");
        AppExecutors.getInstance().runInBackground(new Task() {

            @Override
            public void work(Object... params) {
                // The array passed in is the one captured at call time; its length later tells the
                // success callback how many stored entries were sent.
                BaseRequest request = new AdShowStatRequest(listContainer);
                try {
                    request.postDefault("YOUR_APP_KEY",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(String result) throws Throwable {
                                    HzLog.info("AdShow"," response, success: " + result);
                                    requesting = false;
                                    // 上传成功，清除缓存的展示数据
                                    String stored = ConfigStore.getInstance().getString(storageKey, "");
                                    // The first listContainer.length() stored entries are treated
                                    // as the sent ones: with 3 sent and 5 now stored, i runs from
                                    // 3 to 4 and the 2 later shows are kept.
                                    JSONArray rest = new JSONArray();
                                    if (stored != null && !stored.isEmpty()) {
                                        // A malformed stored value throws here out of onSuccess,
                                        // after requesting has already been cleared.
                                        JSONArray all = new JSONArray(stored);
                                        for (int i = listContainer.length(); i < all.length(); i++) {
                                            rest.put(all.get(i));
                                        }
                                    }
                                    if (rest.length() == 0) {
                                        // Removing the key instead of storing an empty array lets
                                        // uploadCached and recordShow take their empty-store
                                        // branch.
                                        ConfigStore.getInstance().remove(storageKey);
                                    } else {
                                        ConfigStore.getInstance().putString(storageKey, rest.toString());
                                    }
                                }

                            });
                } catch (Throwable t) {
                    HzLog.info("AdShow", "[aderror] ad error response, success: " + t);
                    requesting = false;
                    t.printStackTrace();
                }
            }

        });
    }
    /**
     * Posts whatever is stored; unlike recordShow it neither checks nor sets requesting.
     */
    public void uploadCached() {
            String adShowList = ConfigStore.getInstance().getString(storageKey, "");
            if (adShowList == null || adShowList.isEmpty()) {
                HzLog.info("AdShow", "adShowList is empty");
                return;
            } else {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(adShowList);
                    HzLog.info("AdShow", "jsonarray:" + jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    HzLog.error4("AdShow", "parse AdShowlist error");
                    // On a parse failure the stored string is left unchanged and nothing is sent.
                    return;
                }
                uploadArray(jsonArray);
            }
    }
    public void recordShow(AdShowParams adShowStat) {
        if (null == adShowStat) {
            return;
        }
        HzLog.info("AdShow", "isRequesting:" + requesting);
        // A show recorded while requesting is stored only and sent with a later upload.
        boolean pending = requesting;
        // This is set before the store is touched. It is restored on a JSON failure, and reset
        // on upload success or when postDefault throws.
        requesting = true;
        String adShowList = ConfigStore.getInstance().getString(storageKey, "");
        JSONArray jsonArray = null;
        try {
            JSONObject eventObj = new JSONObject();
            // Each show becomes one object with these seven fields, and these key names are what
            // the uploaded array carries.
            eventObj.put("createType", adShowStat.createType);
            eventObj.put("appId", adShowStat.appId);
            eventObj.put("adProviderKey", adShowStat.adProviderKey);
            eventObj.put("adp", adShowStat.adp);
            eventObj.put("placeId", adShowStat.placeId);
            eventObj.put("adType", adShowStat.adType);
            eventObj.put("ecpm", adShowStat.ecpm);
            if (adShowList == null || adShowList.isEmpty()) {
                // 缓存为空
                jsonArray = new JSONArray();
                jsonArray.put(eventObj) ;
                HzLog.info("AdShow", "jsonarray:" + jsonArray.toString());
            } else {
                // If the stored string does not parse, control goes to the catch and the store is
                // left unchanged.
                jsonArray = new JSONArray(adShowList);
                jsonArray.put(eventObj);
                HzLog.info("AdShow", "jsonarray:" + jsonArray.toString());
            }
            // The event is persisted before any upload, so a failed post keeps it for uploadCached
            // or the next recordShow.
            ConfigStore.getInstance().putString(storageKey, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            HzLog.error4("AdShow", "parse eventlist error");
            requesting = pending;
            return;
        }
        // Here the show is only stored; the running upload's success keeps it, since it lies past
        // the entries that upload sent.
        if (pending) {
            return;
        }
        if (jsonArray.length() > 0) {
            uploadArray(jsonArray);
        } else {
            requesting = false;
        }
    }
}
