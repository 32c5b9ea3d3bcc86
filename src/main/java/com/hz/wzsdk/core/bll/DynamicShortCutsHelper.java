/*
 * Publishes up to four launcher shortcuts on API 25+ through ShortcutManager, each built from a
 * ShortCutBean whose intent carries an opt/param pair to the app's entry screen. A lazily created
 * singleton captures the system service and the existing dynamic shortcuts. updateShortcuts
 * replaces that list and removeShortcuts disables and removes the shortcuts it holds. Below API 25
 * the unsupported flag makes updateShortcuts return false.
 */
package com.hz.wzsdk.core.bll;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.tencent.mm.opensdk.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = 25)
public class DynamicShortCutsHelper {
    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads before they skip the lock.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DynamicShortCutsHelper instance = null;
    private ShortcutManager shortcutManager;
    /**
     * Mirror of the shortcuts last published, seeded with those present at construction;
     * removeShortcuts works only from this list.
     */
    private List<ShortcutInfo> dynamicShortcuts = new ArrayList<>();
    private static String TAG = "SHORT_CUT_HELPER";
    /**
     * Set only below API 25, where shortcutManager stays null.
     */
    private boolean unsupported;

    private DynamicShortCutsHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutManager = XUtil.getContext().getSystemService(ShortcutManager.class);
            dynamicShortcuts = new ArrayList<>(shortcutManager.getDynamicShortcuts());
        } else {
            shortcutManager = null;
            unsupported = true;
            Log.e(TAG, "=====>版本过低,不支持ShortCut");
        }
    }

    public static DynamicShortCutsHelper getInstance() {
        if (instance == null) {
            synchronized (DynamicShortCutsHelper.class) {
                if (instance == null) {
                    instance = new DynamicShortCutsHelper();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    public ShortcutManager getShortcutManager() {
        return shortcutManager;
    }

    /**
     * Returns false when unsupported or given no beans; otherwise it returns true only if at least
     * one shortcut was built and published.
     */
    public boolean updateShortcuts(List<ShortCutBean> beans) {
        if (unsupported) {
            return false;
        }
        if (beans == null || beans.size() == 0) {
            return false;
        }
        // Clearing first means the new beans replace the previous set rather than merging with it.
        dynamicShortcuts.clear();
        int index = -1;
        // index always equals i, so at most four beans are used. With 6 beans, ids "0" to "3" come
        // from the first four; with 2 beans the loop breaks at index 2, leaving ids "0" and "1".
        for (int i = 0; i < 4; ++i) {
            index = index + 1;
            if (index > beans.size() - 1) {
                break;
            }
            // The id is the position, so a later update reuses the same ids and replaces those
            // launcher entries.
            ShortcutInfo shortcutMore = new ShortcutInfo.Builder(XUtil.getContext(), String.valueOf(i))
                    .setIcon(Icon.createWithResource(XUtil.getContext(), beans.get(index).getIconResId()))
                    .setShortLabel(beans.get(index).getShortTitle())
                    .setIntent(beans.get(index).getIntent())
                    .setRank(beans.get(index).getOrder())
                    .build();
            dynamicShortcuts.add(shortcutMore);
        }
        if (dynamicShortcuts.size() > 0) {
            // setDynamicShortcuts replaces all of the app's dynamic shortcuts with this list.
            shortcutManager.setDynamicShortcuts(dynamicShortcuts);
            return true;
        }
        return false;
    }

    public boolean removeShortcuts() {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo dynamicShortcut : dynamicShortcuts) {
            ids.add(dynamicShortcut.getId());
        }
        // Disabling first also greys out any pinned copies with the given message; then the
        // dynamic entries are removed and the mirror is emptied. This always returns true.
        shortcutManager.disableShortcuts(ids, "已禁用");
        shortcutManager.removeDynamicShortcuts(ids);
        dynamicShortcuts.clear();
        return true;
    }

    /**
     * Serializable description of one shortcut; setters return this so they can be chained.
     */
    public static class ShortCutBean implements Serializable {
        private int iconResId;
        private String shortTitle;
        private String opt;
        private String param;
        private int order;

        public ShortCutBean() {

        }

        public ShortCutBean(int iconResId, String shortTitle, String opt, String param, int order) {
            this.iconResId = iconResId;
            this.shortTitle = shortTitle;
            this.opt = opt;
            this.param = param;
            this.order = order;
        }

        public int getIconResId() {
            return iconResId;
        }

        /**
         * Builds a fresh intent on each call. With sdk type 1 it uses the implicit action
         * "<package>.main_action", limited to the app's package; otherwise it names the splash
         * activity class directly. Either way opt and param travel as the key_func_opt and
         * key_func_param extras.
         */
        public Intent getIntent() {
            Intent intent = new Intent();
            if (ContentConfig.getWz_sdk_type() == 1) {
                intent.setAction(AppUtils.getPackageName() + ".main_action");
                intent.setPackage(AppUtils.getPackageName());
            } else {
                intent.setAction(Intent.ACTION_MAIN);
                intent.setClassName(XUtil.getContext().getPackageName(), "com.hzwz.cocos.creator.bridge.splash.HZWzSplashActivity");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_func_opt", opt);
            intent.putExtra("key_func_param", param);
            return intent;
        }

        public String getOpt() {
            return opt;
        }

        public int getOrder() {
            return order;
        }

        public String getParam() {
            return param;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public ShortCutBean setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ShortCutBean setOpt(String opt) {
            this.opt = opt;
            return this;
        }

        public ShortCutBean setOrder(int order) {
            this.order = order;
            return this;
        }

        public ShortCutBean setParam(String param) {
            this.param = param;
            return this;
        }

        public ShortCutBean setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }
    }
}
