/*
 * Lazily caches the default display's metrics from the application's window service, both the real
 * full-screen size and the app-usable size, and converts dp values to pixels using the real
 * density. Each metrics object is read only once and then reused, so later display changes are not
 * reflected.
 */
package app.task.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

/**
 * 显示相关工具
 */
public class DisplayHelper {
    public static DisplayHelper instance;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static DisplayHelper getInstance() {
        if (instance == null) {
            instance = new DisplayHelper();
        }
        return instance;
    }


    public DisplayMetrics metrics;
    public DisplayMetrics realMetrics;


    /**
     * Synchronized so that realMetrics is filled only once; it needs AppContext.instance to be an
     * SdkConfigImpl with its application set, or the cast or call throws.
     */
    public synchronized DisplayMetrics getRealMetrics2() {
        if (this.realMetrics == null) {
            this.realMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) ((SdkConfigImpl) AppContext.instance).application.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
        }
        return this.realMetrics;
    }


    public synchronized DisplayMetrics getMetrics() {

        if (this.metrics == null) {
            this.metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) ((SdkConfigImpl) AppContext.instance).application.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return this.metrics;
    }

    /**
     * Truncates toward zero: at density 2.75, 10 dp gives 27.5 and returns 27.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getRealMetrics2().density);
    }

    /**
     * Taken from the real metrics, so this is the full physical height rather than the app-usable
     * height.
     */
    public int getScreenHeight() {
        return getRealMetrics2().heightPixels;
    }
    public int getScreenWidth() {
        return getRealMetrics2().widthPixels;
    }

}
