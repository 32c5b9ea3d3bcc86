/*
 * Periodically resolves a set of domains, flags any whose resolved IP matches an IP blacklist, and
 * reports each outcome to a stats endpoint. start() reads comma-separated fallback URLs and IPs
 * from ContentConfig, loads domains from the dynamic config and puts checkDomains on a timer.
 * checkDomains requests the remote blacklist if none is held. On a background thread it then picks
 * a domain set and submits one checkDomain task per URL to a 10-thread pool. Each task records a
 * boolean in checkResults. onCheckFinished calls checkSuccess once every URL has a result and none
 * is false.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.IpConfigBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.utils.NetUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DomainChecker {

    private static final String LOG_TAG = "域名解析";

    private static final int MAX_DOMAIN_COUNT = 100;

    private static final int TIMEOUT_SECONDS = 30;

    private static final int CHECK_INTERVAL_SECONDS = 12 * 60 * 60;

    /**
     * Makes start() a one-time setup: once set, later calls return immediately.
     */
    private boolean started = false;
    private Set<String> localUrls = new HashSet<>();
    private Set<String> domainUrls = new HashSet<>();
    /**
     * Never changed in place; loadIpBlacklist swaps in a whole new list, and volatile lets pool
     * threads see either the old or the new complete list.
     */
    private volatile List<String> blackList = new ArrayList<>();
    /**
     * Serves as the blacklist while the remote blackList is still empty.
     */
    private List<String> localIps = new ArrayList<>();

    /**
     * 检测结果.
     */
    private volatile HashMap<String, Boolean> checkResults = new HashMap<>();

    /**
     * Up to ten host lookups run at once, each on a thread named wz-domain-io.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "wz-domain-io");
                }
            });

    /**
     * True from the start of a round until onCheckFinished sees a result for every URL; while
     * true, new rounds are dropped.
     */
    private boolean checking = false;


    /**
     * The holder class is loaded on the first getInstance call, so the singleton is created lazily
     * and once.
     */
    private static class InstanceHolder {
        private static final DomainChecker INSTANCE = new DomainChecker();
    }

    public static DomainChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DomainChecker() {
    }


    public void start() {
        if (started) {
            return;
        }
        started = true;

        // Entries are split on commas without trimming, so "a.com,b.com" gives two URLs; a value
        // with no comma is added whole.
        String localUrls = ContentConfig.mBaseFinalBean.local_net_urls;
        if (!TextUtils.isEmpty(localUrls)) {
            if (localUrls.contains(",")) {
                String[] urls = localUrls.split(",");
                this.localUrls.addAll(Arrays.asList(urls));
            } else {
                this.localUrls.add(localUrls);
            }
        }

        String localIps = ContentConfig.mBaseFinalBean.local_ips;
        if (!TextUtils.isEmpty(localIps)) {
            if (localIps.contains(",")) {
                String[] ips = localIps.split(",");
                this.localIps.addAll(Arrays.asList(ips));
            } else {
                this.localIps.add(localIps);
            }
        }

        // Loads domains now so the first timer tick already has URLs to check.
        loadDomainUrls();

        // 定时解析域名并验证
        new RxTimerUtils().interval(3 * 60 * 1000, 15 * 60 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                HzLog.info(LOG_TAG, "开始解析域名");
                // The callback only logs, so a round's outcome is visible through logs and the
                // reported stats.
                DomainChecker.this.checkDomains(new DomainCheckCallback() {
                    @Override
                    public void onDomainHijacked(String ip) {
                        HzLog.info(LOG_TAG, "域名被劫持了");
                    }

                    @Override
                    public void onDomainUnreachable() {
                        HzLog.info(LOG_TAG, "域名访问不了");
                    }

                    @Override
                    public void checkSuccess() {
                        HzLog.info(LOG_TAG, "域名正常");
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void checkDomains(DomainCheckCallback callback) {
        // The blacklist request is asynchronous, so this round may still check against localIps.
        if (blackList.isEmpty()) {
            HzLog.info(LOG_TAG, "请求ip列表");
            loadIpBlacklist();
        }
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If the dynamic config still yields no domains after a reload, the local URLs
                // from start() are checked instead.
                if (domainUrls.isEmpty()) {
                    loadDomainUrls();
                    if (domainUrls.isEmpty()) {
                        resolveDomains(localUrls, callback);
                    } else {
                        resolveDomains(domainUrls, callback);
                    }
                } else {
                    resolveDomains(domainUrls, callback);
                }
            }
        });
    }

    private void resolveDomains(Set<String> urls, DomainCheckCallback callback) {
        // Skips this round if the previous one has not finished.
        if (checking) {
            return;
        }
        checking = true;
        checkResults.clear();
        // An empty or null set counts as a passed round: the callback gets checkSuccess and
        // checking is released.
        if (urls == null || urls.isEmpty()) {
            checking = false;
            if (callback != null) {
                callback.checkSuccess();
            }
            return;
        }
        for (String url : urls) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // Each task passes the same set, so onCheckFinished can compare the result
                    // count against its size.
                    checkDomain(url, urls, callback);
                }
            });
        }
    }

    private void checkDomain(String url, Set<String> urls, DomainCheckCallback callback) {
        String ip = NetUtils.resolveHost(url);
        HzLog.info(LOG_TAG, "getINetAddress, url: " + url + "#" + ip);

        // An empty IP means the host did not resolve; this is stored as a failure and reported
        // with status 2.
        if (TextUtils.isEmpty(ip)) {
            synchronized (this) {
                checkResults.put(url, false);
            }
            reportStat(1, url, null, 2);
            DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.PING_HOST_FAIL.key, url, true);
            HzLog.info(LOG_TAG, url + " 检测结果：false");
            onCheckFinished(urls, callback);
            return;
        }

        // Uses localIps while no remote blacklist has loaded. False means the IP hit the list and
        // onDomainHijacked has already been called.
        boolean ipIsAllow = checkBlacklist(blackList.isEmpty() ? localIps : blackList, url, ip, callback);
        if (!ipIsAllow) {
            synchronized (this) {
                checkResults.put(url, false);
            }
            HzLog.info(LOG_TAG, url + " 检测结果：false");
        } else {
            // Status 1 is reported only for a resolved IP that hit no blacklist entry.
            reportStat(1, url, ip, 1);
            synchronized (this) {
                checkResults.put(url, true);
            }
            HzLog.info(LOG_TAG, url + " 检测结果：true");

        }
        // Every path through this method ends here, so the last URL to finish triggers the final
        // tally.
        onCheckFinished(urls, callback);
    }

    private void loadIpBlacklist() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getCustomService(3, 2, WzApiService.class)
                        .listIpAnalysis(HttpParamUtils.getIpParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                // The list is replaced only for a non-error response with a
                                // non-empty list. Otherwise the old list stays, and an empty one
                                // causes the next checkDomains to request again.
                                if (!bean.getError()) {
                                    try {
                                        IpConfigBean ipConfigBean = bean.getJavaBean(IpConfigBean.class);
                                        if (ipConfigBean != null && ipConfigBean.getList() != null && !ipConfigBean.getList().isEmpty()) {
                                            List<String> newList = new ArrayList<>();
                                            for (IpConfigBean.IpConfig ipConfig : ipConfigBean.getList()) {
                                                newList.add(ipConfig.getStr());
                                            }
                                            blackList = newList;
                                            HzLog.info(LOG_TAG, "黑名单列表: " + GsonUtils.toJson(blackList));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                            }
                        });
            }
        });
    }

    // 返回 true 表示 ip 为空、为局域网地址或命中黑名单
    private boolean isIpAllowed(String url, String ip, List<String> blackList) {
        if (TextUtils.isEmpty(ip) || ip.startsWith("192.168")) {
            return true;
        }
        for (String black : blackList) {
            if (!TextUtils.isEmpty(black) && black.contains("~")) {
                try {
                    String[] ips = black.split("~");
                    if (NetUtils.isIpInRange(ip, ips[0], ips[1])) {
                        reportStat(2, url, ip, 4);
                        HzLog.info(LOG_TAG, "命中黑名单区间, ip: " + ip + "#区间： " + black);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(black) && black.equals(ip)) {
                HzLog.info(LOG_TAG, "命中黑名单, ip: " + ip + "#黑名单ip： " + black);
                reportStat(2, url, ip, 3);
                return true;
            }
        }
        return false;
    }

    private boolean checkBlacklist(List<String> blacklist,
                                   String url, String ip,
                                   DomainCheckCallback callback) {
        HzLog.info(LOG_TAG, "检查黑名单, url: " + url + "#ip: " + ip);

        // A true result from isIpAllowed is treated as a hijack: the callback is told, two delayed
        // stats are queued, and false is returned to mark the URL as failed.
        if (isIpAllowed(url, ip, blacklist)) {
            if (callback != null) {
                callback.onDomainHijacked(ip);
            }
            DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.IP_BLACK.key, url + "#" + ip, true);
            DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.HOST_CHECK_FAIL.key, url, true);
            return false;
        }

        return true;
    }

    private void loadDomainUrls() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // A missing config or empty domain list leaves the previous domainUrls untouched.
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null
                || newDynamicConfig.getAppIn().getDomains() == null
                || newDynamicConfig.getAppIn().getDomains().isEmpty()) {
            return;
        }
        // Clears the set before refilling so domains dropped from the config are not checked
        // again.
        domainUrls.clear();
        for (NewDynamicConfig.DomainConfig config : newDynamicConfig.getAppIn().getDomains()) {
            domainUrls.add(config.getDomainUrl());
        }
    }

    private synchronized void onCheckFinished(Set<String> urls, DomainCheckCallback callback) {
        HzLog.info(LOG_TAG, "checkResult.size()---" + checkResults.size() + ", size---" + urls.size());
        // With three URLs and two results this returns; the third result passes. The checking test
        // stops a second tally in the same round.
        if (!checking || checkResults.size() != urls.size()) {
            return;
        }
        boolean hasDomainProblems = false;
        for (Boolean isValid : checkResults.values()) {
            // A single false result is enough to withhold checkSuccess; failed rounds report
            // through onDomainHijacked and stats only.
            if (isValid != null && !isValid) {
                hasDomainProblems = true;
                break;
            }
        }
        if (!hasDomainProblems && callback != null) {
            callback.checkSuccess();
        }
        // Released whether or not problems were found, so the next timer tick can start a round.
        checking = false;
    }

    private void reportStat(int tag, String domain, String ip, int status) {
        // Status values used by callers are 1 (resolved and not listed), 2 (did not resolve), 3
        // (exact blacklist hit) and 4 (range hit). ip is null for status 2.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ip", ip);
        params.put("domain", domain);
        params.put("status", status);
        HttpClient.INSTANCE.getService(WzApiService.class)
                .reportIpAnalysisStat(HttpParamUtils.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                    }
                });
    }

    /**
     * 回调接口
     */
    public interface DomainCheckCallback {
        /**
         * 域名被劫持
         */
        void onDomainHijacked(String ip);

        /**
         * 域名无法访问
         */
        void onDomainUnreachable();

        /**
         * 域名正常
         */
        void checkSuccess();
    }
}
