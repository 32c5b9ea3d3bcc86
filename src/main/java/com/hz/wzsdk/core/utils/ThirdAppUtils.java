/*
 * Lists launchable user-installed apps and compares them with a Room table of stored apps to find
 * newly installed and removed ones; it also reports enabled accessibility services that a
 * configured allow string does not cover. getLaunchableApps resolves launcher activities, keeps
 * only non-system apps other than this one, and fills in label, install and update times and
 * version data. scanThirdApps feeds that list into the comparison. An instance holds only the
 * Context given to its constructor.
 */
package com.hz.wzsdk.core.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityManager;

import androidx.room.Room;

import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.db.AppListDao;
import com.hz.wzsdk.core.db.AppListDb;
import com.hz.wzsdk.core.entity.ThirdAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描第三方应用
 */
public class ThirdAppUtils {

    Context context;

    public ThirdAppUtils(Context context) {
        this.context = context;
    }

    public static List<String> getEnabledAccessibilityPackages(Context context) {
        // The allow value is one string searched with contains, so a package counts as allowed
        // when its name appears anywhere in it; with the default empty string no package is
        // allowed.
        String white = ConfigStore.getInstance().getString("access_data","");
        List<String> black = new ArrayList<>();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // When no accessibility manager is available, an empty list is returned.
        if (accessibilityManager == null) return black;
        List<AccessibilityServiceInfo> accessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo info : accessibilityServiceList) {
            // Service ids take the form package/class, and the part before the slash is the
            // package.
            String packageName = info.getId().substring(0, info.getId().indexOf("/"));
            HzLog.log("accessibilityService："+info.getId());
            if (white.contains(packageName)) continue;
            black.add(packageName);
        }
        return black;
    }

    /**
     * Matches by package name only and ignores the other fields.
     */
    private boolean containsPackage(List<ThirdAppInfo> appInfos, ThirdAppInfo appInfo) {
        for (int i = 0; i < appInfos.size(); i++) {
            if (appInfos.get(i).getPackageName().equals(appInfo.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断应用类型
     */
    public boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public String getAppLabel(String packageName) {
        String label = "";

        PackageManager pm = context.getPackageManager();

        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            label = ai != null ? (String) pm.getApplicationLabel(ai) : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    public boolean isUpdatedSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public boolean isUserApp(ApplicationInfo app) {
        // Excludes preinstalled apps and also preinstalled apps that have received updates,
        // leaving apps the user installed.
        return !isSystemApp(app) && !isUpdatedSystemApp(app);
    }

    /**
     * 获取用户可启动的应用
     */
    public List<ThirdAppInfo> getLaunchableApps() {
        String myPkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // MATCH_ALL turns off any filtering the platform would otherwise apply to the results.
        List<ResolveInfo> pkgAppList = pm.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL);
        List<ThirdAppInfo> packs = new ArrayList<>();
        for (int i = 0; i < pkgAppList.size(); i++) {
            ResolveInfo resolveInfo = pkgAppList.get(i);
            // Leaves out this app itself by comparing against its own package name.
            if (isUserApp(resolveInfo.activityInfo.applicationInfo) && !resolveInfo.activityInfo.packageName.equals(myPkg)) {
                ThirdAppInfo appInfo = new ThirdAppInfo();
                appInfo.setPackageName(resolveInfo.activityInfo.packageName);
                appInfo.setAppName(getAppLabel(resolveInfo.activityInfo.packageName));
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
                    appInfo.setInstallTime(packageInfo.firstInstallTime);
                    appInfo.setUpdateTime(packageInfo.lastUpdateTime);
                    appInfo.setVersionName(packageInfo.versionName);
                    appInfo.setVersionCode(packageInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that disappears between the query and this lookup aborts the whole
                    // list with an unchecked exception.
                    throw new RuntimeException(e);
                }
                packs.add(appInfo);
            }
        }
        return packs;
    }

    /**
     * 扫描应用，并与数据库对比，如果新安装/卸载应用也会对比出来
     */
    public List<ThirdAppInfo> scanThirdApps() {
        try {
            List<ThirdAppInfo> scannedApps = new ArrayList<>();
            List<ThirdAppInfo> userApps = getLaunchableApps();
            // With no user apps the method falls through and returns null, not an empty list.
            if (userApps.size() > 0) {

                // A new database handle is opened on every call and closed in the finally block
                // below.
                AppListDb db =
                        Room.databaseBuilder(context, AppListDb.class, "AppInfoDB").build();
                try {
                AppListDao dao = db.appListDao();

                List<ThirdAppInfo> appInfos = dao.queryAll();

                // An empty table is treated as a first run, and every launchable app is returned
                // as new.
                if (appInfos.size() > 0) {
                    List<ThirdAppInfo> diffApps = new ArrayList<>();

                    for (int i = 0; i < userApps.size(); i++) {
                        // Apps with no stored row are new installs.
                        List<ThirdAppInfo> local = dao.queryByPackageName(userApps.get(i).getPackageName());
                        if (local.size() > 0) {
                            HzLog.log("scanThirdApp","数据库已存在:  " + userApps.get(i).getAppName());
                        } else {
                            diffApps.add(userApps.get(i));
                        }
                    }
                    for (int i = 0; i < appInfos.size(); i++) {
                        ThirdAppInfo app = appInfos.get(i);
                        // Stored apps that are no longer launchable are flagged as deleted and
                        // returned alongside the new ones.
                        if (!containsPackage(userApps, app)) {
                            app.setDelete(true);
                            diffApps.add(app);
                        }
                    }
                    // When nothing changed, the result stays the empty list created above.
                    if (diffApps.size() > 0) {
                        scannedApps = diffApps;
                    }

                } else {
                    scannedApps = userApps;
                }
                return scannedApps;
                } finally {
                    db.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including the RuntimeException thrown from getLaunchableApps, ends in a
            // null result.
            e.printStackTrace();
        }
        return null;
    }
}
