/*
 * Gathers device risk signals into a list of short string tags through one shared instance.
 * collectRiskTags runs each probe in a fixed order and appends a tag for each positive result:
 * emulator, VPN, SIM, Xposed, camera, adb, natural user, extra tags, multi-open, USB, proxy,
 * accessibility, bootloader, SSL issuers, the "mt" flag, recent wipe, OS-version mismatch and
 * IMEI. Some state lives across calls: the root flag set by the background checkRootStatus task,
 * the accessibility flag and service name refreshed by checkAccessibility and its listener, and
 * the natural-user and adb-skip flags set by callers. Tags added through addExtraRisk accumulate,
 * and nothing in this class clears them.
 */
package app.risk.location;

import risk.limitad.core.RiskAdManager;
import app.risk.detect.emulator.EmulatorDetector;
import app.risk.sdk.OsVersionMapper;
import app.risk.sdk.config.manager.RiskConfigManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.NativeUtil;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.SdkLog;
import com.hzapp.risk.sdk.entity.RiskConditionBean;
import com.xx.rt_nativelib.RTNativeLib;

import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeviceRiskChecker {
    private static final String TAG = "DeviceRisk";
    /**
     * Eagerly built singleton, so every caller shares the flags and the extra-tag list below.
     */
    private static final DeviceRiskChecker INSTANCE = new DeviceRiskChecker();
    /**
     * Holds the first configured issuer substring that matched an installed CA certificate in
     * collectRiskTags; stays null until a match and is not reset by later runs without one.
     */
    private String sslCert;
    /**
     * Once skipAdbCheck sets this, no method here sets it back, and collectRiskTags leaves out the
     * "adb" tag.
     */
    private boolean adbSkipped = false;
    private boolean natureUser = false;
    /**
     * Reset to false at the start of every checkAccessibility run and set true only when a flagged
     * service is found.
     */
    private boolean accessibilityEnabled = false;
    /**
     * Filled by the native check inside checkRootStatus; once true it stays true, because that
     * task then returns early without re-running the native call.
     */
    private boolean rooted;
    /**
     * Last flagged accessibility component; it is not cleared when a later check finds nothing.
     */
    private String accessibilityService;

    /**
     * Appended as-is to every later collectRiskTags result; duplicates are kept.
     */
    private List<String> extraRisks = new ArrayList<>();
    public static DeviceRiskChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Extras read from the sticky USB_STATE broadcast in isAdbOverUsb and isUsbConnected.
     */
    public static final String ADB_EXTRA = "adb";
    public static final String USB_STATE_ACTION = "android.hardware.usb.action.USB_STATE";
    public static final String CONNECTED_EXTRA = "connected";
    public static final String MTP_EXTRA = "mtp";
    public static final String PTP_EXTRA = "ptp";

    /**
     * Class names that isXposedInstalled tries to load through the system class loader.
     */
    private static final String XPOSED_HELPERS_CLASS = "de.robv.android.xposed.XposedHelpers";
    private static final String XPOSED_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";

    //是否被清过
    private boolean isDeviceCleared(Context context, int timespan, int isly, int timespan_update, int isly_update) {
        // Looks for a device that appears freshly set up: among apps installed within timespan
        // 30-day months, the earliest install must be under isly days old, and optionally the
        // earliest update likewise. With timespan 24 this is 24*30*86,400,000 = 62,208,000,000 ms
        // (720 days). The leading factors multiply as int, so the value is exact only while
        // timespan is at most 828.
        long cha_install = timespan * 30 * 24 * 60 * 60 * 1000L;
        List<AppInfo.InstalledApp2> apps = AppInfo.getInstalledApps(context);
        // Empty or null app lists and a zero timespan or isly mean "not cleared"; the app list is
        // fetched before the zero check.
        if (apps == null || apps.isEmpty()) return false;
        if (timespan == 0 || isly == 0) return false;
        // Works on a copy so that removing entries leaves apps intact for the separate update-time
        // pass.
        List<AppInfo.InstalledApp2> installedApps = new ArrayList<>(apps);
        // 排除安装日期超过指定月数的应用
        Iterator<AppInfo.InstalledApp2> iterator = installedApps.iterator();
        long currentTime = System.currentTimeMillis();
        while (iterator.hasNext()) {
            AppInfo.InstalledApp2 installedApp = iterator.next();
            if (installedApp == null) {
                iterator.remove();
                continue;
            }
            // Drops apps whose install is at least cha_install old; everything left was installed
            // inside the window.
            if (currentTime - installedApp.getInstallTime() >= cha_install) {
                iterator.remove();
            }
        }
        if (!installedApps.isEmpty()) {
            // Ascending by install time via the sign of the long difference, so index 0 is the
            // earliest remaining install.
            Collections.sort(installedApps, new Comparator<AppInfo.InstalledApp2>() {
                @Override
                public int compare(AppInfo.InstalledApp2 installedApp, AppInfo.InstalledApp2 t1) {
                    if (installedApp.getInstallTime() - t1.getInstallTime() > 0) {
                        return 1;
                    } else if (installedApp.getInstallTime() - t1.getInstallTime() < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            long minInstallTime = installedApps.get(0).getInstallTime();
            SdkLog.verbose("RiskManager", "最小安装时间：" + minInstallTime + ", time: " + isly);
            // Days to milliseconds; 7 gives 604,800,000.
            long isly_c = isly * 24 * 60 * 60 * 1000L;
            long disTime = currentTime - minInstallTime;
            SdkLog.verbose("RiskManager", "disTime：" + disTime + ", betweenTime: " + isly_c);
            //判断安装时间
            if (disTime < isly_c) {
                // A zero update parameter lets the install-time test decide alone.
                if (timespan_update == 0) return true;
                if (isly_update == 0) return true;
                //检测更新时间
                List<AppInfo.InstalledApp2> updateApps = new ArrayList<>(apps);
                Iterator<AppInfo.InstalledApp2> iteratorUpdate = updateApps.iterator();
                long cha_update = timespan_update * 30 * 24 * 60 * 60 * 1000L;
                while (iteratorUpdate.hasNext()) {
                    AppInfo.InstalledApp2 installedApp = iteratorUpdate.next();
                    if (installedApp == null) {
                        iteratorUpdate.remove();
                        continue;
                    }
                    // Same window rule as the install pass, applied to the last update time.
                    if (currentTime - installedApp.getUpdateTime() >= cha_update) {
                        iteratorUpdate.remove();
                    }
                }
                if (!updateApps.isEmpty()) {
                    Collections.sort(updateApps, new Comparator<AppInfo.InstalledApp2>() {
                        @Override
                        public int compare(AppInfo.InstalledApp2 installedApp, AppInfo.InstalledApp2 t1) {
                            if (installedApp.getUpdateTime() - t1.getUpdateTime() > 0) {
                                return 1;
                            } else if (installedApp.getUpdateTime() - t1.getUpdateTime() < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    long minUpdateTime = updateApps.get(0).getUpdateTime();
                    SdkLog.verbose("RiskManager", "最小更新时间：" + minUpdateTime + ", 检查时间: " + isly_update);
                    long updateIsly_c = isly_update * 24 * 60 * 60 * 1000L;
                    long updDisTime = currentTime - minUpdateTime;
                    SdkLog.verbose("RiskManager", "更新时间disTime：" + updDisTime + ", betweenUpdateTime: " + updateIsly_c);
                    // Cleared only when the oldest recent update also falls inside isly_update
                    // days.
                    return updDisTime < updateIsly_c;
                }
            }
        }
        // Reached when no app falls in the install window, the earliest install is too old, or no
        // app passes the update filter.
        return false;
    }

    /**
     * 当前安卓系统和版本是否不匹配
     */
    private boolean isOsVersionMismatch() {
        // The mapper's value for the current SDK_INT lists accepted release names separated by
        // commas, where "*" ends a prefix pattern. An SDK level missing from the map, or an empty
        // value, counts as a match. Example: a value "10,10.*" with RELEASE "10.0.1" does not
        // equal "10", but it starts with "10.", so the result is false.
        int sdkVersion = Build.VERSION.SDK_INT;
        String realOsVersion = Build.VERSION.RELEASE;
        HashMap<String, String> versionMaps = OsVersionMapper.getInstance().getOsVersionNames();
        if (versionMaps == null || !versionMaps.containsKey(String.valueOf(sdkVersion))) return false;
        String osVersionName = versionMaps.get(String.valueOf(sdkVersion));
        if (TextUtils.isEmpty(osVersionName)) return false;
        if (osVersionName.contains(",")) {
            String[] osVersions = osVersionName.split(",");
            for (String osVersion : osVersions) {
               if (osVersion.contains("*")) {
                   //统配版本
                   String allProject = osVersion.substring(0, osVersion.indexOf("*"));
                   if (realOsVersion.startsWith(allProject)) {
                       return false;
                   }
               } else {
                   if (realOsVersion.equals(osVersion)) return false;
               }
            }
        } else {
            // A value with no comma is compared exactly, even if it contains "*".
            return !realOsVersion.equals(osVersionName);
        }

        // No listed entry matched the release string.
        return true;
    }

    /**
     * 能否拿到imei
     */
    private boolean canGetImei() {
        // Only checked on Android Q (API 29) and later; true when any of the three TokenManager
        // values is non-empty, and false on older versions or on an exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                String simCupycode = TokenManager.getSimCountry(XUtil.getContext());
                String imei = TokenManager.getSafeValue(XUtil.getContext());
                String oaid = TokenManager.getSafeDeviceId(XUtil.getContext());
                if (!TextUtils.isEmpty(simCupycode) || !TextUtils.isEmpty(imei) || !TextUtils.isEmpty(oaid)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isBootloaderUnlocked() {
        // Any value other than "green" (ignoring case), including null, is treated as unlocked.
        return !"green".equalsIgnoreCase(NativeUtil.getVerifiedBoot());
    }

    public void addExtraRisk(String risk) {
        extraRisks.add(risk);
    }

    public boolean checkAccessibility(Context context, RiskConditionBean bean) {
        // Cleared first, so a missing setting or an exception leaves the flag false.
        accessibilityEnabled = false;
        try {
            // Throws when the setting is absent; the outer catch then returns false.
            int accessibilityEnabledInt = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabledInt);

            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            List<String> skipAccessibilities = null;
            // The skip list comes from the bean; a null bean, as the state listener passes,
            // applies no skip list.
            if (bean != null && bean.getApp() != null) {
                skipAccessibilities = bean.getApp().getRemoveobstacles();
            }
            if (accessibilityEnabledInt == 1) {
                Log.v(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
                String settingValue = Settings.Secure.getString(
                        context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

                if (settingValue != null) {
                    // The setting is a colon-separated list of "package/service" component names.
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        try {
                            String accessibilityService = mStringColonSplitter.next();
                            Log.v(TAG, "-------------- > accessibilityService :: " + accessibilityService);
                            if (!TextUtils.isEmpty(accessibilityService) && accessibilityService.contains("/")) {
                                // Package part before the first slash; entries without a slash are
                                // ignored.
                                String packageName = accessibilityService.substring(0, accessibilityService.indexOf("/"));
                                //跳过配置中指定的应用
                                if (skipAccessibilities != null && !skipAccessibilities.isEmpty() && skipAccessibilities.contains(packageName)) {
                                    continue;
                                }
                                // Entries whose package AppInfo.isInstalled reports are passed
                                // over too, so only entries failing both filters get flagged.
                                if (AppInfo.isInstalled(packageName, context)) {
                                    continue;
                                }
                                Log.v(TAG, "-------------- > accessibilityService package :: " + packageName);
                                // Records the first flagged component and stops scanning.
                                this.accessibilityService = accessibilityService;
                                this.accessibilityEnabled = true;
                                //找到了一个，再遍历没啥意义了
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Log.v(TAG, "***ACCESSIBILITY IS DISABLED***");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        return false;
    }

    public void skipAdbCheck() {
        adbSkipped = true;
    }

    public void registerAccessibilityListener(final Context context) {
        // Does nothing below API 23, where the class-based getSystemService call is not available.
        if (Build.VERSION.SDK_INT < 23) return;
        AccessibilityManager accessibilityManager = context.getSystemService(AccessibilityManager.class);
        //无障碍状态切换监听
        accessibilityManager.addAccessibilityStateChangeListener(new AccessibilityManager.AccessibilityStateChangeListener() {
            @Override
            public void onAccessibilityStateChanged(boolean enabled) {
                // Re-runs the check without a skip list whenever the system accessibility state
                // changes.
                accessibilityEnabled = checkAccessibility(context, null);
            }
        });
        //触摸探索监听
        accessibilityManager.addTouchExplorationStateChangeListener(new AccessibilityManager.TouchExplorationStateChangeListener() {
            @Override
            public void onTouchExplorationStateChanged(boolean enabled) {

            }
        });
    }

    public void checkRootStatus() {
        //放到线程池里检测
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                boolean rtLibHasInit = RiskAdManager.isRtLibInitialized();
                SdkLog.verbose("risk_sdk", "rt lib hasInit: " + rtLibHasInit);
                if (!rtLibHasInit) {
                    SdkLog.verbose("risk_sdk", "root not init checkRiskFinish");
                    RiskConfigManager.getInstance().onCheckFinished();
                    return;
                }
                if (rooted) {
                    SdkLog.verbose("risk_sdk", "是否Root：" + true);
                    RiskConfigManager.getInstance().updateRootRiskConfig();
                    return;
                }
                int rtRet = 0;
                try {
                    // A thrown Exception leaves rtRet at 0, which counts as not rooted; only
                    // positive results mean rooted.
                    rtRet = RTNativeLib.crt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkLog.verbose("risk_sdk", "rt lib ret: " + rtRet);
                rooted = rtRet > 0;
                SdkLog.verbose("risk_sdk", "是否Root：" + rooted);
                RiskConfigManager.getInstance().updateRootRiskConfig();
            }
        });
    }

    /**
     * 是否代理
     */
    public boolean isProxyEnabled(Context _context) {

        // From API 14 the JVM proxy system properties are read; older versions use the
        // android.net.Proxy accessors.
        final boolean is_ics_or_later = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        String proxyAddress;
        int proxyPort;

        if (is_ics_or_later) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1; a non-numeric port property makes parseInt throw out of
            // this method.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(_context);
            proxyPort = android.net.Proxy.getPort(_context);
        }
        // A proxy counts only when both a non-empty host and a port other than -1 are present.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 是否自然用户
     */
    public boolean isNatureUser() {
        // True only after setNatureUser(true); collectRiskTags also consults the stored
        // "tracking_natural" value.
        return natureUser;
    }

    public boolean hasCamera() {
        PackageManager pm = XUtil.getContext().getPackageManager();
        // True if the device reports any camera or a front camera.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

    }

    public void setNatureUser(boolean natureUser) {
        this.natureUser = natureUser;
    }

    public String getAccessibilityService() {
        return accessibilityService;
    }

    /**
     * 是否adb
     */
    public boolean isAdbOverUsb(Context context) {
        boolean adbOverUsb = false;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(USB_STATE_ACTION);
            // Registering a null receiver just returns the current sticky USB_STATE intent; if
            // none exists, the intent is null, the dereference throws, and the result stays false.
            Intent intent = context.getApplicationContext().registerReceiver(null, filter);
            adbOverUsb = intent.getBooleanExtra(ADB_EXTRA, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return adbOverUsb;
    }

    /**
     * 是否开启vpn
     */
    public boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return false;
            }
            for (NetworkInterface intf : Collections.list(networkInterfaces)) {
                // Check if this is an up network interface
                if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                    continue;
                }
                String name = intf.getName();
                // Only these two exact names count; other tunnel names are not matched.
                if ("tun0".equals(name) || "ppp0".equals(name)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            SdkLog.error4("risk_sdk", e.getMessage());
        }
        return false;
    }

    /**
     * 是否有ssl证书
     */
    public boolean hasSslCertIssuer(String issuer) {
        try {
            // AndroidCAStore lists system and user-installed CA certificates and must be loaded,
            // with null arguments, before enumeration.
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            if (store != null) {
                store.load(null, null);
                Enumeration<String> aliases = store.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    X509Certificate cert = (X509Certificate) store.getCertificate(alias);
                    // Case-insensitive substring match on the issuer DN; a null issuer throws,
                    // which is caught and yields false.
                    if (cert.getIssuerDN().getName().toLowerCase().contains(issuer.toLowerCase())) {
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
     * 是否连接usb
     */
    public boolean isUsbConnected(Context context) {
        boolean usbConnected = false;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(USB_STATE_ACTION);
            Intent intent = context.getApplicationContext().registerReceiver(null, filter);
            // The result is the "connected" extra only; a missing sticky intent yields false.
            usbConnected = intent.getBooleanExtra(CONNECTED_EXTRA, false);
            boolean adb = intent.getBooleanExtra(ADB_EXTRA, false);
            boolean mtp = intent.getBooleanExtra(MTP_EXTRA, false);
            boolean ptp = intent.getBooleanExtra(PTP_EXTRA, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return usbConnected;
    }

    /**
     * 是否安装xposed
     */
    public boolean isXposedInstalled() {
        try {
            // ClassNotFoundException means not installed; an instantiation or access failure still
            // proves the class exists, so it counts as installed.
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_HELPERS_CLASS).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            //类存在但无法实例化，也视为已安装
            SdkLog.error4("risk_sdk", e.getMessage());
            return true;
        } catch (ClassNotFoundException ex) {
            SdkLog.error4("risk_sdk", ex.getMessage());
            return false;
        }
        try {
            // Reached only when XposedHelpers loaded; XposedBridge must also be present for a true
            // result.
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE_CLASS).newInstance();
            return true;
        } catch (InstantiationException | IllegalAccessException e) {
            SdkLog.error4("risk_sdk", e.getMessage());
            return true;
        } catch (ClassNotFoundException ex) {
            SdkLog.error4("risk_sdk", ex.getMessage());
            return false;
        }
    }

    public String getSslCert() {
        return sslCert;
    }

    /**
     * Root状态
     */
    public boolean isRooted() {
        // Combines the utility check with the native result cached by checkRootStatus, which stays
        // false until that background task has run.
        return DeviceUtils.isDeviceRooted() || rooted;
    }

    /**
     * 有没有分身
     */
    public boolean checkFileDirAbnormal() {
        // The files directory is treated as normal only under "/data/user/0/<package>" or
        // "/data/data/<package>". Example: "/data/user/0/com.example/files" starts with
        // "/data/user/0/com.example" and gives false. A path under another user id such as
        // "/data/user/10/..." gives true.
        String filePath = XUtil.getContext().getFilesDir().getAbsolutePath();
        String dataFile = "/data/user/0/"+XUtil.getContext().getPackageName();
        String dataDataFile = "/data/data/"+XUtil.getContext().getPackageName();
        Log.v(TAG,"checkFileDirAbnormal  filePath = "+filePath );
        boolean isAbnormal = true;
        if(TextUtils.isEmpty(filePath)){
            isAbnormal = true;
        }else{
            if(filePath.startsWith(dataFile)||filePath.startsWith(dataDataFile)){
                isAbnormal = false;
            }
        }
        return isAbnormal;
    }

    public List<String> collectRiskTags(RiskConditionBean bean) {
        // Every probe runs even after earlier hits, and tags appear in this fixed order; a new
        // list is built on each call and may be empty.
        List<String> risks = new ArrayList<>();
        // The callback is empty, so only the returned boolean decides the "simulator" tag.
        if (EmulatorDetector.getInstance().isEmulator(XUtil.getContext(), result -> {})) {
            SdkLog.error4("risk_sdk", "是模拟器");
            risks.add("simulator");
        }
        if (isVpnActive()) {
            SdkLog.error4("risk_sdk", "手机使用了VPN");
            risks.add("vpn");
        }
        if (!DeviceUtils.hasSimCard()) {
            SdkLog.error4("risk_sdk", "没有sim卡");
            risks.add("unsim");
        }

        if (isXposedInstalled()) {
            SdkLog.error4("risk_sdk", "安装了xpose");
            risks.add("xposed");
        }
        if (!hasCamera()) {
            SdkLog.error4("risk_sdk", "没有相机");
            risks.add("camera");
        }
        if (!adbSkipped && DeviceUtils.isOpenAdb()) {
            SdkLog.error4("risk_sdk", "手机开启了adb");
            risks.add("adb");
        }
        // The natural-user tag comes from a stored "tracking_natural" value of 1 or from the flag
        // set by setNatureUser.
        if (ConfigStore.getInstance().getInt("tracking_natural", 0) == 1 || natureUser) {
            SdkLog.error4("risk_sdk", "是自然用户");
            risks.add("isNature");
        }
        // Extra tags are inserted at this point in the order, between the natural-user and
        // multi-open checks.
        if (!extraRisks.isEmpty() ) risks.addAll(extraRisks);
        if (checkFileDirAbnormal()) {
            SdkLog.error4("risk_sdk", "应用多开了");
            risks.add("multiOpen");
        }
        if (isUsbConnected(XUtil.getContext())) {
            SdkLog.error4("risk_sdk", "手机连接了USB");
            risks.add("usb");
        }
        if (isProxyEnabled(XUtil.getContext())) {
            SdkLog.error4("risk_sdk", "开启了网络代理");
            risks.add("openProxy");
        }

        // checkAccessibility is evaluated first, so it runs on every collection and refreshes
        // accessibilityService and accessibilityEnabled before the tag is decided.
        if (checkAccessibility(XUtil.getContext(), bean) || accessibilityEnabled) {
            SdkLog.error4("risk_sdk", "开启了无障碍服务");
            risks.add("accessiblity");
        }

        if (isBootloaderUnlocked()) {
            SdkLog.error4("risk_sdk", "已解锁bl");
            risks.add("unlockBL");
        }

        if (bean != null) {
            // Issuers are tried in configured order; the first match is stored in sslCert and adds
            // one "sslCert" tag at most.
            List<String> sslCertList = bean.getSslCert();
            if (sslCertList != null && sslCertList.size() > 0) {
                for (String sslCert : sslCertList) {
                    if (hasSslCertIssuer(sslCert)) {
                        SdkLog.error4("risk_sdk", "安装了SSL证书：" + sslCert);
                        this.sslCert = sslCert;
                        risks.add("sslCert");
                        break;
                    }
                }
            }
        }

        if (RiskConfigManager.getInstance().hasMtManager()) {
            SdkLog.error4("risk_sdk", "检测到文件夹");
            risks.add("mt");
        }

        // Fixed thresholds: apps installed within 24 months whose earliest install is under 7 days
        // old, then the same limits for update times.
        if (isDeviceCleared(XUtil.getContext(), 24, 7, 24, 7)) {
            SdkLog.error4("risk_sdk", "检测到双清");
            risks.add("deviceClear");
        }
        if (isOsVersionMismatch()) {
            SdkLog.error4("risk_sdk", "检测到安卓版本不匹配");
            risks.add("versionNotMatch");
        }
        if (canGetImei()) {
            SdkLog.error4("risk_sdk", "检测到高版本拿到IMEI");
            risks.add("getImei");
        }
        return risks;
    }
}
