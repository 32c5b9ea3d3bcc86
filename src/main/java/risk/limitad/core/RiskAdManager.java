/*
 * Static facade over the risk SDK that keeps ad-limit state in ConfigStore and passes most other
 * calls to singletons such as RiskDataManager, RiskSdkManager and DeviceAlbeTec. Three ConfigStore
 * keys are shared by its methods: LIMIT_AD_KEY holds the ad firm limits as JSON,
 * "riskAdDayShowNum" holds a show counter and "riskAdLimit" holds a flag. The static block reloads
 * the limits saved earlier. refreshLimitAdInfo rebuilds appNames and the limits from the current
 * risk item and saves them, and reset clears all of this. Core initialization must run first so
 * that SdkCore.appContext is set, or init and isPhoneInCall throw.
 */
package risk.limitad.core;

import app.risk.sdk.AdEntry;
import risk.limitad.core.data.manager.RiskDataManager;
import app.risk.sdk.TrackingManager;
import app.risk.location.LocationManager2;
import risk.limitad.core.device.monitor.RiskSdkManager;
import app.albetec.device.DeviceAlbeTec;
import app.albetec.device.PhoneUtils;
import com.hz.sdk.core.SdkCore;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hzapp.risk.sdk.entity.LimitAdFirmBean;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.xx.rt_nativelib.RTNativeLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class RiskAdManager {

    /**
     * Collected strings from the risk item's lists, refilled by refreshLimitAdInfo; getAppNames
     * hands out this same list, so callers see later clears and refills.
     */
    private static ArrayList<String> appNames = new ArrayList<>();
    public static final String LIMIT_AD_KEY = "risk_limit_ad_info";

    /**
     * Mirrors the JSON stored under LIMIT_AD_KEY; null until saved JSON exists or a risk item with
     * an ad section is processed.
     */
    private static LimitAdFirmBean limitAdFirmBean;

    /**
     * Guards initRtLib so the native library is initialized at most once through this class.
     */
    private static boolean rtLibInitialized = false;

    static {
        // Runs once when the class loads; an empty stored string means nothing was saved, so the
        // bean stays null.
        String result = ConfigStore.getInstance().getString(LIMIT_AD_KEY, "");
        if (!TextUtils.isEmpty(result)) {
            limitAdFirmBean = JsonUtil.fromJson(result, LimitAdFirmBean.class);
        }
    }

    public static void incrementDayShowNum() {
        // Defaults to 0 when unset, so the first call stores 1; reset puts it back to 0.
        int dayShowNum = ConfigStore.getInstance().getInt("riskAdDayShowNum", 0);
        ConfigStore.getInstance().putInt("riskAdDayShowNum", dayShowNum + 1);
    }

    public static void enableAdRisk() {
        RiskSdkManager.getInstance().setAdRiskEnabled(true);
    }

    public static void recordEcpm(double ecpm) {
        DeviceAlbeTec.recordAdEcpm(ecpm);
    }

    public static String getToken() {

        return RiskDataManager.getInstance().getToken();
    }

    public static void startTokenPolling(String configHost) {
        AdEntry.getInstance().startTokenPolling(configHost);
    }

    public static void ensureTracking() {
        TrackingManager.getInstance().ensureTracking();
    }

    public static void saveRiskRecord(String key) {
        DeviceAlbeTec.saveRiskRecord(key);
    }

    public static boolean isPhoneInCall() {
        Context context = SdkCore.appContext;
        if (context != null) {
            return PhoneUtils.isInCall(context);
        } else {
            // Throws an Error rather than returning false when the core context has not been set
            // yet.
            throw new ExceptionInInitializerError("请先在全局Application中调用核心库初始化！");
        }
    }

    @Deprecated
    public static void startTracking(String configHost) {
        // The configHost argument is ignored; this only ensures tracking.
        ensureTracking();
    }

    public static RiskItemBean getRiskItem() {
        return RiskDataManager.getInstance().getRiskItem();
    }

    public static RiskItemBean getRiskItemBean() {
        return getRiskItem();
    }

    public static LimitAdFirmBean getLimitAdFirmBean() {
        return limitAdFirmBean;
    }

    /**
     * Tags of the current risk item; empty when there is no item or it has no tags.
     */
    public static List<String> getTags() {
        RiskItemBean item = getRiskItem();
        if (item == null || item.getTags() == null) {
            return Collections.emptyList();
        }
        return item.getTags();
    }

    /**
     * 刷新风控配置：重新加载风控数据并回调
     */
    public static void refreshRiskConfig() {
        RiskDataManager.getInstance().reload();
    }

    /**
     * Clears what this facade stored: the saved ad firm limits, the day show count, the ad limit
     * flag and the collected names.
     */
    public static void reset() {
        limitAdFirmBean = null;
        ConfigStore.getInstance().putString(LIMIT_AD_KEY, "");
        ConfigStore.getInstance().putInt("riskAdDayShowNum", 0);
        ConfigStore.getInstance().putBoolean("riskAdLimit", false);
        clearAppNames();
    }

    public static void init(Application application, String configHost) {
        init(application, configHost, null);
    }

    public static void init(Application application, String configHost, RiskLoadCallback riskLoadCallback) {
        // Fails fast before any library init if core initialization has not run.
        if (SdkCore.appContext == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用核心库初始化！");
        }
        XUtil.init(application.getApplicationContext());
        Main.init(application.getApplicationContext(), configHost);
        // The callback may be null, as the two-argument overload passes null.
        RiskDataManager.getInstance().setCallback(riskLoadCallback);
    }

    public static int getChangeIconType() {

        // Returns -1 when there is no risk item or it has no icon value; otherwise the boxed value
        // is unboxed, e.g. 2 gives 2.
        if (getRiskItem() != null && getRiskItem().getChangeIcon() != null) {
            return getRiskItem().getChangeIcon();
        }

        return -1;
    }

    public static void setLocation(String location) {
        RiskSdkManager.getInstance().setCustomLocation(location);
    }

    public static ArrayList<String> getAppNames() {
        // Returns the live list, not a snapshot.
        return appNames;
    }

    /**
     * 设置风控广告限制状态
     */
    public static void setRiskAdLimit(boolean riskAdLimit) {
        ConfigStore.getInstance().putBoolean("riskAdLimit", riskAdLimit);
    }

    public static void refreshLocationData() {

        LocationManager2.getInstance().refresh();
    }

    public static void initRtLib() {
        if (!rtLibInitialized) {
            // The flag is set before the native call, so a second call skips init even if the
            // first call threw.
            rtLibInitialized = true;
            // Uses SdkCore.getContext() rather than appContext, and its application context.
            RTNativeLib.init(SdkCore.getContext().getApplicationContext());
            HzLog.info3("risk_sdk", "rt lib init");
        }
    }

    public static boolean isRtLibInitialized() {
        return rtLibInitialized;
    }

    public static void clearAppNames() {
        if (appNames != null) {
            appNames.clear();
        }
    }

    // 汇总风控配置中的包名，并保存广告厂商限制
    public static void refreshLimitAdInfo() {
        // A HashSet merges every list so duplicates collapse, e.g. "x" in both appIn and dialog
        // gives one entry; the final order in appNames follows the set's iteration, not the config
        // order.
        HashSet<String> list = new HashSet<>();
        try {
            // Cleared first, so a refresh with no risk item leaves appNames empty.
            appNames.clear();
            if (getRiskItem() != null) {
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAppIn() != null) {
                    list.addAll(getRiskItem().getAd().getAppIn());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAppOut() != null) {
                    list.addAll(getRiskItem().getAd().getAppOut());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getScreen() != null) {
                    list.addAll(getRiskItem().getAd().getScreen());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAdItem() != null) {
                    list.addAll(getRiskItem().getAd().getAdItem());
                }
                if (getRiskItem().getDialog() != null) {
                    list.addAll(getRiskItem().getDialog());
                }
                if (getRiskItem().getLockScreen() != null) {
                    list.addAll(getRiskItem().getLockScreen());
                }
                if (getRiskItem().getWithdraw() != null) {
                    list.addAll(getRiskItem().getWithdraw());
                }
                if (getRiskItem().getFunction() != null) {
                    list.addAll(getRiskItem().getFunction());
                }
                if (getRiskItem().getEnergize() != null && getRiskItem()
                        .getEnergize()
                        .getAppNode() != null) {
                    list.addAll(getRiskItem()
                            .getEnergize()
                            .getAppNode());
                }

                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getEntrance() != null) {
                    list.addAll(getRiskItem().getEnergize().getEntrance());
                }

                if (getRiskItem().getEnergize() != null && getRiskItem()
                        .getEnergize()
                        .getTaskCondition() != null) {
                    list.addAll(getRiskItem()
                            .getEnergize()
                            .getTaskCondition());
                }

                //广告厂商控制
                if (getRiskItem().getAd() != null) {
                    // The existing bean is reused and both fields are overwritten; when the item
                    // has no ad section, the previous bean is kept and saved again unchanged.
                    if (limitAdFirmBean == null) {
                        limitAdFirmBean = new LimitAdFirmBean();
                    }
                    limitAdFirmBean.setLimitAdFirms(getRiskItem()
                            .getAd()
                            .getLimitAdFirms());
                    limitAdFirmBean.setLimitPriority(getRiskItem()
                            .getAd()
                            .getLimitPriority());
                }

            } else {
                // With no risk item at all, the limits are dropped and an empty string is saved
                // below.
                limitAdFirmBean = null;
            }

            // Saves "" for null so the static initializer's empty check restores null on the next
            // load.
            ConfigStore.getInstance().putString(LIMIT_AD_KEY, limitAdFirmBean == null ? "" : JsonUtil.toJson(limitAdFirmBean));

        } catch (Exception e) {
            // Any exception only gets logged, so the save above may be skipped.
            HzLog.error2(e.getMessage());
        }

        // Outside the try, so appNames receives whatever was gathered before a failure.
        appNames.addAll(list);

    }

    /** The SIM operator name, or "unsim" when no SIM is ready. */
    public static String getSimOperator() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) XUtil.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "unsim" when the telephony service is missing or the SIM state is anything other
        // than ready, e.g. absent or locked.
        if (tm == null || tm.getSimState() != android.telephony.TelephonyManager.SIM_STATE_READY) {
            return "unsim";
        }
        return tm.getSimOperatorName();
    }
}
