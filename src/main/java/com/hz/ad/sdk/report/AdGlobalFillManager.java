/*
 * Stores ad global fill business records in a log file under the biz ad directory and uploads them
 * in batches, using the file log, upload check and trim helpers of BaseAnalysisManager.
 * recordBizInfo checks a record, converts it to JSON, writes it with writeLog and, if no upload
 * cycle is running, sets enabled and calls onCacheReady. onCacheReady runs in the background: it
 * asks shouldUpload, reads every logged line, remembers their count, parses each into AdBizInfo
 * and posts them together as one GlobalFillStatRequest. On success it stamps lastWriteTime and
 * trims the sent count from the log; enabled marks a running cycle and is cleared on each early
 * exit, on success and when posting throws.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.net.model.AdBizInfo;
import com.hz.ad.sdk.stat.request.GlobalFillStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;

import java.io.File;
import java.util.List;

/**
 * 类描述：用于记录广告参与全局填充的数据
 */
public class AdGlobalFillManager extends BaseAnalysisManager {

    private static AdGlobalFillManager instance;

    public static AdGlobalFillManager getInstance() {
        synchronized (AdGlobalFillManager.class) {
            if (instance == null) {
                synchronized (AdGlobalFillManager.class) {
                    instance = new AdGlobalFillManager();
                }
            }
            return instance;
        }
    }

    @Override
    protected File getLogFile() {
        return new File(StoragePaths.getBizAdDir(), "adGFStat.bat");
    }

    @Override
    protected File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "adGFStatStatTmp.bat");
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
                || TextUtils.isEmpty(bizInfo.adType)
                || TextUtils.isEmpty(bizInfo.placeId)) {
            // Records lacking an ad type or place ID are dropped without being written.
            return;
        }
        // 2. 如果不能上传数据，则直接返回
        if (!uploadEnabled) {
            // While uploads are disabled nothing is written, so such records are lost rather than
            // cached for later.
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
            // The flag is set before the task runs, so records arriving meanwhile are only
            // appended to the log and do not start a second cycle.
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
                    GlobalFillStatRequest request = new GlobalFillStatRequest(list);
                    request.postDefault("YOUR_APP_KEY",
                            new ResultCallback() {

                                @Override
                                public void onSuccess(String result) {
                                    HzLog.debug2("[stat] ad global fill response, success: " + result);
                                    // 记录上一次传送的实际时间
                                    lastWriteTime = System.currentTimeMillis();
                                    // 删除已经传送的数据
                                    trimLog(cachedLineCount);
                                    // 打点等待状态
                                    enabled = false;
                                }
                            });
                } catch (Throwable t) {
                    HzLog.error3("[stat] ad global fill request node fail", t);
                    // A post that throws trims nothing, so its lines stay in the log for a later
                    // cycle.
                    enabled = false;
                }
            }
        });
    }

}
