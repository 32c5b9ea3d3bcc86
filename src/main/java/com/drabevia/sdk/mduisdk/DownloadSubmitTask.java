package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.api.HttpsUtil;
import com.drabevia.sdk.mduisdk.api.LogUtil;

import java.util.Map;

/** Reports to the SDK's service that a task's APK has been downloaded. */
public class DownloadSubmitTask implements Runnable {

    private final Context context;
    private final String taskId;
    private final String submitKey;
    private final String adId;
    private final String packageName;

    public DownloadSubmitTask(Context context, String taskId, String submitKey, String adId, String packageName) {
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        this.submitKey = submitKey;
        this.adId = adId;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("id", taskId);
        params.put("adid", adId == null ? "" : adId);
        params.put("package_name", packageName == null ? "" : packageName);
        params.put("key", submitKey);
        params.put("action", "download");
        LogUtil.debug("DownloadSubmitTask", "submit " + params);
        HttpsUtil.httpPost(ApiUrls.getAddRecordUrl(), params, "downloadSubmit", null);
    }
}
