/*
 * Holds an ordered list of risk plans and picks the plan whose conditions this device matches. The
 * list is loaded from the stored cache or a bundled asset and is replaced by server responses. A
 * round starts in resetAndCheck: it clears the previous result, rolls over the daily keys, runs
 * the common device, app and channel scan, and starts asynchronous checks in other managers. The
 * public update methods rescan the list for city, task-device, cheat-type, root and behavior
 * conditions; most of them let an earlier list index replace a later hit, and each counts one
 * finished check. At six finished checks the hit keys are compared with the last uploaded set,
 * uploaded if they changed, and the chosen item goes to the callback.
 */
package app.risk.sdk.config.manager;

import app.risk.location.DeviceRiskChecker;
import app.risk.location.LocationManager2;
import app.request.RiskCfgRequest;
import app.risk.sdk.AdPlaceManager;
import app.risk.sdk.AppCategoryManager;
import app.risk.sdk.LoginStatusManager;
import app.risk.sdk.SmRiskManager;
import app.risk.sdk.TrackingManager;
import risk.limitad.core.RiskAdManager;
import risk.limitad.core.RiskLoadCallback;
import app.albetec.device.DeviceAlbeTec;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hzapp.risk.sdk.entity.AppCategoryBean;
import com.hzapp.risk.sdk.entity.RiskBean;
import com.hzapp.risk.sdk.entity.RiskConditionBean;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.hzapp.risk.sdk.entity.RiskReportBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One shared instance, created lazily by getInstance; its fields are touched from executor
 * threads, main-thread retries and a Timer thread.
 */
public class RiskConfigManager {

    /**
     * Prefix for error logs, built from the simple class name.
     */
    private static final String LOG_PREFIX = "<" + RiskConfigManager.class.getSimpleName() + ">, ";

    /**
     * Asset the constructor reads only when no config JSON is cached under risk_bean_sp.
     */
    private static final String CONFIG_FILE = "risk_config.json";
    /**
     * Equals Calendar.DAY_OF_YEAR, so calendar.get in resetAndCheck returns the day number within
     * the year, which is used to detect a new day.
     */
    private static final int DAY_OF_YEAR = 6;
    private static RiskConfigManager mInstance;

    /**
     * Plans in priority order: mHitIndex records a list index, and a lower index wins. Null when
     * loading fails or when retries give up after empty responses; every scan checks for null and
     * empty first.
     */
    private List<RiskBean> mRiskBeanList;
    /**
     * Item chosen in the current round; reset to null by resetAndCheck and passed to the callback
     * when the round finishes.
     */
    private RiskItemBean mCurrentRiskItem;

    /**
     * Keys hit in this round, kept unique by addReport and sorted in collectRiskKeys before
     * comparing with the previous round.
     */
    private List<String> mHitRiskKeys = new ArrayList<>();
    /**
     * Reports queued by addReport and drained one at a time by uploadReports; a concurrent queue
     * because several executor tasks add to it.
     */
    private ConcurrentLinkedQueue<RiskReportBean> mPendingReports = new ConcurrentLinkedQueue<>();

    /**
     * Day of year computed by resetAndCheck; saved as riskDay only when a changed set of keys is
     * uploaded.
     */
    private int mCurrentDay;
    /**
     * Comma-joined keys of the last uploaded round, restored in init from lastRiskConditionKeys
     * and cleared on a new day.
     */
    private String mLastHitRiskKeys;
    /**
     * Keys persisted as JSON under riskConditionKey; init replaces the set with the stored one,
     * and a new day clears it.
     */
    private HashSet<String> mRiskConditionKeys = new HashSet<>();

    /**
     * getRiskItem also reads this flag, so it does not start a refetch while one is in flight.
     */
    private boolean mIsRequesting;

    /**
     * Set true by the first completed round and never reset in this class; getRiskItem refetches
     * only after it is true.
     */
    private boolean mCheckFinished = false;


    // 记录当前命中的风控方案下标
    private volatile int mHitIndex = -1;
    /**
     * Finished checks in the current round; onCheckFinished completes the round at six, and
     * resetAndCheck sets the count back to zero.
     */
    private volatile int mFinishCheckCount = 0;

    /**
     * Set by init; it supplies the cache-day count for the ad-show check and receives the chosen
     * item. Rounds that finish before init run without these.
     */
    private RiskLoadCallback mCallBack = null;

    // 请求重试次数
    private int retryTimes = 0;

    /**
     * 私有构造函数，从sp缓存或assets中加载风控配置
     */
    private RiskConfigManager() {
        // Any read or parse failure is only logged and leaves mRiskBeanList null, so scans find no
        // plans until a server response arrives.
        try {
            // 先尝试从sp获取配置
            String riskBeanStr = ConfigStore.getInstance().getString("risk_bean_sp", "");
            // A non-empty cache wins over the bundled asset; the cache holds the raw response body
            // written by requestRiskConfig.
            if (!TextUtils.isEmpty(riskBeanStr)) {
                // sp有缓存数据到内存中
                mRiskBeanList = JsonUtil.fromJson(riskBeanStr, new TypeToken<ArrayList<RiskBean>>() {
                }.getType());
            } else {
                mRiskBeanList = JsonUtil.fromJson(ResourceUtils.getFileFromAssets(CONFIG_FILE), new TypeToken<ArrayList<RiskBean>>() {

                }.getType());
            }
        } catch (Exception e) {
            HzLog.debug("zhangsan", e.toString());
        }
    }

