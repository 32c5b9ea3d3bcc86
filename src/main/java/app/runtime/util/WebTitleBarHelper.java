package app.runtime.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.webview.action.ToolbarController;
import sdk.novel.reader.contract.toolbar.ButtonClickStat;

/**
 * 网页容器的主线程 Handler 与标题栏：建标题栏（返回键回到上一页），按 Intent 装工具和标题栏，收起软键盘。
 */
public final class WebTitleBarHelper {
    private static Handler mainHandler;

    private WebTitleBarHelper() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** 建标题栏：左边的返回键等同按返回键；showtitlebar 为 "0" 时不显示。 */
    public static void prepareToolbar(ToolbarController controller) {
        final Activity activity = controller.getActivity();
        if (activity == null || controller.titleBar != null) {
            return;
        }
        BdActionBar titleBar = new BdActionBar(activity);
        titleBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleBar.setVisibility("0".equals(controller.showTitleBar) ? View.GONE : View.VISIBLE);
        controller.titleBar = titleBar;
    }

    /** Intent 带的工具（toolbaricons）和标题栏显示（showtitlebar）。 */
    public static void applyIntent(ToolbarController controller, Intent intent) {
        ButtonClickStat.setupIntent(controller, intent);
        ButtonClickStat.setupIntentParams(controller, intent);
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("title")) && controller.titleBar != null) {
            controller.titleBar.setTitle(intent.getStringExtra("title"));
        }
    }

    public static BdActionBar getTitleBar(ToolbarController controller) {
        return controller.titleBar;
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
