/*
 * Stores voice ad business records in a log file under the biz ad directory and uploads them in
 * batches, using the file log, upload check and trim helpers of BaseAnalysisManager. recordBizInfo
 * rejects records without an ad ID or place ID, writes the rest as JSON lines and starts an upload
 * cycle if none is running. onCacheReady does the cycle in the background: shouldUpload gate, read
 * all lines, remember their count, parse each into AdBizInfo and post them together as one
 * VoiceAdStatRequest under the voice app key. Success stamps lastWriteTime and trims the sent
 * count from the log; enabled marks a cycle in flight and is cleared on each early exit, on
 * success and when posting throws.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.ad.sdk.stat.request.VoiceAdStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;

import java.io.File;
import java.util.List;

/**
 * 类描述：用于记录声音广告的业务数据
 */
public class VoiceAdBizManager extends BaseAnalysisManager {

    private static VoiceAdBizManager instance;

    public static VoiceAdBizManager getInstance() {
        synchronized (VoiceAdBizManager.class) {
            if (instance == null) {
                synchronized (VoiceAdBizManager.class) {
                    instance = new VoiceAdBizManager();
                }
            }
            return instance;
        }
    }

    @Override
    protected File getLogFile() {
        return new File(StoragePaths.getBizAdDir(), "voiceAdBizStat.bat");
    }

    @Override
    protected File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "voiceAdBizStatTmp.bat");
    }

    @Override
    protected int getCacheSeconds() {
        return 1;
    }

    /**
     * 记录广告业务信息
     *
     * @param bizInfo 广告业务信息
     */
    public synchronized void recordBizInfo(AdBizInfo bizInfo) {
        // 1. 检查数据
        if (bizInfo == null
                || TextUtils.isEmpty(bizInfo.adId)
                || TextUtils.isEmpty(bizInfo.placeId)) {
            // Unlike the global fill manager, this check requires an ad ID rather than an ad type;
            // records missing it are dropped without being written.
            return;
        }
        // 2. 如果不能上传数据，则直接返回
        if (!uploadEnabled) {
            // Nothing is written while uploads are disabled, so records arriving then are not kept
            // for later.
            return;
        }
        // 3. 对象转字符串
        String content = JsonConverter.beanToJson(bizInfo).toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 4. 添加打点数据
        writeLog(content);
        // 5. 不处于上传状态，去触发检测
        if (!enabled) {
            // Setting the flag before the task starts means later calls only append to the log
            // until the running cycle clears it.
            enabled = true;
            onCacheReady();
        }
    }

    @Override
    public void onCacheReady() {
        runAsync(new Task() {

            @Override
            public void work(Object... params) {
                // 进入打点状态
                enabled = true;
                // 不需要上传，关闭
                if (!shouldUpload()) {
                    enabled = false;
                    return;
                }
                // 空数据，关闭
                List<String> rawLines = readLog();
                if (rawLines.isEmpty()) {
                    enabled = false;
                    return;
                }
                // 缓存当前实际可用数据行数
                cachedLineCount = rawLines.size();
                // 获取有效数据
                JSet<AdBizInfo> list = new JSet<>();
                for (String string : rawLines) {
                    AdBizInfo newTimer = JsonConverter.jsonStringToBean(
                            string, AdBizInfo.class);
                    list.add(newTimer);
                }
                // 发送请求
                try {
                    VoiceAdStatRequest request = new VoiceAdStatRequest(list);
                    request.postDefault("YOUR_VOICE_APP_KEY",
                            new ResultCallback() {

                                @Override
                                public void onSuccess(String result) {
                                    HzLog.debug2("[stat] voice ad biz response, success: " + result);
                                    // 记录上一次传送的实际时间
                                    lastWriteTime = System.currentTimeMillis();
                                    // 删除已经传送的数据
                                    trimLog(cachedLineCount);
                                    // 打点等待状态
                                    enabled = false;
                                }
                            });
                } catch (Throwable t) {
                    HzLog.error3("[stat] voice ad biz request node fail", t);
                    // When posting throws nothing is trimmed, so the lines wait in the log for the
                    // next cycle.
                    enabled = false;
                }
            }
        });
    }

}
