package lib.ui.toolbar.support;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.webview.action.ToolbarController;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 网页容器工具栏的主线程与视图帮助：取标题栏、按夜间模式换标题栏颜色、把容器放进页面、在主线程执行。
 */
public final class ToolbarViewHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToolbarViewHelper() {
    }

    public static BdActionBar getActionBar(ToolbarController controller) {
        return controller.titleBar;
    }

    /** 标题栏跟着日间/夜间换底色和字色。 */
    public static void refreshTheme(ToolbarController controller) {
        BdActionBar bar = controller.titleBar;
        if (bar == null) {
            return;
        }
        boolean night = NightModeHelper.isNightMode();
        bar.setBackgroundColor(night ? Color.parseColor("#191919") : Color.WHITE);
        bar.titleView.setTextColor(night ? Color.parseColor("#666666") : Color.BLACK);
    }

    /**
     * 把容器（标题栏、网页、工具栏）放进 root，返回放网页的那一层；容器还没建时原样返回 root。
     */
    public static View findChildView(ToolbarController controller, View root) {
        if (!(root instanceof ViewGroup) || controller.rootLayout == null) {
            return root;
        }
        if (controller.rootLayout.getParent() != root) {
            if (controller.rootLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.rootLayout.getParent()).removeView(controller.rootLayout);
            }
            ((ViewGroup) root).addView(controller.rootLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return controller.webContainer;
    }

    /** 在主线程上执行：已在主线程时直接执行。 */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /** 标题栏菜单按钮旁的小红点：show 为 true 时显示，否则隐藏。 */
    public static void setBadge(ToolbarController controller, boolean show) {
        BdActionBar bar = controller.titleBar;
        if (bar == null) {
            return;
        }
        View dot = bar.findViewWithTag(BADGE_TAG);
        if (dot == null) {
            if (!show) {
                return;
            }
            android.graphics.drawable.GradientDrawable oval = new android.graphics.drawable.GradientDrawable();
            oval.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            oval.setColor(Color.RED);
            dot = new View(bar.getContext());
            dot.setTag(BADGE_TAG);
            dot.setBackground(oval);
            int size = (int) (6 * bar.getResources().getDisplayMetrics().density);
            bar.addView(dot, new android.widget.LinearLayout.LayoutParams(size, size));
        }
        dot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static final String BADGE_TAG = "toolbar_menu_badge";
}
