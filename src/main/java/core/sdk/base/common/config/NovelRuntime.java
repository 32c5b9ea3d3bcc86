package core.sdk.base.common.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.novel.base.App;
import app.novel.util2.AppHelper;

/**
 * 小说模块的运行环境：调试开关、宿主的应用上下文和主线程 Handler。
 */
public class NovelRuntime {
    public static final boolean DEBUG = App.DEBUG;

    private static volatile Handler mainHandler;

    /** 宿主通过 ServiceRegistry 登记的应用上下文，宿主尚未登记时为 null。 */
    public static Context getAppContext() {
        return AppHelper.getAppContext();
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (NovelRuntime.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** 在主线程上执行：已在主线程时立即执行，否则投递到主线程。 */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            getMainHandler().post(action);
        }
    }

    /** 宿主的应用上下文（与 getAppContext 相同）。 */
    public static Context getContext() {
        return getAppContext();
    }

    private static final NovelSchemeDispatcher schemeDispatcher = new NovelSchemeDispatcher();

    /** Opens this app's pages from scheme commands (see NovelSchemeDispatcher). */
    public static NovelSchemeDispatcher getSchemeDispatcher() {
        return schemeDispatcher;
    }

    /** 宿主的包名，宿主尚未登记时为空串。 */
    public static String getPackageName() {
        Context context = getAppContext();
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 按宿主的标题模板给小说标题栏上色：白色模板是白字（深底），黑色模板是黑字（浅底）；
     * mode 为标题栏的底色，为 0 时保留原底色。
     */
    public static void applyTitleBarTemplate(sdk.novel.biz.app.view.NovelTitleBar titleBar, int mode,
                                             com.baidu.searchbox.ui.BdActionBar.TitleTemplate template) {
        if (titleBar == null) {
            return;
        }
        int color = template == com.baidu.searchbox.ui.BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE
                ? android.graphics.Color.WHITE : android.graphics.Color.BLACK;
        titleBar.titleView.setTextColor(color);
        titleBar.actionView.setTextColor(color);
        if (mode != 0) {
            titleBar.setBackgroundColor(mode);
        }
    }
}
