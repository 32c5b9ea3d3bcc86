/*
 * Decides whether ads, tasks and other features may run on this device by combining risk-SDK
 * configuration with server-side watch counts for the current user. init must be called once. It
 * starts RiskAdManager, restores today's cached counts into videoWatchNum, then fires the
 * watch-count request, the risk refresh and the whitelist request, and starts a background
 * install-time check. Most is...Reached methods share one shape: return false when their limit
 * block is missing, read a count from videoWatchNum, compare it with a positive limit, and let
 * whiteUser force false. Tag methods test the risk SDK's tag set, and a whitelisted user also
 * turns them off.
 */
package com.hz.wzsdk.core.bll;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.blackuser.WhiteInfo;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import risk.limitad.core.RiskAdManager;
import risk.limitad.core.RiskLoadCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Two mutable fields drive almost every answer: videoWatchNum (server counts) and whiteUser
 * (whitelist flag). Both start empty or false and are filled by asynchronous network callbacks
 * started in init. Until those callbacks arrive, the count checks mostly see zero counts, and tag
 * checks apply normally.
 */
public class AdRiskManager {

    /**
     * Latest server watch counts and ecpm totals. init restores it from the Gson JSON cache, and
     * each successful fetchVideoWatchNum replaces it. Null means no data: product and platform
     * checks then use a count of 0, and the per-network checks return false at once.
     */
    private VideoWatchNumBean videoWatchNum;

    private AdRiskManager() {

    }

    /**
     * 日激励视频次数存储key
     */
    public static final String SP_DAY_REWARD_COUNT = "sp_day_reward_count";

    /**
     * 日全屏视频次数存储key
     */
    public static final String SP_DAY_FULL_COUNT = "sp_day_full_count";

    /**
     * Key under which fetchVideoWatchNum stores the JSON form of videoWatchNum through
     * TodaySpUtils, and from which init reads it back on the next start.
     */
    public static final String SP_VIDEO_WATCH_NUM = "sp_video_watch_num";

    //是否是白名单用户
    private boolean whiteUser = false;

