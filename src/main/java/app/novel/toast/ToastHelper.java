package app.novel.toast;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 提示的小工具：系统 Toast 的进出动画、夜间模式下图标压暗、应用是否在前台、日志。
 */
public final class ToastHelper {

    private static final String TAG = "UniversalToast";

    private ToastHelper() {
    }

    /** 给系统 Toast 换进出动画（窗口参数在 Toast 内部，取不到时保持系统默认） */
    public static void setToastAnimation(Toast toast, int styleRes) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            Object params = paramsField.get(tn);
            if (params instanceof WindowManager.LayoutParams) {
                ((WindowManager.LayoutParams) params).windowAnimations = styleRes;
            }
        } catch (Exception e) {
            logWarning("toast animation not set: " + e);
        }
    }

    /** 夜间模式下把图标压暗，日间去掉滤镜 */
    public static void applyTheme(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int uiMode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            drawable.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.clearColorFilter();
        }
    }

    /** 本应用的进程是否在前台 */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
