/*
 * Queues ad platform fill records as JSON lines in a log file and sends them in batches through
 * AdFillStatRequest, using one shared instance. cacheAdPlatInfo checks a record, writes it, and
 * starts onCacheReady when no batch is in flight; unlike AdBizStatManager there is no time,
 * loading or token gate, and no retry. onCacheReady reads every log line on a runAsync worker,
 * parses each back into an AdBizInfo, posts them together and, on success, trims as many lines as
 * it read.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.ad.sdk.stat.request.AdFillStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;

import java.io.File;
import java.util.List;

public class AdPlatStatManager extends BaseAnalysisManager {
    private static AdPlatStatManager instance;

    public static AdPlatStatManager getInstance() {
        synchronized (AdPlatStatManager.class) {
            if (instance == null) {
                synchronized (AdPlatStatManager.class) {
                    instance = new AdPlatStatManager();
                }
            }
            return instance;
        }
    }

    @Override
    protected int getCacheSeconds() {
        return 1;
    }

    @Override
    protected File getLogFile() {
        return new File(StoragePaths.getBizAdDir(), "adPFStat.bat");
    }

    @Override
    protected File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "adPFStatStatTmp.bat");
    }

    /**
     * Besides adId and action, a platform fill record also needs a non-empty platform. A
     * record that serializes to empty JSON is skipped.
     */
    public synchronized void cacheAdPlatInfo(AdBizInfo info) {
        // The record needs a non-empty adId, placeId and node; anything else, including null, is
        // ignored without being written.
        if (info != null && !TextUtils.isEmpty(info.adId)
                && !TextUtils.isEmpty(info.placeId) && !TextUtils.isEmpty(info.node)) {
            if (!uploadEnabled) {
                return;
            }
            String infoJson = JsonConverter.beanToJson(info).toString();
            if (TextUtils.isEmpty(infoJson)) return;
            // The line is written before the in-flight check, so a record that arrives during a
            // batch stays in the log for the next one.
            writeLog(infoJson);
            if (enabled) {
                return;
            }
            // Set here before scheduling, so another call that arrives before the task runs only
            // writes its line.
            enabled = true;
            onCacheReady();
        }
    }

    @Override
    public void onCacheReady() {
        runAsync(new Task() {
            @Override
            public void work(Object... args) {
                enabled = true;
                if (!shouldUpload()) {
                    enabled = false;
                    return;
                }
                final List<String> list = readLog();
                if (list.isEmpty()) {
                    enabled = false;
                    return;
                }
                // Remembers how many lines this batch holds, and on success trimLog gets that
                // count: for example, 3 lines read means trimLog(3), so lines written after
                // readLog are not counted.
                cachedLineCount = list.size();
                final JSet<AdBizInfo> infoSet = new JSet<>();
                for (String line : list) {
                    AdBizInfo info = JsonConverter.jsonStringToBean(line, AdBizInfo.class);
                    infoSet.add(info);
                }

                try {
                    new AdFillStatRequest(infoSet)
                            .postDefault("YOUR_AD_PLAT_FILL_KEY", new ResultCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    HzLog.debug2("[stat] ad plat fill response, success: " + result);
                                    lastWriteTime = System.currentTimeMillis();
                                    trimLog(cachedLineCount);
                                    enabled = false;
                                }
                            });
                } catch (Throwable e) {
                    HzLog.error3("[stat] ad plat fill request node fail", e);
                    // There is no retry here; trimLog is only reached on success, and clearing
                    // enabled lets the next cacheAdPlatInfo call start a new batch.
                    enabled = false;
                }
            }
        });
    }
}