    /**
     * Lazy singleton. Java class loading creates InstanceHolder.INSTANCE on the first call here,
     * once and without explicit locking, and every later call returns that same object.
     */
    public static AdRiskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final AdRiskManager INSTANCE = new AdRiskManager();
    }

    /**
     * Entry point that must run before the checks are useful. Order matters: the risk SDK is reset
     * before init only on first launch. The cached counts are loaded before fetchVideoWatchNum(0)
     * so the checks have numbers while the request is in flight. The whitelist and install-time
     * checks start last.
     */
    public void init(Application application) {
        boolean isFirst = AppInfo.isFirstLaunch(application);
        if (isFirst) {
            RiskAdManager.reset();
        }
        // The callback passes the configured szlm_api_key. getCacheDays answers 0, and
        // onRiskItemLoaded reacts each time the risk SDK delivers a new risk item.
        RiskAdManager.init(application, ContentConfig.mBaseFinalBean.szlm_api_key, new RiskLoadCallback() {
            @Override
            public void onRiskItemLoaded(RiskItemBean riskItemBean) {

                Log.e("广告主屏蔽","风控刷新，更新屏蔽广告主判断");
                // QuickManager.updateLimitAd runs in doNext of a 500 ms one-shot timer rather than
                // synchronously inside the SDK callback. onComplete has nothing to do.
                RxTimerUtils.get().timer(500, new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long number) {
                        QuickManager.INSTANCE.updateLimitAd();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

            @Override
            public int getCacheDays() {
                //配置缓存时间
                return 0;
            }
        });
        //读取当天缓存的观看数据
        String videoWatchNumStr = TodaySpUtils.getString(SP_VIDEO_WATCH_NUM, "");
        // An empty string is the default when nothing is cached. In that case videoWatchNum stays
        // null until the network request succeeds.
        if (!TextUtils.isEmpty(videoWatchNumStr)) {
            videoWatchNum = GsonUtils.fromJson(videoWatchNumStr, VideoWatchNumBean.class);
        }
        // Argument 0 asks for all five QuickManager limit lists (reward, full-screen, info,
        // banner, interstitial) to be refreshed once the counts arrive.
        fetchVideoWatchNum(0);
        // Calls RiskAdManager.refreshLimitAdInfo, which is a different refresh from
        // updateRiskConfig's refreshRiskConfig.
        refreshConfig();
        // Until this request succeeds, whiteUser stays false, so a whitelisted user is still
        // limited in the meantime.
        requestWhiteInfo();
        //判断安装卸载应用时间
        scheduleRiskCheck(application);
    }

    public void release() {
    }

    /**
     * 在后台线程检查已安装应用的安装、更新时间
     * @param context
     */
    public void scheduleRiskCheck(Context context) {
        // The installed-package scan runs on TaskRunner's background thread so init returns
        // without walking the package list.
        TaskRunner.getInstance().postToBackground(new Runnable() {
            @Override
            public void run() {
                // Arguments: keep installs from the last 6 months, compare the earliest against a
                // 20-day gap, and disable the update-time stage with 0 and 0. With value2 or time2
                // at 0, the result comes from the install stage alone.
                checkInstallTimeLimit(context, 6, 20, 0, 0);
            }
        });
    }

    /**
     * Counts scheduleRetry calls across the whole singleton. Calls 1 to 5 start a timer; the sixth
     * resets the count to 0 and starts none, so the cycle repeats every six calls.
     */
    int retryCount = 0;

    /**
     * 刷新风控sdk配置
     */
    public void updateRiskConfig() {
        // Forwards to RiskAdManager.refreshRiskConfig. refreshConfig below calls
        // refreshLimitAdInfo instead, so the two are not interchangeable.
        RiskAdManager.refreshRiskConfig();
    }

    /**
     * 延迟执行，连续超过5次后重置计数并放弃
     */
    public void scheduleRetry(final long time, long delay, final int type) {
        // The counter is incremented before the test. Example: retryCount 5 becomes 6, 6 > 5, so
        // it resets to 0 and returns without scheduling.
        if (++retryCount > 5) {
            retryCount = 0;
            return;
        }
        // Starts an RxTimerUtils timer of delay milliseconds. In this class checkInstallTimeLimit
        // is the only caller, and it always passes a delay of 0.
        RxTimerUtils.get().timer(delay, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据已安装应用的安装、更新时间判断
     *
     * @param context
     * @param value   统计安装时间的范围[月]
     * @param time    与最早安装时间比较的间隔[天]
     * @param value2  统计更新时间的范围[月]
     * @param time2   与最早更新时间比较的间隔[天]
     */
    final void checkInstallTimeLimit(Context context, int value, int time, int value2, int time2) {
        // Two-stage check. Stage one keeps apps installed within value months and asks whether the
        // oldest of them is younger than time days. Only if it is, and the update stage is
        // enabled, stage two does the same with update times, value2 and time2. The outcome
        // reaches scheduleRetry as type 1 for "recent" and type 0 otherwise.
        List<AppInfo.InstalledApp2> lists = com.hz.sdk.core.utils.AppInfo.getInstalledApps(context);
        // With no package list there is nothing to compare, so the method returns without calling
        // scheduleRetry. This differs from the empty-window case below, which falls back to this
        // app's own install time.
        if (lists == null || lists.isEmpty()) {
            return;
        }
        // Setting either the month range or the day gap to 0 disables the whole check.
        if (value == 0 || time == 0) {
            return;
        }
        // The list is a copy, so the removals below leave lists intact. The update stage builds
        // its own fresh copy from lists.
        List<AppInfo.InstalledApp2> list = new ArrayList<>(lists);
        Iterator<AppInfo.InstalledApp2> ite = list.iterator();

        long currentTime = System.currentTimeMillis();
        // A month is counted as 30 days. With value 6: 6*30*24*60*60 = 15,552,000 as int, then
        // *1000L gives 15,552,000,000 ms, i.e. 180 days. The factors before 1000L multiply as int,
        // so value must stay at most 828 to keep that product from overflowing.
        long limitTime = value * 30 * 24 * 60 * 60 * 1000L;
        // The loop removes null entries and apps installed limitTime or longer ago, leaving only
        // installs inside the window. The iterator's own remove is used so the list can be changed
        // while it is walked.
        while (ite.hasNext()) {
            AppInfo.InstalledApp2 installedApp = ite.next();
            if (installedApp == null) {
                ite.remove();
            } else {
                long disTime = currentTime - installedApp.getInstallTime();
                if (disTime >= limitTime) {
                    ite.remove();
                }
            }
        }
        if (!list.isEmpty()) {
            // Sorts ascending by install time so index 0 is the oldest install still inside the
            // window. The comparator returns only the sign of the long difference, because the raw
            // difference would not fit the int return type.
            Collections.sort(list, new Comparator<AppInfo.InstalledApp2>() {
                @Override
                public int compare(AppInfo.InstalledApp2 lhs, AppInfo.InstalledApp2 rhs) {
                    if ((lhs.getInstallTime() - rhs.getInstallTime()) > 0) {
                        return 1;
                    }
                    if ((lhs.getInstallTime() - rhs.getInstallTime()) < 0) {
                        return -1;
                    }
                    return 0;
                }
            }); // 按installTime升序排列
            HzLog.debug("RiskManager", "安装排除后列表排序：" + GsonUtils.toJson(list));
            // The list is non-empty here, so get(0) is safe and gives the earliest in-window
            // install time.
            long firstInstallTime = list.get(0).getInstallTime();
            HzLog.debug("RiskManager", "最小安装时间：" + firstInstallTime + ", time: " + time);
            // With time 20: 20*24*60*60 = 1,728,000, then *1000L gives 1,728,000,000 ms, i.e. 20
            // days. The int part overflows once time exceeds 24,855.
            long betweenTime = time * 24 * 60 * 60 * 1000L;
            long disTime2 = currentTime - firstInstallTime;
            HzLog.debug("RiskManager", "disTime：" + disTime2 + ", betweenTime: " + betweenTime);
            // Example: the oldest kept app was installed 10 days ago and time is 20, so disTime2 <
            // betweenTime and the "recent" branch runs. If it had been installed 30 days ago, the
            // method would go straight to type 0.
            if (disTime2 < betweenTime) {
                // When the update stage is disabled, which is how scheduleRiskCheck calls this
                // method, the recent-install result is final and is reported as type 1.
                if (value2 == 0 || time2 == 0) {
                    scheduleRetry(firstInstallTime, 0, 1);
                    return;
                }
                // Starts again from the full list, because list has already been filtered by
                // install time rather than by update time.
                List<AppInfo.InstalledApp2> list2 = new ArrayList<>(lists);
                Iterator<AppInfo.InstalledApp2> ite2 = list2.iterator();

                // Same 30-day month rule and the same int bound as before, now applied to value2:
                // it must stay at most 828.
                long limitTime2 = value2 * 30 * 24 * 60 * 60 * 1000L;
                while (ite2.hasNext()) {
                    AppInfo.InstalledApp2 installedApp = ite2.next();
                    if (installedApp == null) {
                        ite2.remove();
                    } else {
                        // Age is measured from the last update time, so an old app that was
                        // updated recently stays in the window.
                        long disTime = currentTime - installedApp.getUpdateTime();
                        if (disTime >= limitTime2) {
                            ite2.remove();
                        }
                    }
                }
                // If no app was updated within value2 months, this branch calls scheduleRetry with
                // no type at all.
                if (!list2.isEmpty()) {
                    // Sorts ascending by update time so index 0 is the earliest update inside the
                    // window. The comparator again returns only the sign of the difference.
                    Collections.sort(list2, new Comparator<AppInfo.InstalledApp2>() {
                        @Override
                        public int compare(AppInfo.InstalledApp2 lhs, AppInfo.InstalledApp2 rhs) {
                            if ((lhs.getUpdateTime() - rhs.getUpdateTime()) > 0) {
                                return 1;
                            }
                            if ((lhs.getUpdateTime() - rhs.getUpdateTime()) < 0) {
                                return -1;
                            }
                            return 0;
                        }
                    }); // 按updateTime升序排列
                    HzLog.debug("RiskManager", "更新时间排除后列表排序：" + GsonUtils.toJson(list2));
                    long firstUpdateTime = list2.get(0).getUpdateTime();
                    HzLog.debug("RiskManager", "最小更新时间：" + firstUpdateTime + ", 检查时间: " + time2);
                    // Example: time2 of 7 gives 7*86,400*1000 = 604,800,000 ms, so an earliest
                    // in-window update 3 days old counts as recent.
                    long betweenUpdateTime = time2 * 24 * 60 * 60 * 1000L;
                    long disTime3 = currentTime - firstUpdateTime;
                    HzLog.debug("RiskManager", "更新时间disTime：" + disTime3 + ", betweenUpdateTime: " + betweenUpdateTime);
                    // Type 1 when even the earliest in-window update is younger than time2 days;
                    // type 0 otherwise.
                    if (disTime3 < betweenUpdateTime) {
                        scheduleRetry(firstUpdateTime, 0, 1);
                    } else {
                        scheduleRetry(firstUpdateTime, 0, 0);
                    }
                }
            } else {
                // The earliest in-window install is at least time days old, so the update stage is
                // skipped and type 0 is reported.
                scheduleRetry(firstInstallTime, 0, 0);
            }
        } else {
            //范围内没有应用时使用本应用的首次安装时间
            PackageManager packageManager = context.getPackageManager();
            // Falls back to this package's own firstInstallTime. Any exception is only printed,
            // and then no scheduleRetry happens.
            try {
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Type 0 is passed here regardless of how recent this app's own install is.
                scheduleRetry(packInfo.firstInstallTime, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单产品单日ecpm达到上限
     */
    public boolean isOneProductDayEcpmReached(){
        // Each ecpm check needs the whole chain riskItemBean, ad and ecpmLimit. Any missing link
        // means no limit is configured, and the method returns false without looking at counts or
        // the whitelist.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getEcpmLimit() == null){
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskAdManager.getRiskItemBean().getAd().getEcpmLimit();
        boolean result = false;
        if (videoWatchNum != null){
            // A limit of 0 means unset and never triggers. Example: a counted value of 50 against
            // limit 50 gives true; 49 against 50 gives false. Without videoWatchNum the result
            // stays false.
            if (ecpmLimit.getOneProductDayEcpm() != 0 && videoWatchNum.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm()){
                HzLog.debug("risk_sdk","单产品单日ecpm达到上限：" + videoWatchNum.getOneProductDayEcpm());
                result = true;
            }
        }
        // The whitelist is applied after the log line. A whitelisted user can therefore log
        // "reached" and still get false.
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品终身ecpm达到上限
     */
    public boolean isOneProductLifeEcpmReached(){
        // Same shape as isOneProductDayEcpmReached, but it compares the product's lifetime ecpm
        // counter with its lifetime limit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getEcpmLimit() == null){
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskAdManager.getRiskItemBean().getAd().getEcpmLimit();
        boolean result = false;
        if (videoWatchNum != null){
            // A zero lifetime limit means unset. The comparison is >=, so reaching the limit
            // exactly already counts as reached.
            if (ecpmLimit.getOneProductLifeEcpm() != 0 && videoWatchNum.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm()){
                HzLog.debug("risk_sdk","单产品终身ecpm达到上限：" + videoWatchNum.getOneProductLifeEcpm());
                result = true;
            }
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台单日ecpm达到上限
     */
    public boolean isPlatformDayEcpmReached(){
        // Same shape as the product checks, using the platform-wide daily ecpm total and its
        // limit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getEcpmLimit() == null){
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskAdManager.getRiskItemBean().getAd().getEcpmLimit();
        boolean result = false;
        if (videoWatchNum != null){
            if (ecpmLimit.getPlatformDayEcpm() != 0 && videoWatchNum.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm()){
                HzLog.debug("risk_sdk","全平台单日ecpm达到上限：" + videoWatchNum.getPlatformDayEcpm());
                result = true;
            }
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台终身ecpm达到上限
     */
    public boolean isPlatformLifeEcpmReached(){
        // Same shape, using the platform-wide lifetime ecpm total and its limit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getEcpmLimit() == null){
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskAdManager.getRiskItemBean().getAd().getEcpmLimit();
        boolean result = false;
        if (videoWatchNum != null){
            if (ecpmLimit.getPlatformLifeEcpm() != 0 && videoWatchNum.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm()){
                HzLog.debug("risk_sdk","全平台终身ecpm达到上限：" + videoWatchNum.getPlatformLifeEcpm());
                result = true;
            }
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品或全平台的单日、终身ecpm任一达到上限
     */
    public boolean isEcpmLimitReached(){
        // Combines the four ecpm checks above in one call. As with them, a missing ecpmLimit block
        // returns false outright.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getEcpmLimit() == null){
            return false;
        }
        RiskItemBean.EcpmLimit ecpmLimit = RiskAdManager.getRiskItemBean().getAd().getEcpmLimit();
        boolean result = false;
        if (videoWatchNum != null){
            // An else-if chain, so evaluation stops at the first reached limit in this order:
            // product-day, product-life, platform-day, platform-life. Only that one is logged, and
            // the result is the same as ORing the four single checks before the whitelist
            // override.
            if (ecpmLimit.getOneProductDayEcpm() != 0 && videoWatchNum.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm()){
                HzLog.debug("risk_sdk","单产品单日ecpm达到上限：" + videoWatchNum.getOneProductDayEcpm());
                result = true;
            } else if (ecpmLimit.getOneProductLifeEcpm() != 0 && videoWatchNum.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm()){
                HzLog.debug("risk_sdk","单产品终身ecpm达到上限：" + videoWatchNum.getOneProductLifeEcpm());
                result = true;
            } else if (ecpmLimit.getPlatformDayEcpm() != 0 && videoWatchNum.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm()){
                HzLog.debug("risk_sdk","全平台单日ecpm达到上限：" + videoWatchNum.getPlatformDayEcpm());
                result = true;
            } else if (ecpmLimit.getPlatformLifeEcpm() != 0 && videoWatchNum.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm()){
                HzLog.debug("risk_sdk","全平台终身ecpm达到上限：" + videoWatchNum.getPlatformLifeEcpm());
                result = true;
            }
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品单日激励视频达到上限
     */
    public boolean isOneProductDayVideoReached(){
        // Needs a oneProductDayLimit block; without it the method returns false before touching
        // the local counter.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() == null){
            return false;
        }
        RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit();
        int num = 0;
        // The local counter key is SP_DAY_REWARD_COUNT joined to today's formatted date, so each
        // new day reads a fresh key that defaults to 0.
        String dateStr = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int saveNum = SPUtils.getInt(SP_DAY_REWARD_COUNT + dateStr, 0);
        num = saveNum;
        // The server count wins when present and is written over the local counter.
        // incrementDayRewardCount's local increments therefore decide the result only while
        // videoWatchNum is null.
        if (videoWatchNum != null){
            int netNum = videoWatchNum.getOneProductDayVideo();
            num = netNum;
            SPUtils.putInt(SP_DAY_REWARD_COUNT + dateStr, netNum);
        }
        HzLog.debug("risk_sdk","今日激励视频展示数：" + num);
        boolean result = false;
        // A limit of 0 or below means unset. Example: limit 20, num 20 gives true; num 19 gives
        // false.
        if (num >= limit.getOneProductDayVideo() && limit.getOneProductDayVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品单日全屏视频达到上限
     */
    public boolean isOneProductDayFullVideoReached(){
        // The full-screen counterpart of isOneProductDayVideoReached, backed by the
        // SP_DAY_FULL_COUNT key of the day.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() == null){
            return false;
        }
        RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit();
        int num = 0;
        String dateStr = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int saveNum = SPUtils.getInt(SP_DAY_FULL_COUNT + dateStr, 0);
        num = saveNum;
        // When server data exists, its full-screen count replaces the locally incremented value,
        // both for this decision and in storage.
        if (videoWatchNum != null){
            int netNum = videoWatchNum.getOneProductDayFullVideo();
            num = netNum;
            SPUtils.putInt(SP_DAY_FULL_COUNT + dateStr, netNum);
        }
        HzLog.debug("risk_sdk","今日全屏视频展示数：" + num);
        boolean result = false;
        // Example: limit 5 with a local count of 5 while the server has not answered yet gives
        // true.
        if (num >= limit.getOneProductDayFullVideo() && limit.getOneProductDayFullVideo() > 0){
            result = true;
        }

        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品单日插屏达到上限
     */
    public boolean isOneProductDayInterstitialReached(){
        // Unlike reward and full-screen video, no local counter backs this check. Without server
        // data num stays 0, so the result is false whenever the limit is positive.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() == null){
            return false;
        }
        RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductDayinterstitial();
        }
        HzLog.debug("risk_sdk","今日插屏展示数：" + num);
        boolean result = false;
        // The order of the two conditions does not matter here. A positive limit and a count at or
        // above it are both required.
        if (num >= limit.getOneProductDayinterstitial() && limit.getOneProductDayinterstitial() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品单日信息流达到上限
     */
    public boolean isOneProductDayInfoReached(){
        // Daily info-ad counterpart. It uses server counts only, with no local fallback.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() == null){
            return false;
        }
        RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductDayinfoad();
        }
        HzLog.debug("risk_sdk","今日信息流展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductDayinfoad() && limit.getOneProductDayinfoad() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品单日banner展示达到上限
     */
    public boolean isOneProductDayBannerReached(){
        // Daily banner counterpart. It uses server counts only, with no local fallback.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit() == null){
            return false;
        }
        RiskItemBean.OneProductDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductDaybanner();
        }
        HzLog.debug("risk_sdk","今日Banner展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductDaybanner() && limit.getOneProductDaybanner() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品终身激励视频达到上限
     */
    public boolean isOneProductLifeVideoReached(){
        // Lifetime checks read oneProductLifeLimit; a missing block returns false.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() == null){
            return false;
        }
        // Lifetime values come only from the server's videoWatchNum. Nothing in this class
        // increments them locally.
        RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductLifeVideo();
        }
        HzLog.debug("risk_sdk","当前产品终身激励视频展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductLifeVideo() && limit.getOneProductLifeVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品终身全屏视频达到上限
     */
    public boolean isOneProductLifeFullVideoReached(){
        // Lifetime full-screen counterpart; same rules: a positive limit and a count at or above
        // it, then the whitelist override.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() == null){
            return false;
        }
        RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductLifeFullVideo();
        }
        HzLog.debug("risk_sdk","当前产品终身全屏视频展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductLifeFullVideo() && limit.getOneProductLifeFullVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品终身插屏达到上限
     */
    public boolean isOneProductLifeInterstitialReached(){
        // Lifetime interstitial counterpart of the product checks.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() == null){
            return false;
        }
        RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductLifeinterstitial();
        }
        HzLog.debug("risk_sdk","当前产品终身插屏展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductLifeinterstitial() && limit.getOneProductLifeinterstitial() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品终身信息流达到上限
     */
    public boolean isOneProductLifeInfoReached(){
        // Lifetime info-ad counterpart of the product checks.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() == null){
            return false;
        }
        RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductLifeinfoad();
        }
        HzLog.debug("risk_sdk","当前产品终身信息流展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductLifeinfoad() && limit.getOneProductLifeinfoad() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 单产品终身banner达到上限
     */
    public boolean isOneProductLifeBannerReached(){
        // Lifetime banner counterpart of the product checks.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit() == null){
            return false;
        }
        RiskItemBean.OneProductLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getOneProductLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getOneProductLifebanner();
        }
        HzLog.debug("risk_sdk","当前产品终身Banner展示数：" + num);
        boolean result = false;
        if (num >= limit.getOneProductLifebanner() && limit.getOneProductLifebanner() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台激励视频单日达到上限
     */
    public boolean isPlatformDayVideoReached(){
        // Platform-wide checks read platformDayLimit and the platform fields of videoWatchNum; a
        // missing block returns false.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() == null){
            return false;
        }
        RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformDayVideo();
        }
        HzLog.debug("risk_sdk","全平台激励视频单日展示数：" + num);
        boolean result = false;
        // Example: platform limit 30 with 31 shown today gives true. Overshooting still counts as
        // reached because the test is >=.
        if (num >= limit.getPlatformDayVideo() && limit.getPlatformDayVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台插屏视频单日达到上限
     */
    public boolean isPlatformDayInterstitialReached(){
        // Platform-wide daily interstitial counterpart.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() == null){
            return false;
        }
        RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformDayinterstitial();
        }
        HzLog.debug("risk_sdk","全平台插屏视频单日展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformDayinterstitial() && limit.getPlatformDayinterstitial() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台信息流单日达到上限
     */
    public boolean isPlatformDayInfoReached(){
        // Platform-wide daily info-ad counterpart.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() == null){
            return false;
        }
        RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformDayinfoad();
        }
        HzLog.debug("risk_sdk","全平台信息流单日展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformDayinfoad() && limit.getPlatformDayinfoad() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台Banner单日达到上限
     */
    public boolean isPlatformDayBannerReached(){
        // Platform-wide daily banner counterpart.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() == null){
            return false;
        }
        RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformDaybanner();
        }
        HzLog.debug("risk_sdk","全平台Banner单日展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformDaybanner() && limit.getPlatformDaybanner() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台激励视频终身达到上限
     */
    public boolean isPlatformLifeVideoReached(){
        // Platform-wide lifetime checks read platformLifeLimit; a missing block returns false.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() == null){
            return false;
        }
        RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformLifeVideo();
        }
        HzLog.debug("risk_sdk","全平台激励视频终身展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformLifeVideo() && limit.getPlatformLifeVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台插屏终身达到上限
     */
    public boolean isPlatformLifeInterstitialReached() {
        // Platform-wide lifetime interstitial counterpart.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() == null) {
            return false;
        }
        RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit();
        int num = 0;
        if (videoWatchNum != null) {
            num = videoWatchNum.getPlatformLifeinterstitial();
        }
        HzLog.debug("risk_sdk", "全平台插屏终身展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformLifeinterstitial() && limit.getPlatformLifeinterstitial() > 0) {
            result = true;
        }
        if (whiteUser) {
            return false;
        }
        return result;
    }

    /**
     * 全平台信息流终身达到上限
     */
    public boolean isPlatformLifeInfoReached() {
        // Platform-wide lifetime info-ad counterpart.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() == null) {
            return false;
        }
        RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit();
        int num = 0;
        if (videoWatchNum != null) {
            num = videoWatchNum.getPlatformLifeinfoad();
        }
        HzLog.debug("risk_sdk", "全平台信息流终身展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformLifeinfoad() && limit.getPlatformLifeinfoad() > 0) {
            result = true;
        }
        if (whiteUser) {
            return false;
        }
        return result;
    }

    /**
     * 全平台Banner终身达到上限
     */
    public boolean isPlatformLifeBannerReached() {
        // Platform-wide lifetime banner counterpart.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() == null) {
            return false;
        }
        RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit();
        int num = 0;
        if (videoWatchNum != null) {
            num = videoWatchNum.getPlatformLifebanner();
        }
        HzLog.debug("risk_sdk", "全平台Banner终身展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformLifebanner() && limit.getPlatformLifebanner() > 0) {
            result = true;
        }
        if (whiteUser) {
            return false;
        }
        return result;
    }

    /**
     * 全平台全屏视频单日达到上限
     */
    public boolean isPlatformDayFullVideoReached(){
        // Platform-wide daily full-screen counterpart. It sits after the lifetime group but uses
        // platformDayLimit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit() == null){
            return false;
        }
        RiskItemBean.PlatformDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformDayLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformDayFullVideo();
        }
        HzLog.debug("risk_sdk","全平台全屏视频单日展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformDayFullVideo() && limit.getPlatformDayFullVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 全平台全屏视频终身达到上限
     */
    public boolean isPlatformLifeFullVideoReached(){
        // Platform-wide lifetime full-screen counterpart, using platformLifeLimit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit() == null){
            return false;
        }
        RiskItemBean.PlatformLifeLimit limit = RiskAdManager.getRiskItemBean().getAd().getPlatformLifeLimit();
        int num = 0;
        if (videoWatchNum != null){
            num = videoWatchNum.getPlatformLifeFullVideo();
        }
        HzLog.debug("risk_sdk","全平台全屏视频终身展示数：" + num);
        boolean result = false;
        if (num >= limit.getPlatformLifeFullVideo() && limit.getPlatformLifeFullVideo() > 0){
            result = true;
        }
        if (whiteUser){
            return false;
        }
        return result;
    }

    /**
     * 增加 --全屏视频广告观看次数
     */
    public void incrementDayFullCount(){
        // Adds one to today's local full-screen counter, so a stored 3 becomes 4.
        // isOneProductDayFullVideoReached uses this value only while videoWatchNum is null.
        String dateStr = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int num = SPUtils.getInt(SP_DAY_FULL_COUNT + dateStr, 0);
        SPUtils.putInt(SP_DAY_FULL_COUNT + dateStr, ++num);
    }

    /**
     * 增加 --激励广告广告观看次数
     */
    public void incrementDayRewardCount(){
        // Adds one to today's local reward counter. The next isOneProductDayVideoReached
        // overwrites it with the server count once server data exists.
        String dateStr = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int num = SPUtils.getInt(SP_DAY_REWARD_COUNT + dateStr, 0);
        SPUtils.putInt(SP_DAY_REWARD_COUNT + dateStr, ++num);
    }

    /**
     * 风控刷新
     */
    public void refreshConfig(){
        // Asks the risk SDK to reload limit-ad info. New risk items reach the onRiskItemLoaded
        // callback registered in init.
        RiskAdManager.refreshLimitAdInfo();
    }

    /**
     * 上报ecpm到风控
     * @param ecpm
     */
    public void reportEcpm(double ecpm){
        // Passes the value straight to the risk SDK. videoWatchNum is not updated here, so the
        // ecpm checks see the new value only after the next fetchVideoWatchNum.
        RiskAdManager.recordEcpm(ecpm);
    }

    /**
     * 是否命中风控标签 forceAccess（白名单用户除外）
     */
    public boolean isForceAccessEnabled() {
        // whiteUser short-circuits the test, so getTags is not consulted for a whitelisted user.
        return !whiteUser && RiskAdManager.getTags().contains("forceAccess");
    }

    /**
     * 是否命中风控标签 noPunch（白名单用户除外）
     */
    public boolean isPunchDisabled() {
        // Same short-circuit form as isForceAccessEnabled, for the noPunch tag.
        return !whiteUser && RiskAdManager.getTags().contains("noPunch");
    }

    /**
     * 是否屏蔽日常任务
     * true:屏蔽日常任务，false:不屏蔽
     */
    public boolean isDailyTaskDisabled() {
        // Tag checks take effect as soon as the risk SDK has tags. They do not depend on
        // videoWatchNum.
        return !whiteUser && RiskAdManager.getTags().contains("noDailyTask");
    }

    /**
     * 是否屏蔽新手任务
     * true:屏蔽新手任务，false:不屏蔽
     */
    public boolean isNoNewerTaskDisabled() {
        return !whiteUser && RiskAdManager.getTags().contains("noNewerTask");
    }

    /**
     * 是否屏蔽成就任务
     * true:屏蔽成就任务，false:不屏蔽
     */
    public boolean isAchieveTaskDisabled() {
        return !whiteUser && RiskAdManager.getTags().contains("noAchieveTask");
    }

    /**
     * 是否屏蔽签到
     * true:屏蔽签到，false:不屏蔽
     */
    public boolean isSignDisabled() {
        return !whiteUser && RiskAdManager.getTags().contains("noSign");
    }

    /**
     * 是否命中风控标签 nativeMistake（白名单用户除外）
     */
    public boolean isNativeMistakeDisabled() {
        // Same form, for the nativeMistake tag.
        return !whiteUser && RiskAdManager.getTags().contains("nativeMistake");
    }

    /**
     * 是否是白名单用户
     */
    public boolean isWhiteUser(){
        // Reflects only the last successful whitelist response. It is false from construction
        // until then.
        return whiteUser;
    }

    /**
     * 请求并缓存观看数据，然后刷新对应类型的广告限制
     * @param listContainer 0 全部刷新 1激励视频 2全屏视频 3信息流 4banner 5插屏
     */
    public void fetchVideoWatchNum(final int listContainer) {
        // Success handling runs in this observer. onFail only delegates to the base class, so a
        // failed request keeps the previous videoWatchNum and refreshes no QuickManager lists.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response flagged as error changes nothing, neither the counts nor the limit
                // lists.
                if (!resultBean.getError()) {
                    // The field is assigned before the null check. A response that yields no bean
                    // clears the previous counts, and the checks then fall back to zero or false.
                    videoWatchNum =
                            resultBean.getJavaBean ( VideoWatchNumBean.class );
                    // Only a non-null bean is cached, so a response without a bean leaves the last
                    // stored JSON in place for the next init.
                    if (videoWatchNum != null) {
                        //缓存json
                        TodaySpUtils.put(SP_VIDEO_WATCH_NUM, GsonUtils.toJson(videoWatchNum));
                    }
                    //0 全部刷新 1激励视频 2全屏视频 3信息流 4banner 5插屏
                    if (listContainer == 0){
                        // listContainer 0 refreshes all five QuickManager limit lists in turn
                        // against the new counts.
                        QuickManager manager = QuickManager.INSTANCE;
                        manager.updateLimitRewardAd();
                        manager.updateLimitFullAd();
                        manager.updateLimitInfoAd();
                        manager.updateLimitBannerAd();
                        manager.updateLimitInterstitialAd();
                    }else {
                        // Codes 1 to 5 refresh a single list. Any other value refreshes nothing,
                        // although the counts are still updated and cached above.
                        if (listContainer == 1){
                            QuickManager.INSTANCE.updateLimitRewardAd();
                        }else if (listContainer == 2){
                            QuickManager.INSTANCE.updateLimitFullAd();
                        }else if (listContainer == 3){
                            QuickManager.INSTANCE.updateLimitInfoAd();
                        }else if (listContainer == 4){
                            QuickManager.INSTANCE.updateLimitBannerAd();
                        }else if (listContainer == 5){
                            QuickManager.INSTANCE.updateLimitInterstitialAd();
                        }
                    }
                }
            }
        };

        // The request itself is built and started from TaskRunner's background thread, so the
        // caller never waits for the network.
        TaskRunner.getInstance().postToBackground(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClient.INSTANCE;
                // The request parameters come from HttpParamUtils.getParams, and getPadVideoNum
                // delivers its result to the observer above.
                client.execute(client.getService ( WzApiService.class ).getPadVideoNum(HttpParamUtils.getParams()), observer);
            }
        });
    }

    /**
     * 请求白名单信息
     */
    private void requestWhiteInfo() {
        // whiteUser changes only on a successful, non-error response that yields a bean. It
        // becomes true when getWhiteInfo() equals 1, and any other value sets it back to false.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WhiteInfo whiteInfo = resultBean.getJavaBean(WhiteInfo.class);
                    if (whiteInfo != null) {
                        // Example: getWhiteInfo() returning 1 makes every whitelist-aware check
                        // return false from then on; returning 0 or 2 makes the limits apply
                        // again.
                        whiteUser = whiteInfo.getWhiteInfo() == 1;
                    }
                }
            }
        };

        // Sent on TaskRunner's background thread like fetchVideoWatchNum. Neither request waits
        // for the other.
        TaskRunner.getInstance().postToBackground(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService ( WzApiService.class ).getWhiteUserInfo(HttpParamUtils.getParams()), observer);
            }
        });
    }

    /**
     * Common form behind the tag checks below: false for a whitelisted user, otherwise whether the
     * risk SDK's tag collection contains tagName exactly as given.
     */
    public boolean hasAppTag(String tagName){
        return !whiteUser && RiskAdManager.getTags().contains(tagName);
    }

    /**
     * 应用内切页功能
     */
    public boolean isAppInPageChangeAdDisabled() {
        // The tag names are literal strings. "nointerstitial" and "nointerstitialvideo" below, for
        // example, are separate tags.
        return hasAppTag("appInPageChangeAd");
    }

    /**
     * 应用内定时功能
     */
    public boolean isAppInTimerAdBlocked() {
        return hasAppTag("appInTimerAd");
    }

    /**
     * 应用外定时功能
     */
    public boolean isAppOutTimerAdBlocked() {
        return hasAppTag("appOutTimerAd");
    }

    /**
     * 是否命中风控标签 appOutTimer（白名单用户除外）
     */
    public boolean isAppOutTimerDisabled() {
        // Differs from isAppOutTimerAdBlocked only in the tag tested: appOutTimer rather than
        // appOutTimerAd.
        return hasAppTag("appOutTimer");
    }

    /**
     * 其他广告功能
     */
    public boolean isAppInOtherAdBlocked() {
        return hasAppTag("appInOtherAd");
    }

    /**
     * 屏蔽开屏广告功能
     */
    public boolean isScreenAdDisabled() {
        return hasAppTag("disableScreenAd");
    }

    /**
     * 开屏广告是否受限（命中 disableScreenAd）
     */
    public boolean isSplashLimited() {
        // Another name for isScreenAdDisabled, answering from the same disableScreenAd tag.
        return isScreenAdDisabled();
    }

    /**
     * 是否可跳过权限检查（命中 noForceAccess，不强制授权）
     */
    public boolean canSkipPermissionCheck() {
        // Answers from the noForceAccess tag through isNoForceAccessDisabled. It is therefore
        // false for a whitelisted user.
        return isNoForceAccessDisabled();
    }

    /**
     * 设备是否异常：命中了风控方案（白名单用户除外）
     */
    public boolean isDeviceAbnormal() {
        // Any risk item returned by getRiskItem counts as abnormal; its contents are not
        // inspected. A whitelisted user is never reported.
        return !whiteUser && RiskAdManager.getRiskItem() != null;
    }

    /**
     * 是否被风控拦截广告：设备命中了风控方案（白名单用户除外）
     */
    public boolean isRiskBlocked() {
        // Another name for isDeviceAbnormal, with the same result.
        return isDeviceAbnormal();
    }

    /**
     * 屏蔽双开屏广告功能
     */
    public boolean isDoubleScreenAdDisabled() {
        // Tag check for disableDoubleScreenAd, which is separate from the disableScreenAd tag used
        // by isScreenAdDisabled.
        return hasAppTag("disableDoubleScreenAd");
    }

    /**
     * 屏蔽插屏广告
     */
    public boolean isInterstitialDisabled() {
        // Tag checks like this one block a whole ad type outright. The count checks above block it
        // only after a number of shows.
        return hasAppTag("nointerstitial");
    }

    /**
     * 屏蔽全屏视频
     */
    public boolean isFullVideoDisabled() {
        return hasAppTag("nofullvideo");
    }

    /**
     * 屏蔽插屏视频
     */
    public boolean isInterstitialVideoDisabled() {
        return hasAppTag("nointerstitialvideo");
    }

    /**
     * 屏蔽信息流广告
     */
    public boolean isInfoAdDisabled() {
        return hasAppTag("noinfoad");
    }

    /**
     * 屏蔽横幅广告
     */
    public boolean isNoBannerDisabled() {
        // Tag check for nobanner, following the same hasAppTag rules as the other ad-type tags.
        return hasAppTag("nobanner");
    }

    /**
     * 是否命中风控标签 noForceAccess（白名单用户除外）
     */
    public boolean isNoForceAccessDisabled() {
        // Tag check for noForceAccess. canSkipPermissionCheck delegates here.
        return hasAppTag("noForceAccess");
    }

    /**
     * 是否屏蔽提现
     */
    public boolean isWithdrawDisabled() {
        // Tag check for noWithdraw.
        return hasAppTag("noWithdraw");
    }

    /**
     * 开启广告列表指引点击不可用
     */
    public boolean isAdGuideClickDisabled() {
        // Tag check for adGuideClick.
        return hasAppTag("adGuideClick");
    }

    /**
     * 优量汇：判断单日各类广告是否超过展示设置
     *
     * @param adType    广告类型 1:激励视频 2:全屏视频 3:信息流 4:banner 5:插屏
     * @param nearLimit true：提前一次触发拦截（仅激励视频、全屏视频、插屏）,false:不用提前
     * @return true:不展示，false:正常展示
     */
    public boolean isYlhDayLimitReached(int adType, boolean nearLimit) {
        // Unlike the product and platform checks, a null videoWatchNum returns false right away,
        // together with a missing ylhDayLimit block.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getYlhDayLimit() == null ||
                videoWatchNum == null) {
            return false;
        }
        RiskItemBean.YlhDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getYlhDayLimit();
        boolean result = false;
        // adType picks one counter. A value outside 1 to 5 matches no branch and returns false.
        if (adType == 1) {
            int num = videoWatchNum.getYlhDayVideo();
            HzLog.debug("risk_sdk", "今日优量汇激励视频展示数：" + num);
            if (whiteUser) {
                return false;
            }

            // Near-limit rule: with limit 10 and nearLimit true, num 9 already gives true because
            // 9 >= 10 - 1. With nearLimit false, 9 falls to the plain check below and gives false.
            result = limit.getYlhDayVideo() > 0 && num >= (limit.getYlhDayVideo() - 1) && nearLimit;
            if (!result) {
                // Plain check, reached when the near-limit test is false: num 10 or more against
                // limit 10 gives true whatever nearLimit is.
                if (limit.getYlhDayVideo() > 0 && num >= limit.getYlhDayVideo()) {
                    result = true;
                }
            }
        } else if (adType == 2) {
            int num = videoWatchNum.getYlhDayFullVideo();
            HzLog.debug("risk_sdk", "今日优量汇全屏视频展示数：" + num);
            if (whiteUser) {
                return false;
            }

            result = limit.getYlhDayFullVideo() > 0 && num >= (limit.getYlhDayFullVideo() - 1) && nearLimit;
            if (!result) {
                if (limit.getYlhDayFullVideo() > 0 && num >= limit.getYlhDayFullVideo()) {
                    result = true;
                }
            }
        }else if (adType == 3) {
            int num = videoWatchNum.getYlhDayinfoad();
            HzLog.debug("risk_sdk", "今日优量汇信息流展示数：" + num);
            if (whiteUser) {
                return false;
            }

            // Info ads (type 3) and banners (type 4) ignore nearLimit and trigger only at the
            // limit itself.
            if (limit.getYlhDayinfoad() > 0 && num >= (limit.getYlhDayinfoad())) {
                result = true;
            }
        }else if (adType == 4) {
            int num = videoWatchNum.getYlhDaybanner();
            HzLog.debug("risk_sdk", "今日优量汇banner展示数：" + num);
            if (whiteUser) {
                return false;
            }

            if (limit.getYlhDaybanner() > 0 && num >= (limit.getYlhDaybanner())) {
                result = true;
            }
        }
        else if (adType == 5) {
            int num = videoWatchNum.getYlhDayinterstitial();
            HzLog.debug("risk_sdk", "今日优量汇插屏广告展示数：" + num);
            if (whiteUser) {
                return false;
            }

            // Interstitials follow the same one-early rule as the two video types.
            result = limit.getYlhDayinterstitial() > 0 && num >= (limit.getYlhDayinterstitial() - 1) && nearLimit;
            if (!result) {
                if (limit.getYlhDayinterstitial() > 0 && num >= limit.getYlhDayinterstitial()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 优量汇：判断单日流水是否超过设置
     *
     * @return true:不展示，false:正常展示
     */
    public boolean isYlhDayEcpmReached() {
        // Needs the adnEcpmLimit block and videoWatchNum; either missing returns false.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit() == null ||
                videoWatchNum == null) {
            return false;
        }
        RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit();
        boolean result = false;
        double ylhDayEcpm = videoWatchNum.getYlhDayEcpm();
        HzLog.debug("risk_sdk", "今日优量汇流水：" + ylhDayEcpm);
        if (whiteUser) {
            return false;
        }
        // Compared as doubles, with 0.0 meaning unset. Example: limit 100.0 with 100.0 counted
        // gives true.
        if (ylhDayEcpm >= limit.getYlhDayEcpm() && limit.getYlhDayEcpm() > 0.0) {
            result = true;
        }
        return result;
    }

    /**
     * 百度：判断单日流水是否超过设置
     *
     * @return true:不展示，false:正常展示
     */
    public boolean isBdDayEcpmReached() {
        // Same form as isYlhDayEcpmReached, using the Bd daily ecpm total and the Bd field of
        // adnEcpmLimit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit() == null ||
                videoWatchNum == null) {
            return false;
        }
        RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit();
        boolean result = false;
        double bdDayEcpm = videoWatchNum.getBdDayEcpm();
        HzLog.debug("risk_sdk", "今日百度流水：" + bdDayEcpm);
        if (whiteUser) {
            return false;
        }
        if (bdDayEcpm >= limit.getBdDayEcpm() && limit.getBdDayEcpm() > 0.0) {
            result = true;
        }
        return result;
    }

    /**
     * 百度：判断单日各类广告是否超过展示设置
     *
     * @param adType    广告类型 1:激励视频 2:全屏视频 3:信息流 4:banner 5:插屏
     * @param nearLimit true：提前一次触发拦截（仅激励视频、全屏视频、插屏）,false:不用提前
     * @return true:不展示，false:正常展示
     */
    public boolean isBdDayLimitReached(int adType, boolean nearLimit) {
        // Same structure as isYlhDayLimitReached, using bdDayLimit and the Bd counters.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getBdDayLimit() == null ||
                videoWatchNum == null) {
            return false;
        }
        RiskItemBean.BdDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getBdDayLimit();
        boolean result = false;
        if (adType == 1) {
            int num = videoWatchNum.getBdDayVideo();
            HzLog.debug("risk_sdk", "今日百度激励视频展示数：" + num);
            if (whiteUser) {
                return false;
            }

            // Example: limit 5 with nearLimit true and num 4 gives true, one show before the
            // limit.
            result = limit.getBdDayVideo() > 0 && num >= (limit.getBdDayVideo() - 1) && nearLimit;
            if (!result) {
                if (limit.getBdDayVideo() > 0 && num >= limit.getBdDayVideo()) {
                    result = true;
                }
            }
        } else if (adType == 2) {
            int num = videoWatchNum.getBdDayFullVideo();
            HzLog.debug("risk_sdk", "今日百度全屏视频展示数：" + num);
            if (whiteUser) {
                return false;
            }

            result = limit.getBdDayFullVideo() > 0 && num >= (limit.getBdDayFullVideo() - 1) && nearLimit;
            if (!result) {
                if (limit.getBdDayFullVideo() > 0 && num >= limit.getBdDayFullVideo()) {
                    result = true;
                }
            }
        } else if (adType == 3) {
            int num = videoWatchNum.getBdDayinfoad();
            HzLog.debug("risk_sdk", "今日百度信息流展示数：" + num);
            if (whiteUser) {
                return false;
            }

            // Types 3 and 4 use only the plain at-limit comparison.
            if (limit.getBdDayinfoad() > 0 && num >= (limit.getBdDayinfoad())) {
                result = true;
            }
        } else if (adType == 4) {
            int num = videoWatchNum.getBdDaybanner();
            HzLog.debug("risk_sdk", "今日百度banner展示数：" + num);
            if (whiteUser) {
                return false;
            }

            if (limit.getBdDaybanner() > 0 && num >= (limit.getBdDaybanner())) {
                result = true;
            }
        } else if (adType == 5) {
            int num = videoWatchNum.getBdDayinterstitial();
            HzLog.debug("risk_sdk", "今日百度插屏广告展示数：" + num);
            if (whiteUser) {
                return false;
            }

            // Interstitials again stop one show early when nearLimit is set.
            result = limit.getBdDayinterstitial() > 0 && num >= (limit.getBdDayinterstitial() - 1) && nearLimit;
            if (!result) {
                if (limit.getBdDayinterstitial() > 0 && num >= limit.getBdDayinterstitial()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 穿山甲：判断单日各类广告是否超过展示设置
     * @param adType 广告类型 1:激励视频 2:全屏视频 3:信息流 4:banner 5:插屏
     * @param nearLimit true：提前一次触发拦截（仅激励视频、全屏视频、插屏）,false:不用提前
     * @return  true:不展示，false:正常展示
     */
    public boolean isCsjDayLimitReached(int adType, boolean nearLimit){
        // Same structure as the other per-network checks, using csjDayLimit and the Csj counters.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getCsjDayLimit() == null ||
                videoWatchNum == null){
            return false;
        }
        RiskItemBean.CsjDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getCsjDayLimit();
        boolean result = false;
        if (adType == 1){
            int num = videoWatchNum.getCsjDayVideo();
            HzLog.debug("risk_sdk","今日穿山甲激励视频展示数：" + num);
            if (whiteUser){
                return false;
            }
            // Near-limit rule for Csj reward video: a positive limit L and num >= L - 1 give true
            // when nearLimit is set.
            result = limit.getCsjDayVideo() > 0 && num >= (limit.getCsjDayVideo() -1) && nearLimit;
            if (!result){
                if (limit.getCsjDayVideo() > 0 && num >= limit.getCsjDayVideo()){
                    result = true;
                }
            }
        }else if (adType == 2){
            int num = videoWatchNum.getCsjDayFullVideo();
            HzLog.debug("risk_sdk","今日穿山甲全屏视频展示数：" + num);
            if (whiteUser){
                return false;
            }
            result = limit.getCsjDayFullVideo() > 0 && num >= (limit.getCsjDayFullVideo() -1) && nearLimit;
            if (!result){
                if (limit.getCsjDayFullVideo() > 0 && num >= limit.getCsjDayFullVideo()){
                    result = true;
                }
            }
        }else if (adType == 3){
            int num = videoWatchNum.getCsjDayinfoad();
            HzLog.debug("risk_sdk","今日穿山甲信息流展示数：" + num);
            if (whiteUser){
                return false;
            }
            // Info ads and banners again ignore nearLimit.
            if (limit.getCsjDayinfoad() > 0 && num >= (limit.getCsjDayinfoad())){
                result = true;
            }
        }else if (adType == 4){
            int num = videoWatchNum.getCsjDaybanner();
            HzLog.debug("risk_sdk","今日穿山甲banner展示数：" + num);
            if (whiteUser){
                return false;
            }
            if (limit.getCsjDaybanner() > 0 && num >= (limit.getCsjDaybanner())){
                result = true;
            }
        }else if (adType == 5){
            int num = videoWatchNum.getCsjDayinterstitial();
            HzLog.debug("risk_sdk","今日穿山甲插屏广告展示数：" + num);
            if (whiteUser){
                return false;
            }
            result = limit.getCsjDayinterstitial() > 0 && num >= (limit.getCsjDayinterstitial() -1) && nearLimit;
            if (!result){
                if (limit.getCsjDayinterstitial() > 0 && num >= limit.getCsjDayinterstitial()){
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 穿山甲：判断单日流水是否超过设置
     * @return  true:不展示，false:正常展示
     */
    public boolean isAdvertiserEcpmReached(){
        // Despite its name, this compares the Csj daily ecpm total with the Csj field of
        // adnEcpmLimit.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit() == null ||
                videoWatchNum == null){
            return false;
        }
        RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit();
        boolean result = false;
        double csjDayEcpm = videoWatchNum.getCsjDayEcpm();
        HzLog.debug("risk_sdk", "今日穿山甲流水：" + csjDayEcpm);
        if (whiteUser) {
            return false;
        }
        // 0.0 means unset. Example: limit 80.5 and a counted total of 81.0 gives true.
        if (csjDayEcpm >= limit.getCsjDayEcpm() && limit.getCsjDayEcpm() > 0.0) {
            result = true;
        }
        return result;
    }

    /**
     * 快手：判断单日各类广告是否超过展示设置
     * @param adType 广告类型 1:激励视频 2:全屏视频 3:信息流 4:banner 5:插屏
     * @param nearLimit true：提前一次触发拦截（仅激励视频、全屏视频、插屏）,false:不用提前
     * @return  true:不展示，false:正常展示
     */
    public boolean isKsDayLimitReached(int adType, boolean nearLimit){
        // Same structure as the other per-network checks, using ksDayLimit and the Ks counters.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getKsDayLimit() == null ||
                videoWatchNum == null){
            return false;
        }
        RiskItemBean.KsDayLimit limit = RiskAdManager.getRiskItemBean().getAd().getKsDayLimit();
        boolean result = false;
        if (adType == 1){
            int num = videoWatchNum.getKsDayVideo();
            HzLog.debug("risk_sdk","今日快手激励视频展示数：" + num);
            if (whiteUser){
                return false;
            }
            // Near-limit rule for Ks reward video: with limit 3 and nearLimit true, num 2 already
            // blocks.
            result = limit.getKsDayVideo() > 0 && num >= (limit.getKsDayVideo() -1) && nearLimit;
            if (!result){
                if (limit.getKsDayVideo() > 0 && num >= limit.getKsDayVideo()){
                    result = true;
                }
            }
        }else if (adType == 2){
            int num = videoWatchNum.getKsDayFullVideo();
            HzLog.debug("risk_sdk","今日快手全屏视频展示数：" + num);
            if (whiteUser){
                return false;
            }
            result = limit.getKsDayFullVideo() > 0 && num >= (limit.getKsDayFullVideo() -1) && nearLimit;
            if (!result){
                if (limit.getKsDayFullVideo() > 0 && num >= limit.getKsDayFullVideo()){
                    result = true;
                }
            }
        }else if (adType == 3){
            int num = videoWatchNum.getKsDayinfoad();
            HzLog.debug("risk_sdk","今日快手信息流展示数：" + num);
            if (whiteUser){
                return false;
            }
            // The conditions are written in the other order here, but the result matches the other
            // networks: a positive limit and num at or above it.
            if (num >= limit.getKsDayinfoad() && limit.getKsDayinfoad() > 0){
                result = true;
            }
        }else if (adType == 4){
            int num = videoWatchNum.getKsDaybanner();
            HzLog.debug("risk_sdk","今日快手banner展示数：" + num);
            if (whiteUser){
                return false;
            }
            if (num >= limit.getKsDaybanner() && limit.getKsDaybanner() > 0){
                result = true;
            }
        }else if (adType == 5){
            int num = videoWatchNum.getKsDayinterstitial();
            HzLog.debug("risk_sdk","今日快手插屏广告展示数：" + num);
            if (whiteUser){
                return false;
            }
            // Interstitials stop one show early when nearLimit is set, as for the other networks.
            result = limit.getKsDayinterstitial() > 0 && num >= (limit.getKsDayinterstitial() -1) && nearLimit;
            if (!result){
                if (limit.getKsDayinterstitial() > 0 && num >= limit.getKsDayinterstitial()){
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 快手：判断单日流水是否超过设置
     * @return  true:不展示，false:正常展示
     */
    public boolean isKsDayEcpmReached(){
        // Needs the adnEcpmLimit block and videoWatchNum, like the other per-network ecpm checks.
        if (RiskAdManager.getRiskItemBean() == null || RiskAdManager.getRiskItemBean().getAd() == null ||
                RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit() == null ||
                videoWatchNum == null){
            return false;
        }
        RiskItemBean.AdnEcpmLimit limit = RiskAdManager.getRiskItemBean().getAd().getAdnEcpmLimit();
        boolean result = false;
        double ksDayEcpm = videoWatchNum.getKsDayEcpm();
        HzLog.debug("risk_sdk","今日快手流水：" + ksDayEcpm);
        if (whiteUser){
            return false;
        }
        // Compares the Ks daily ecpm total with its limit; 0.0 means unset, and reaching the limit
        // exactly already counts.
        if (ksDayEcpm >= limit.getKsDayEcpm() && limit.getKsDayEcpm() > 0.0){
            result = true;
        }
        return result;
    }
}
