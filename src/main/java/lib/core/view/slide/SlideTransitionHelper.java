package lib.core.view.slide;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 侧滑返回时把页面窗口转成半透明，露出下面的页面；结束后转回不透明。
 * 两个转换方法是 Activity 的隐藏方法，通过反射调用，失败时窗口保持原样。
 */
public class SlideTransitionHelper {

    /** 系统能把窗口在运行中转成半透明（Android 5.0 起）时才可侧滑返回 */
    public static final boolean ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean SLIDE_SUPPORTED = ENABLED;

    public final Activity activity;
    public boolean translucent;

    public SlideTransitionHelper(Activity activity) {
        this.activity = activity;
    }

    /** 窗口转成半透明 */
    public void start() {
        if (translucent || activity == null) {
            return;
        }
        try {
            Class<?> listenerClass = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = c;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
            translucent = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void attach() {
        start();
    }

    /** 过 delayMillis 毫秒后把窗口转成半透明；不大于 0 时立即转 */
    public void show(int delayMillis) {
        if (activity == null) {
            return;
        }
        if (delayMillis <= 0 || activity.getWindow() == null) {
            start();
            return;
        }
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, delayMillis);
    }

    /** 窗口转回不透明 */
    public void cancel() {
        if (!translucent || activity == null) {
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        translucent = false;
    }

    public void release() {
        cancel();
    }
}