    /**
     * Drains the queue sequentially: each ad request's callback calls this method again, so one
     * chain keeps a single report in flight and ends when the queue is empty. Whether a request
     * succeeds does not stop the chain.
     */
    private void uploadReports() {
        if (mPendingReports.isEmpty()) return;
        // poll can still return null if another thread emptied the queue after the isEmpty check.
        final RiskReportBean pendingReport = mPendingReports.poll();
        if (pendingReport == null) return;
        HzLog.debug("risk_sdk", "上传风控条件：" + pendingReport.getRiskKey());
        AdPlaceManager.getInstance().requestAd(pendingReport.getRiskType(), pendingReport.getRiskKey(), pendingReport.getRiskSubId(), new AdPlaceManager.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                HzLog.debug("risk_sdk", "上传风控条件完成：" + pendingReport.getRiskKey() + ", 是否成功：" + isSuccess);
                uploadReports();
            }
        });
    }

    /**
     * Linear search by exact package name; returns null when the package is absent. It is called
     * once per listed package, so a category check costs list size times installed-app count.
     */
    private AppInfo.InstalledApp2 findApp(List<AppInfo.InstalledApp2> apps, String packageName) {
        for (AppInfo.InstalledApp2 app : apps) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /**
     * retryTimes starts at 0, so calls one to three each schedule a refetch 5 seconds later on the
     * main thread. The fourth call exceeds 3 and gives up, setting the counter back to zero, so at
     * most three retries follow a run of failures.
     */
    private void retryRequest(boolean update) {
        // 用异步任务执行 重试机制
        retryTimes++;
        if (retryTimes > 3) {
            mIsRequesting = false;
            // 多次重试获取配置失败，恢复默认值
            retryTimes = 0;

            // update is false for an empty or unparsable response and true when the request threw.
            // Only the false case drops the in-memory and cached plans; the true case keeps
            // whatever list is loaded.
            if (update == false) {
                // 多次重试，仍然获取不到时，清除sp中缓存
                mRiskBeanList = null;
                HzLog.debug("risk_sdk", "RiskConfigManager fail updateRiskConfig");
                ConfigStore.getInstance().putString("risk_bean_sp", "");
            }

            // A round still runs after giving up, so updateCommonRiskConfig still reaches
            // onCheckFinished. With a null list its scan is skipped, but the finish is still
            // counted.
            resetAndCheck();

            return;
        }
        AppExecutors.getInstance().runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag first lets the guard in requestRiskConfig pass for this retry.
                mIsRequesting = false;
                requestRiskConfig();
            }
        }, 5 * 1000);
    }

    /**
     * 向服务器请求最新的风控配置
     */
    private void requestRiskConfig() {
        // Blocks a second fetch while this flag is set. It is cleared on success, before each
        // scheduled retry, or once retries are exhausted.
        if (mIsRequesting) return;
        // Without network the flag stays unset and nothing is scheduled, so the timer or
        // getRiskItem has to ask again later.
        if (!AppInfo.isNetworkAvailable(XUtil.getContext())) return;
        mIsRequesting = true;

        AppExecutors.getInstance().executeNetwork(new Runnable() {


            @Override
            public void run() {
                try {
                    new RiskCfgRequest().post("YOUR_APP_KEYcom.example.app", response -> {
                        HzLog.debug("risk_sdk", "response：" + response);
                        if (TextUtils.isEmpty(response)) {
                            // 进行重试
                            retryRequest(false);
                            return;
                        }
                        List<RiskBean> riskBeans = JsonUtil.fromJson(response, new TypeToken<ArrayList<RiskBean>>() {
                        }.getType());


                        // A body that parses to null is treated as a failure, just like an empty
                        // body.
                        if (riskBeans == null) {
                            retryRequest(false);
                            return;
                        }

                        // The new list replaces the old one before resetAndCheck, so the round
                        // that follows scans only the fresh plans.
                        mRiskBeanList = riskBeans;
                        resetAndCheck();
                        // 更新成功配置文件存入sp中
                        ConfigStore.getInstance().putString("risk_bean_sp", response);
                        // 记录上次请求时间
                        ConfigStore.getInstance().putLong("risk_timer_time", System.currentTimeMillis());

                        // Cleared last, after the round has started and the cache and fetch time
                        // have been written.
                        mIsRequesting = false;
                    });
                } catch (Throwable e) {
                    HzLog.error3(LOG_PREFIX + "<AdPlace> request fail", e);
                    // A thrown request passes update true, which keeps the current plans and the
                    // cached body.
                    retryRequest(true);
                }
            }
        });


    }

    /**
     * 获取单例实例函数
     */
    public static RiskConfigManager getInstance() {
        // The class lock is held for the whole method, so only one thread can construct the
        // instance; later callers get the same one.
        synchronized (RiskConfigManager.class) {
            if (mInstance == null) {
                synchronized (RiskConfigManager.class) {
                    mInstance = new RiskConfigManager();
                }
            }
            return mInstance;
        }
    }

    /**
     * 检测渠道风控
     */
    private boolean checkChannelRisk(RiskBean riskBean) {
        // A plan hits when its cid list contains the cached app key, and that key becomes the
        // reported key. A null or empty list never hits.
        List<String> channelLists = riskBean.getRiskCondition().getCidRisk();
        if (channelLists == null || channelLists.isEmpty()) {
            HzLog.debug("risk_sdk", "checkChannelRisk   " + false);
            return false;
        }
        if (channelLists.contains(TokenManager.getCachedAppKey())) {
            HzLog.debug("risk_sdk", "checkChannelRisk   " + true);
            addReport("子渠道风控", TokenManager.getCachedAppKey(), riskBean.getRiskSubId());
            return true;
        }
        HzLog.debug("risk_sdk", "checkChannelRisk   " + false);
        return false;
    }

    /**
     * 触发各项异步风控检测
     */
    private void checkRiskStatus() {

        // Category reporting, location refresh and the login check are started here; their results
        // are handled outside this method.
        AppCategoryManager.getInstance().reportCategory();
        LocationManager2.getInstance().refresh();

        LoginStatusManager.getInstance().checkLoginStatus();

        // The listener receives a query id. An empty id counts as one finished check at once;
        // otherwise the id is passed to SmRiskManager.checkRisk.
        Main.getQueryID(XUtil.getContext(), "", "", 1, new Listener() {
            @Override
            public void handler(String s) {
                if (TextUtils.isEmpty(s)) {
                    HzLog.debug("risk_sdk", "SmRiskManager smId empty checkRiskFinish");
                    onCheckFinished();
                    return;
                }
                SmRiskManager.getInstance().checkRisk(s);
            }
        });

        // The root check is skipped once the device is known to be rooted; otherwise it runs at
        // most once per 5 minutes (300,000 ms). mLastRiskRefreshTime starts at 0, so the first
        // round always runs it.
        if (!DeviceRiskChecker.getInstance().isRooted()) {
            if (System.currentTimeMillis() - mLastRiskRefreshTime > 5 * 60 * 1000) {
                DeviceRiskChecker.getInstance().checkRootStatus();
                mLastRiskRefreshTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 检测设备风控
     */
    private boolean checkDeviceRisk(RiskBean riskBean) {
        // collectRiskTags receives the plan's condition and returns tag names. Every returned tag
        // that is in the plan's device list is reported, not just the first, and any match makes
        // the plan hit.
        RiskConditionBean condition = riskBean.getRiskCondition();
        List<String> deviceLists = condition.getDevice();
        boolean isMatch = false;
        // 设备风控
        if (deviceLists != null && deviceLists.size() > 0) {
            List<String> devices = DeviceRiskChecker.getInstance().collectRiskTags(condition);
            for (String device : devices) {
                if (deviceLists.contains(device)) {
                    isMatch = true;
                    // For the sslCert and accessiblity tags the key gets a # and the detail string
                    // when one is available, so the same tag with different details yields
                    // distinct keys.
                    if ("sslCert".equals(device) && !TextUtils.isEmpty(DeviceRiskChecker.getInstance().getSslCert())) {
                        addReport("设备风控", "device " + device + "#" + DeviceRiskChecker.getInstance().getSslCert(), riskBean.getRiskSubId());
                    } else if ("accessiblity".equals(device) && !TextUtils.isEmpty(DeviceRiskChecker.getInstance().getAccessibilityService())) {
                        addReport("设备风控", "device " + device + "#" + DeviceRiskChecker.getInstance().getAccessibilityService(), riskBean.getRiskSubId());
                    } else {
                        addReport("设备风控", "device " + device, riskBean.getRiskSubId());
                    }
                }
            }
        }

        HzLog.debug("risk_sdk", "checkDevice   " + isMatch);
        return isMatch;
    }

    /**
     * 检测数字联盟风控
     */
    private boolean checkSmRisk(RiskBean riskBean) {
        // 从缓存取
        List<String> sqList = riskBean.getRiskCondition().getDdiRisk();
        if (sqList != null && !sqList.isEmpty()) {
            // Reads the cheat type stored under device_cheat_type instead of querying anything; an
            // empty stored value never hits.
            String cheatType = ConfigStore.getInstance().getString("device_cheat_type", "");
            if (!TextUtils.isEmpty(cheatType) && sqList.contains(cheatType)) {
                HzLog.debug("risk_sdk", "checkSmRisk   " + cheatType);
                addReport("数字联盟风控", cheatType, riskBean.getRiskSubId());
                return true;
            }
        }
        HzLog.debug("risk_sdk", "checkSmRisk   " + false);
        return false;
    }

    /**
     * Every item is followed by a comma, so [a, b] gives "a,b,", and a null or empty list gives an
     * empty string. joinHitKeys uses the same format, so the two results can be compared directly.
     */
    private String joinWithComma(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            sb.append(item);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 检测用户行为风控
     */
    private boolean checkBehaviorRisk(RiskBean riskBean) {
        // Evaluates four independent sub-checks without short-circuiting, so every sub-check that
        // fires is reported, and the plan hits if any of them fires.
        boolean adRisk = false;
        boolean deviceRisk = false;
        boolean accountRisk = false;
        boolean trackingRisk = false;
        RiskConditionBean.BehaviorDTO behavior = riskBean.getRiskCondition().getBehavior();
        if (behavior == null) {
            HzLog.debug("risk_sdk", "checkBehaviorRisk   " + false);
            return false;
        }

        // 广告展示数小于缓存天数属于风控
        if (mCallBack != null && behavior.getAdShowNum() != null && behavior.getAdShowNum() != 0 && behavior.getAdShowNum() < mCallBack.getCacheDays()) {
            // This sub-check runs only when there is a callback and adShowNum is non-zero. For
            // example, adShowNum 3 with 5 cache days hits, while 5 with 5 does not.
            HzLog.debug("risk_sdk", "checkBehaviorRisk checkAdShowCount   " + mCallBack.getCacheDays() + "  " + true);
            adRisk = true;
            addReport("行为风控", "adShowNum " + behavior.getAdShowNum(), riskBean.getRiskSubId());
        }

        // Counters stored under these keys; when both are zero, the login sub-checks are skipped.
        int accountNum = ConfigStore.getInstance().getInt("deviceLoginAccount", 0);
        int deviceNum = ConfigStore.getInstance().getInt("accountLoginDevice", 0);
        if (accountNum != 0 || deviceNum != 0) {
            // A threshold of 0 disables its comparison. With accountNum 3 and a threshold of 3 the
            // check hits, because the test is >=.
            int accountLoginCount = behavior.getDeviceLoginMultipleAccounts();
            int deviceLoginCount = behavior.getAccountLoginMultipleDevices();

            if (accountLoginCount != 0 && accountNum >= accountLoginCount) {
                HzLog.debug("risk_sdk", "checkBehaviorRisk 一个设备登录多个账号行为风控 " + true);
                addReport("行为风控", "deviceLoginMultipleAccounts", riskBean.getRiskSubId());
                deviceRisk = true;
            }

            if (deviceLoginCount != 0 && deviceNum >= deviceLoginCount) {
                HzLog.debug("risk_sdk", "checkBehaviorRisk 一个账号登录多个设备行为风控 " + true);
                addReport("行为风控", "accountLoginMultipleDevices", riskBean.getRiskSubId());
                accountRisk = true;
            }
        }

        // Applies to natural users, known either from the stored tracking_natural flag being 1 or
        // from DeviceRiskChecker, and only when the plan configures isNatureWatchAd.
        if ((ConfigStore.getInstance().getInt("tracking_natural", 0) == 1 || DeviceRiskChecker.getInstance().isNatureUser()) && behavior.getIsNatureWatchAd() != null) {
            int adReachNum = behavior.getIsNatureWatchAd().getIsNatureWatchAdReachNum();
            double adReachValue = behavior.getIsNatureWatchAd().getIsNatureWatchAdReachValue();
            HzLog.debug("risk_sdk", "adReachNum：" + adReachNum + "  adReachValue：" + adReachValue);
            // This log line also calls checkAdEcpmThreshold, so that check runs twice per
            // evaluation.
            HzLog.debug("risk_sdk" + " local", "ECPMCount：" + DeviceAlbeTec.countAdEcpm() + "  ECPMTotal：" + DeviceAlbeTec.checkAdEcpmThreshold(adReachNum, adReachValue));
            // Both thresholds must be non-zero before the eCPM threshold result is used.
            if (adReachNum != 0 && adReachValue != 0 && DeviceAlbeTec.checkAdEcpmThreshold(adReachNum, adReachValue)) {
                // 广告ecpm阈值判断命中
                HzLog.debug("risk_sdk", "checkBehaviorRisk ECpm行为风控 " + true);
                addReport("行为风控", "isNatureWatchAd", riskBean.getRiskSubId());
                trackingRisk = true;
            }
        }

        if (deviceRisk || accountRisk || trackingRisk || adRisk) {
            HzLog.debug("risk_sdk", "checkBehaviorRisk   " + true);
            return true;
        }

        HzLog.debug("risk_sdk", "checkBehaviorRisk   " + false);
        return false;
    }

    /**
     * Deduplicates by key alone across all plans and types: the first caller's type and sub id are
     * kept, and later hits with the same key are dropped. Synchronized because several executor
     * tasks report at once.
     */
    private synchronized void addReport(String riskType, String riskKey, int riskSubId) {
        if (!mHitRiskKeys.contains(riskKey)) {
            mHitRiskKeys.add(riskKey);
            mPendingReports.add(new RiskReportBean(riskType, riskKey, riskSubId));
        }
    }

    /**
     * 检测应用风控
     */
    private boolean checkAppStatus(RiskBean riskBean) {
        // Every install-list entry is checked, and each installed package is reported separately.
        boolean isRiskBeans = false;
        RiskConditionBean.AppDTO appApBeans = riskBean.getRiskCondition().getApp();
        if (appApBeans != null) {
            if (appApBeans.getInstall() != null && appApBeans.getInstall().size() > 0) {
                for (String s : appApBeans.getInstall()) {
                    if (AppUtils.isInstallApp(s)) {
                        HzLog.debug("risk_sdk", s + " install  checkAppStatus   " + true);
                        addReport("应用风控", "install " + s, riskBean.getRiskSubId());
                        isRiskBeans = true;
                    }
                    // MT管理器检测
                    if (s.contains("bin.mt.plus") && hasMtManager()) {
                        // An entry containing bin.mt.plus also hits when storage has an MT2
                        // directory, even if the package check failed. If both fire, addReport
                        // drops the second report because the key is the same.
                        HzLog.debug("risk_sdk", s + " install  checkAppStatus   " + true);
                        addReport("应用风控", "install " + s, riskBean.getRiskSubId());
                        isRiskBeans = true;
                    }
                }
            }

            if (appApBeans.getNotInstall() != null && appApBeans.getNotInstall().size() > 0) {
                for (String s : appApBeans.getNotInstall()) {
                    // A notInstall entry hits when its package is absent.
                    if (!AppUtils.isInstallApp(s)) {
                        HzLog.debug("risk_sdk", s + "  uninstall  checkAppStatus   " + true);
                        addReport("应用风控", "uninstall " + s, riskBean.getRiskSubId());
                        isRiskBeans = true;
                    }
                }
            }
        }

        HzLog.debug("risk_sdk", "checkAppStatus   " + isRiskBeans);
        return isRiskBeans;

    }

    /**
     * Synchronized, like the scans' nested blocks, so the index and the item are updated together.
     */
    private synchronized void setHitIndex(int index) {
        mHitIndex = index;
        HzLog.debug("risk_sdk", "当前命中的方案：" + mHitIndex);
    }

    /**
     * LocationManager2 decides membership. The report key is the location text, so different
     * locations give different keys; a null list never hits.
     */
    private boolean checkCityRisk(RiskBean riskBean) {
        List<String> cityList = riskBean.getRiskCondition().getCity();
        if (cityList != null && LocationManager2.getInstance().isCityInList(cityList)) {
            HzLog.debug("risk_sdk", "checkCityCode   " + true);
            addReport("城市风控", LocationManager2.getInstance().getLocationText(), riskBean.getRiskSubId());
            return true;
        }

        HzLog.debug("risk_sdk", "checkCityCode   " + false);
        return false;
    }

    /**
     * mCurrentRiskItem, mHitIndex and the finish counter are cleared before any scan starts,
     * because the scans compare against them and onCheckFinished counts toward six.
     */
    private void resetAndCheck() {
        mCurrentRiskItem = null;
        mHitIndex = -1;
        mFinishCheckCount = 0;

        RiskAdManager.reset();

        // 计算今天是一年中的第几天
        Calendar calendar = Calendar.getInstance();
        // The day is computed from the current time on each round, not from the time of the fetch.
        calendar.setTime(new Date());
        mCurrentDay = calendar.get(DAY_OF_YEAR);
        // 每天更新记录的风控条件key
        int riskDay = ConfigStore.getInstance().getInt("riskDay", mCurrentDay);
        if (riskDay != mCurrentDay) {
            // 第二天清空Sp中riskConditionKey数据
            HzLog.debug("risk_sdk", "第二天清空Sp中riskConditionKey数据");
            ConfigStore.getInstance().putString("riskConditionKey", "");
            ConfigStore.getInstance().putInt("riskAdDayShowNum", 0);
            mRiskConditionKeys.clear();
            mLastHitRiskKeys = "";
        }

        // The common scan is submitted before the asynchronous status checks are started.
        updateCommonRiskConfig();
        checkRiskStatus();
    }

    /**
     * Compares the two key sets by sorting both and joining them with trailing commas. Example:
     * last "b,a," becomes [a, b] and then "a,b,"; if this round hit b and a, the joined "a,b,"
     * matches, and nothing is uploaded or saved.
     */
    private void collectRiskKeys() {
        Collections.sort(mHitRiskKeys);


        List<String> tempKeys = new ArrayList<>();
        // Stored text without a comma is not parsed, so tempKeys stays empty and mLastHitRiskKeys
        // becomes empty below.
        if (!TextUtils.isEmpty(mLastHitRiskKeys) && mLastHitRiskKeys.contains(",")) {
            String[] array = mLastHitRiskKeys.split(",");
            for (String s : array) {
                if (!TextUtils.isEmpty(s)) {
                    tempKeys.add(s);
                }
            }
            Collections.sort(tempKeys);
        }

        String hitKeys = joinHitKeys();
        HzLog.debug("risk_sdk", "本次命中风控条件：" + hitKeys);

        mLastHitRiskKeys = joinWithComma(tempKeys);

        HzLog.debug("risk_sdk", "上次命中风控条件：" + mLastHitRiskKeys);

        // An empty current result never matches, so a round with no hits still writes the day and
        // stores the empty key string.
        if (!TextUtils.isEmpty(hitKeys) && hitKeys.equals(mLastHitRiskKeys)) {
            HzLog.debug("risk_sdk", "本次命中风控条件和上次一致，不上报");
            return;
        }
        // Uploads are started before the day and keys are stored, and they finish asynchronously.
        uploadReports();
        ConfigStore.getInstance().putInt("riskDay", mCurrentDay);

        mLastHitRiskKeys = hitKeys;
        ConfigStore.getInstance().putString("lastRiskConditionKeys", mLastHitRiskKeys);


    }

    /**
     * A category is active when its config object is present. Its risk flag stays false unless the
     * category's package list is non-empty and the counts pass, so an active category with no
     * packages prevents a hit.
     */
    private boolean checkMachineRisk(RiskBean riskBean, AppCategoryBean appCategoryBean) {
        boolean isRiskBeans = false;
        RiskConditionBean.MachineRiskDTO machineRiskControl = riskBean.getRiskCondition().getMachineRiskControl();

        if (machineRiskControl != null) {
            long currentTimeMillis = System.currentTimeMillis();
            //获取所有的包名，然后再去遍历
            List<AppInfo.InstalledApp2> installedApps = AppInfo.getInstalledApps(XUtil.getContext());

            boolean needCheckNormalApp = false;
            boolean normalAppRisk = false;
            if (machineRiskControl.getNormalApp() != null) {
                needCheckNormalApp = true;
            }
            if (needCheckNormalApp && appCategoryBean.getNormalPackageList() != null && !appCategoryBean.getNormalPackageList().isEmpty()) {
                int normalPackageCount = 0;
                for (String normalPackage : appCategoryBean.getNormalPackageList()) {
                    AppInfo.InstalledApp2 appInfo = findApp(installedApps, normalPackage);
                    if (appInfo != null) {
                        normalPackageCount += 1;
                    }
                }
                // Having few normal apps is the risk: with normalAppNum 5, three installed apps
                // hit and six do not, because the test is <=.
                if (normalPackageCount <= machineRiskControl.getNormalApp().getNormalAppNum()) {
                    normalAppRisk = true;
                }
            }


            //对pgPackageList进行检测
            boolean needCheckPgApp = false;
            // The pg flag is set only by the count test below.
            boolean pgAppRisk = false;
            if (machineRiskControl.getPgApp() != null) {
                needCheckPgApp = true;
            }
            // 检测pg应用
            if (needCheckPgApp && appCategoryBean.getPgPackageList() != null && !appCategoryBean.getPgPackageList().isEmpty()) {
                int pgPackageCount = 0;
                int installPgPackageCount = 0;
                boolean needCheckInstallTime = false;
                if (machineRiskControl.getPgApp().getPgInstallcheck() != null) {
                    needCheckInstallTime = true;
                }
                for (String pgPackage : appCategoryBean.getPgPackageList()) {
                    AppInfo.InstalledApp2 appInfo = findApp(installedApps, pgPackage);
                    if (appInfo != null) {
                        pgPackageCount += 1;
                        //如果判断安装时间，则老应用累加
                        if (needCheckInstallTime && (currentTimeMillis - appInfo.getInstallTime()) >= (machineRiskControl.getPgApp().getPgInstallcheck().getPgAppInstallDay() * 24 * 60 * 60 * 1000L)) {
                            // Install age is compared in milliseconds. For example,
                            // pgAppInstallDay 7 gives 7 × 86,400,000 = 604,800,000 ms, and only
                            // apps installed at least that long ago count as old.
                            installPgPackageCount += 1;
                        }
                    }
                }
                // Requires at least pgAppNum installed apps and, when the install check is
                // configured, at least installPgAppNum old ones. Example: pgAppNum 3,
                // installPgAppNum 2, four installed of which one is old gives no hit.
                if (pgPackageCount >= machineRiskControl.getPgApp().getPgAppNum() && (!needCheckInstallTime || installPgPackageCount >= machineRiskControl.getPgApp().getPgInstallcheck().getInstallPgAppNum())) {
                    pgAppRisk = true;
                }
            }

            //对xsPackageList进行检测
            boolean needCheckXsApp = false;
            boolean xsAppRisk = false;
            if (machineRiskControl.getXsApp() != null) {
                needCheckXsApp = true;
            }
            if (needCheckXsApp && appCategoryBean.getXsPackageList() != null && !appCategoryBean.getXsPackageList().isEmpty()) {
                int xsPackageCount = 0;
                int installXsPackageCount = 0;
                boolean needCheckInstallTime = false;
                if (machineRiskControl.getXsApp().getXsInstallcheck() != null) {
                    needCheckInstallTime = true;
                }
                for (String xsPackage : appCategoryBean.getXsPackageList()) {
                    AppInfo.InstalledApp2 appInfo = findApp(installedApps, xsPackage);
                    if (appInfo != null) {
                        xsPackageCount += 1;
                        //如果判断安装时间，则老应用累加
                        if (needCheckInstallTime && (currentTimeMillis - appInfo.getInstallTime()) >= (machineRiskControl.getXsApp().getXsInstallcheck().getXsAppInstallDay() * 24 * 60 * 60 * 1000L)) {
                            installXsPackageCount += 1;
                        }
                    }
                }
                // Same rule as the pg category, using the xs thresholds.
                if (xsPackageCount >= machineRiskControl.getXsApp().getXsAppNum() && (!needCheckInstallTime || installXsPackageCount >= machineRiskControl.getXsApp().getXsInstallcheck().getInstallXsAppNum())) {
                    xsAppRisk = true;
                }
            }
            HzLog.debug("risk_sdk", "needCheckNormalApp: " + needCheckNormalApp + ", needCheckPgApp: " + needCheckPgApp + ", needCheckXsApp: " + needCheckXsApp);
            // The seven branches cover every non-empty set of active categories, and each requires
            // all active categories to be at risk. When none is active, no branch runs and the
            // method returns false.
            if (needCheckNormalApp && !needCheckPgApp && !needCheckXsApp) {
                isRiskBeans = normalAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk normalAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl normalApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (!needCheckNormalApp && needCheckPgApp && !needCheckXsApp) {
                isRiskBeans = pgAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk pgAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl pgApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (!needCheckNormalApp && !needCheckPgApp && needCheckXsApp) {
                isRiskBeans = xsAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk xsAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl xsApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (needCheckNormalApp && needCheckPgApp && !needCheckXsApp) {
                isRiskBeans = normalAppRisk && pgAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk normalAppRisk&pgAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl normalApp pgApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (needCheckNormalApp && !needCheckPgApp && needCheckXsApp) {
                isRiskBeans = normalAppRisk && xsAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk normalAppRisk&xsAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl normalApp xsApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (!needCheckNormalApp && needCheckPgApp && needCheckXsApp) {
                isRiskBeans = pgAppRisk && xsAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk pgAppRisk&xsAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl pgApp xsApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (needCheckNormalApp && needCheckPgApp && needCheckXsApp) {
                isRiskBeans = normalAppRisk && pgAppRisk && xsAppRisk;
                if (isRiskBeans) {
                    HzLog.debug("risk_sdk", "checkTaskDeviceRisk normalAppRisk&pgAppRisk&xsAppRisk" + " true");
                    addReport("任务机风控", "machineRiskControl normalApp pgApp xsApp", riskBean.getRiskSubId());
                    return true;
                }
            }
        }
        HzLog.debug("risk_sdk", "checkMachineRiskRisk   " + false);
        return false;
    }

    /**
     * 定时向服务器请求最新的风控配置
     */
    private void scheduleRiskTimer() {
        // Each call creates a new Timer with its own thread. The fetch condition uses
        // risk_timer_time, which a successful fetch writes and init zeroes.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // If risk_timer_time was zeroed by init with no success since, the elapsed value
                // is the full epoch time, so the first tick fetches. After a success at time T,
                // the next fetch comes at the first 20-second tick after T plus 5 minutes.
                long riskTimerTime = System.currentTimeMillis() - ConfigStore.getInstance().getLong("risk_timer_time", 0);
                HzLog.debug("risk_sdk", "riskTimerTime:  " + riskTimerTime);
                // 如果大于五分钟，则重新请求配置
                if (riskTimerTime > 5 * 60 * 1000) {
                    requestRiskConfig();
                }
            }
        }, 5 * 60 * 1000, 20 * 1000); // 首次延迟5分钟，之后每20秒检测一次sp中的记录时间
    }


    /**
     * 根据城市code更新风控识别码
     */
    public synchronized void updateCityRiskConfig() {

        // The synchronized method only submits the task. The scan runs later on the network
        // executor and locks the instance only around the item update.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                try {
                    HzLog.error4("risk_sdk", " updateCityRiskConfig");
                    if (mRiskBeanList != null && mRiskBeanList.size() > 0) {
                        int index = 0;
                        for (RiskBean riskBean : mRiskBeanList) {
                            // Only the first matching plan is considered. Example: with mHitIndex
                            // 2, a match at index 1 replaces the item, while a match at index 3
                            // leaves it unchanged.
                            if (riskBean.getRiskCondition() != null && checkCityRisk(riskBean)) {
                                synchronized (RiskConfigManager.this) {
                                    if (index >= mHitIndex && mHitIndex != -1) {
                                        // 如果当前定时任务中命中的风控方案，比之前返回的方案还要后面，则直接break，定时任务不需要执行
                                        break;
                                    }
                                    mCurrentRiskItem = riskBean.getRiskItem();
                                    RiskAdManager.refreshLimitAdInfo();
                                    setHitIndex(index);
                                }
                                break;
                            }
                            index++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HzLog.debug("risk_sdk", "updateCityRiskConfig checkRiskFinish");
                    // Runs even when the list is null or a check throws, so the round count always
                    // advances by one.
                    onCheckFinished();
                }
            }
        });
    }

    /**
     * Same scan as the city update, using the task-device rule with the given category lists; a
     * failure inside it is caught and still counts as finished.
     */
    public synchronized void updateTaskDeviceRisk(AppCategoryBean appCategoryBean) {

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                try {
                    HzLog.error4("risk_sdk", " updateTaskDeviceRisk");
                    if (mRiskBeanList != null && mRiskBeanList.size() > 0) {
                        int index = 0;
                        for (RiskBean riskBean : mRiskBeanList) {
                            if (riskBean.getRiskCondition() != null && checkMachineRisk(riskBean, appCategoryBean)) {
                                synchronized (RiskConfigManager.this) {
                                    if (index >= mHitIndex && mHitIndex != -1) {
                                        // 如果当前定时任务中命中的风控方案，比之前返回的方案还要后面，则直接break，定时任务不需要执行
                                        break;
                                    }
                                    mCurrentRiskItem = riskBean.getRiskItem();
                                    RiskAdManager.refreshLimitAdInfo();
                                    setHitIndex(index);
                                }
                                break;
                            }
                            index++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HzLog.debug("risk_sdk", "updateTaskDeviceRisk checkRiskFinish");
                    onCheckFinished();
                }
            }
        });
    }

    /**
     * 根据数字联盟风控数据更新风控识别码
     */
    public synchronized void updateSmRiskConfig() {
        // Same scan as the city update, matching the stored cheat type.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {

                try {

                    HzLog.error4("risk_sdk", " updateSmRiskConfig");
                    if (mRiskBeanList != null && mRiskBeanList.size() > 0) {
                        int index = 0;
                        for (RiskBean riskBean : mRiskBeanList) {
                            if (riskBean.getRiskCondition() != null && checkSmRisk(riskBean)) {
                                synchronized (RiskConfigManager.this) {
                                    if (index >= mHitIndex && mHitIndex != -1) {
                                        // 如果当前定时任务中命中的风控方案，比之前返回的方案还要后面，则直接break，定时任务不需要执行
                                        break;
                                    }
                                    mCurrentRiskItem = riskBean.getRiskItem();
                                    RiskAdManager.refreshLimitAdInfo();
                                    setHitIndex(index);
                                }
                                break;
                            }
                            index++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HzLog.debug("risk_sdk", "updateSmRiskConfig checkRiskFinish");
                    onCheckFinished();
                }
            }
        });
    }

    /**
     * 根据通用风控信息更新风控识别码
     */
    public synchronized void updateCommonRiskConfig() {

        // Runs the device, app and channel checks for every plan, so all hits are reported, but
        // sets the item only when none has been chosen yet. Unlike the other scans, a lower index
        // here does not replace an existing item.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                try {

                    HzLog.error4("risk_sdk", " updateCommonRiskConfig");
                    if (mRiskBeanList != null && mRiskBeanList.size() > 0) {
                        // Empties the hit keys and queued reports when this scan starts;
                        // resetAndCheck calls this scan at the start of a round.
                        synchronized (RiskConfigManager.this) {
                            mHitRiskKeys.clear();
                            mPendingReports.clear();
                        }
                        int index = 0;
                        for (RiskBean riskBean : mRiskBeanList) {
                            if (riskBean.getRiskCondition() != null) {
                                // All three checks run before the combined test, so each one
                                // records its own reports.
                                boolean isDeviceRisk = checkDeviceRisk(riskBean);
                                boolean isAppRisk = checkAppStatus(riskBean);
                                boolean isCidRisk = checkChannelRisk(riskBean);

                                // 采用第一条命中的方案，其余命中的风控条件仍记录上报
                                if (isDeviceRisk || isAppRisk || isCidRisk) {
                                    synchronized (RiskConfigManager.this) {
                                        if (mCurrentRiskItem == null) {
                                            mCurrentRiskItem = riskBean.getRiskItem();
                                            RiskAdManager.refreshLimitAdInfo();
                                            setHitIndex(index);
                                        }
                                    }
                                }
                            }
                            index++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HzLog.debug("risk_sdk", "updateCommonRiskConfig checkRiskFinish");
                    onCheckFinished();
                }
            }
        });
    }

    /**
     * 将命中后的风控条件key记录到sp中
     */
    public void addRiskConditionKey(String key) {
        // Duplicate keys are ignored by the set, and the whole set is rewritten to storage on
        // every call.
        mRiskConditionKeys.add(key);
        ConfigStore.getInstance().putString("riskConditionKey", JsonUtil.toJson(mRiskConditionKeys));
    }

    // 检查存储根目录下是否有MT管理器的MT2目录
    public boolean hasMtManager() {
        // Looks for a direct child named MT2 in the storage root. Any exception, including one
        // thrown by getStorageRoot, makes the method return false.
        try {
            File f = getStorageRoot();
            if (f != null && f.listFiles() != null && f.listFiles().length > 0) {
                for (File v : f.listFiles()) {
                    if ("MT2".equals(v.getName())) {
                        HzLog.info3("已安装 MT管理器", f.getAbsolutePath() + " 已安装 MT管理器");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same trailing-comma format as joinWithComma. collectRiskKeys sorts mHitRiskKeys first, so
     * the joined order is stable.
     */
    public String joinHitKeys() {
        if (mHitRiskKeys == null || mHitRiskKeys.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : mHitRiskKeys) {
            sb.append(item);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Returns the live field, which can be null.
     */
    public List<RiskBean> getRiskBeans() {
        return mRiskBeanList;
    }

    /**
     * Synchronized so concurrent scans cannot lose increments. Every call at six or more repeats
     * the key comparison and the callback, which receives null when no plan hit.
     */
    public synchronized void onCheckFinished() {
        mFinishCheckCount += 1;
        HzLog.debug("risk_sdk", "checkRiskFinish：" + mFinishCheckCount);
        if (mFinishCheckCount >= 6) {// 如果风控检验全部结束就回调！！！
            mCheckFinished = true;
            collectRiskKeys();
            if (mCallBack != null) mCallBack.onRiskItemLoaded(mCurrentRiskItem);
        }
    }

    // 根据root检测结果更新风控识别码
    public synchronized void updateRootRiskConfig() {

        // Unlike the other scans, the root report is added before the index test, so it is
        // reported even when an earlier plan already holds the item.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                try {

                    HzLog.error4("risk_sdk", " updateRootRiskConfig");
                    if (mRiskBeanList != null && mRiskBeanList.size() > 0) {
                        int index = 0;
                        for (RiskBean riskBean : mRiskBeanList) {
                            // Requires both a device list containing root and a rooted device, and
                            // stops at the first such plan.
                            if (riskBean.getRiskCondition() != null && riskBean.getRiskCondition().getDevice() != null && riskBean.getRiskCondition().getDevice().contains("root") && DeviceRiskChecker.getInstance().isRooted()) {

                                addReport("设备风控", "device " + "root", riskBean.getRiskSubId());

                                synchronized (RiskConfigManager.this) {
                                    if (index < mHitIndex || mHitIndex == -1) {
                                        mCurrentRiskItem = riskBean.getRiskItem();
                                        RiskAdManager.refreshLimitAdInfo();
                                        setHitIndex(index);
                                    }
                                }
                                HzLog.debug("risk_sdk", "命中Root");
                                break;
                            }
                            index++;

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HzLog.debug("risk_sdk", "updateRootRiskConfig checkRiskFinish");
                    onCheckFinished();
                }
            }
        });
    }

    /**
     * Same scan with the behavior rule; it logs no finish message but still counts one finished
     * check.
     */
    public synchronized void updateBehaviorRiskConfig() {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                try {
                    HzLog.error4("risk_sdk", " updateBehaviorRiskConfig");
                    if (mRiskBeanList != null && mRiskBeanList.size() > 0) {
                        int index = 0;
                        for (RiskBean riskBean : mRiskBeanList) {
                            if (riskBean.getRiskCondition() != null && checkBehaviorRisk(riskBean)) {
                                synchronized (RiskConfigManager.this) {
                                    if (index >= mHitIndex && mHitIndex != -1) {
                                        // 如果当前定时任务中命中的风控方案，比之前返回的方案还要后面，则直接break，定时任务不需要执行
                                        break;
                                    }
                                    mCurrentRiskItem = riskBean.getRiskItem();
                                    RiskAdManager.refreshLimitAdInfo();
                                    setHitIndex(index);
                                }

                                break;
                            }
                            index++;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onCheckFinished();
                }
            }
        });
    }

    /**
     * Returns the current item. When a finished round left the item null and no fetch is running,
     * it also starts a refetch, but the caller still gets null on this call.
     */
    public RiskItemBean getRiskItem() {
        if (mCurrentRiskItem == null && mCheckFinished && !mIsRequesting) {
            HzLog.debug("risk_sdk", "风控结果为null，重新请求配置");
            requestRiskConfig();
        }
        return mCurrentRiskItem;
    }

    /**
     * Time the root status check was last started; 0 until the first round.
     */
    private long mLastRiskRefreshTime;

    /**
     * Order matters: the callback and the stored keys are set before the config request, because a
     * successful request starts a round that reads them.
     */
    public void init(RiskLoadCallback callBack) {
        // 初始化安全检测
        DeviceRiskChecker.getInstance().registerAccessibilityListener(XUtil.getContext());

        // 每次启动时重置上次请求配置的时间
        ConfigStore.getInstance().putLong("risk_timer_time", 0);
        mCallBack = callBack;
        // 从SP中取出风控条件key
        String riskConditionKeys = ConfigStore.getInstance().getString("riskConditionKey", "");
        if (!TextUtils.isEmpty(riskConditionKeys)) {
            mRiskConditionKeys = JsonUtil.fromJson(riskConditionKeys, new TypeToken<HashSet<String>>() {
            }.getType());
        }

        // 从SP中取出之前上报的风控条件
        mLastHitRiskKeys = ConfigStore.getInstance().getString("lastRiskConditionKeys", "");

        // If this request is skipped for lack of network, the zeroed timer time makes the first
        // timer tick, 5 minutes later, fetch the config.
        requestRiskConfig();
        // 分类检测
        AppCategoryManager.getInstance().refreshCategory();
        TrackingManager.getInstance().ensureTracking();
        // 定时拉取服务器更新风控配置Sp中的风控数据以及时间
        scheduleRiskTimer();
    }

    /**
     * From Android Q on, it climbs from the app's external files directory until the path no
     * longer contains /Android. Example: /storage/emulated/0/Android/data/<package>/files climbs
     * through .../<package>, .../data and .../Android, then stops at /storage/emulated/0.
     */
    public File getStorageRoot() {
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File dir = SdkCore.context.getExternalFilesDir(null);
            while (true) {
                // requireNonNull throws if the files directory is unavailable or the top of the
                // tree is passed; hasMtManager catches that.
                dir = Objects.requireNonNull(dir).getParentFile();
                if (!Objects.requireNonNull(dir).getAbsolutePath().contains("/Android")) {
                    break;
                }
            }

            file = Objects.requireNonNull(dir);
        } else {
            // Older versions use the public external storage directory directly.
            File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
            file = new File(root.toURI());
        }
        return file;
    }
}
