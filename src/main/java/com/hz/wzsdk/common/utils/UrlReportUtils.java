package com.hz.wzsdk.common.utils;

import com.hz.sdk.core.utils.HzLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records failed api calls. A business error (a response with error set) is logged at once and
 * kept; {@link #reportError()} is called when a response arrives and writes out the kept entries,
 * then clears them. At most {@link #MAX_PENDING} entries are kept; older ones are dropped.
 */
public class UrlReportUtils {

    private static final String TAG = "UrlReport";
    private static final int MAX_PENDING = 50;

    private static final List<String> pending = new ArrayList<>();

    private UrlReportUtils() {
    }

    /**
     * @param url  the endpoint, e.g. domain + "/app/api/wz/app/withdraw/cfg"
     * @param code the errCode of the response
     * @param msg  the msg of the response
     * @param page the page or scene that made the call
     * @param func the feature of that page
     */
    public static void reportBizError(String url, String code, String msg, String page, String func) {
        String entry = "time=" + System.currentTimeMillis()
                + ", url=" + url
                + ", code=" + code
                + ", msg=" + msg
                + ", page=" + page
                + ", func=" + func;
        HzLog.error4(TAG, "接口业务错误: " + entry);
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(entry);
        }
    }

    /**
     * Writes out and clears the errors kept since the last call.
     */
    public static void reportError() {
        List<String> entries;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            entries = new ArrayList<>(pending);
            pending.clear();
        }
        for (String entry : entries) {
            HzLog.error4(TAG, "上报接口错误: " + entry);
        }
    }
}
