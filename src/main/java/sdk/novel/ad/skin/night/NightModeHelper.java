package sdk.novel.ad.skin.night;

import android.content.Context;

import app.novel.util2.AppHelper;

/**
 * 小说的夜间模式状态：阅读器把开关存在 NOVEL_SP_APP 的 key_night_mode 里，这里从那里读出。
 */
public class NightModeHelper {
    private static final String SP_NAME = "NOVEL_SP_APP";
    private static final String KEY_NIGHT_MODE = "key_night_mode";

    private static volatile boolean nightMode;

    /** 从偏好设置读取夜间模式；宿主未登记上下文时保留上次读到的值（初始为日间）。 */
    public static boolean initNightMode() {
        Context context = AppHelper.getAppContext();
        if (context != null) {
            nightMode = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getBoolean(KEY_NIGHT_MODE, false);
        }
        return nightMode;
    }

    public static boolean isNightMode() {
        return initNightMode();
    }
}
