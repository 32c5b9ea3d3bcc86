package com.hz.wzsdk.core.bll.putStat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that counts stat events by key and value and sends them in one batch after a delay.
 * Events put with immediately = true, and every event put while a batch is waiting, go out with the
 * next upload; an immediate event starts that upload at once.
 */
public class DelayPutStatHelper {
    private static final String TAG = "DelayPutStat";
    /**
     * Waiting time between the first pending event and the upload of its batch.
     */
    private static final long DELAY_MILLIS = 30 * 1000L;

    private static volatile DelayPutStatHelper instance;

    /**
     * The key reported for each constant is its name.
     */
    public enum DelayPutStatMnum {
        START_PAGE_FIRST, START_PAGE_SECOND,
        AGREEMENT_SHOW, PRIVACY_SHOW,
        HOME_NEW_GIFT_CLICK,
        EXIT_APP_PAGE_SHOW, EXIT_APP_PAGE_CLICK, EXIT_APP_PAGE_CLOSE, EXIT_LOGIN,
        REWARD_NOTICE_CLICK, REWARD_NOTICE_CLOSE,
        PING_HOST_FAIL, IP_BLACK, HOST_CHECK_FAIL,
        SCREEN_AD_FAIL, INFO_AD_FAIL, INSPIRE_AD_FAIL, FULL_AD_FAIL,
        TIME_GIFT_NUM, TIME_GIFT_GET, TIME_GIFT_CLOSE,
        APP_ICON_SIGN, APP_ICON_CREDIT, APP_ICON_APP, APP_ICON_MONEY,
        TRY_LOGIN, JXZ_CLICK, INVITE_CLICK, SHARE_CLICK, PRODUCT_SHOW,
        MESSAGE_SHOW, GOLD_PAGE_SHOW, MY_BAR_CLICK, MONEY_PAGE_SHOW,
        TRY_GAME_CATE_CHOOSE, TRY_GAME_INVITE, TRY_GAME_PLAYING, TRY_GAME_REWARD_INFO,
        TRY_GAME_REWARD_LIST, TRY_GAME_SEARCH,
        TRY_TASK_POP, TRY_TASK_HIGH_REWARD, TRY_TASK_RICH, TRY_TASK_REWARD_INFO, TRY_TASK_ORDER,
        TRY_TASK_TO_GAME, TRY_TASK_SHARE, TRY_TASK_COLLECT, TRY_TASK_SEARCH;

        public final String key;

        DelayPutStatMnum() {
            this.key = name();
        }
    }

    /**
     * One pending stat: how many times key with value was put, and when it was first put.
     */
    private static class StatItem {
        final String key;
        final String value;
        final long time;
        int count;

        StatItem(String key, String value) {
            this.key = key;
            this.value = value;
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * Pending stats by key and value, in the order they were first put.
     */
    private final Map<String, StatItem> pending = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean uploadScheduled;

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upload();
        }
    };

    /**
     * The page stats are currently put from; callers report it as the source of a page they
     * open. Empty until a page sets it.
     */
    public volatile String page = "";

    private DelayPutStatHelper() {
    }

    public static DelayPutStatHelper getInstance() {
        if (instance == null) {
            synchronized (DelayPutStatHelper.class) {
                if (instance == null) {
                    instance = new DelayPutStatHelper();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        putStat(key, value, false);
    }

    public void putStat(String key) {
        putStat(key, "", false);
    }

    public void put(String key) {
        putStat(key, "", false);
    }

    public void putWithValue(String key, String value) {
        putStat(key, value, false);
    }

    public void addDelayStat(String key, String value) {
        putStat(key, value, false);
    }

    /**
     * The helper, for recording the page the user is on ({@link #entryLoc(String)}).
     */
    public static DelayPutStatHelper currentLoc() {
        return getInstance();
    }

    /**
     * The user entered the page of this stat key: it becomes the current {@link #page} and is
     * put as a stat.
     */
    public void entryLoc(String key) {
        page = key == null ? "" : key;
        putStat(key, "", false);
    }

    public void putStat(String key, String value) {
        putStat(key, value, false);
    }

    public void reportStat(String key, String value) {
        putStat(key, value, false);
    }

    public void addNumExtend(String key, String value) {
        putStat(key, value, false);
    }

    public void report(String key) {
        putStat(key, "", false);
    }

    public void report(String key, String value) {
        putStat(key, value, false);
    }

    public void reportEvent(String key, String value) {
        putStat(key, value, false);
    }

    /**
     * 记录统计
     *
     * @param key         统计key
     * @param value       附加信息，可为空
     * @param immediately true 立即上报，false 延时合并上报
     */
    public void putStat(String key, String value, boolean immediately) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String val = value == null ? "" : value;
        synchronized (pending) {
            String id = key + "#" + val;
            StatItem item = pending.get(id);
            if (item == null) {
                item = new StatItem(key, val);
                pending.put(id, item);
            }
            item.count++;
            if (immediately) {
                uploadScheduled = false;
                handler.removeCallbacks(uploadTask);
            } else if (!uploadScheduled) {
                uploadScheduled = true;
                handler.postDelayed(uploadTask, DELAY_MILLIS);
            }
        }
        if (immediately) {
            upload();
        }
    }

    /**
     * Sends every pending stat in one request and clears them; nothing is sent when none are
     * pending. A failed request is logged and its stats are not retried.
     */
    private void upload() {
        List<Map<String, Object>> stats = new ArrayList<>();
        synchronized (pending) {
            uploadScheduled = false;
            for (StatItem item : pending.values()) {
                Map<String, Object> stat = new HashMap<>();
                stat.put("key", item.key);
                stat.put("value", item.value);
                stat.put("count", item.count);
                stat.put("time", item.time);
                stats.add(stat);
            }
            pending.clear();
        }
        if (stats.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("stats", stats);
        HzLog.debug(TAG, "upload " + stats.size() + " stats");
        PutStatHelper helper = PutStatHelper.getInstance();
        helper.executeRequest(helper.getService(WzApiService.class).reportXadPutStat(HttpParamUtils.buildRequestParams(params)),
                new CommonObserver<ResultBean>() {
                    @Override
                    public void onFail(String msg) {
                        HzLog.debug(TAG, "upload failed: " + msg);
                    }
                });
    }
}
