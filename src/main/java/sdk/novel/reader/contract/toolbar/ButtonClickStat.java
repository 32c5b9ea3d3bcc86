package sdk.novel.reader.contract.toolbar;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import app.browser.webview.action.ToolbarController;
import app.toolbar.view.CommentToolBar;

/**
 * 网页容器工具栏的视图与 Intent 设置：控制器的底部工具栏、布局监听，按 Intent 装上工具与标题栏。
 */
public final class ButtonClickStat {
    /** 工具 id 对应的处理类型：7 收藏（标题、展开/收起），10 评论输入框；没登记的 id 不处理。 */
    public static final Map<String, Integer> toolTypes = new HashMap<>();

    static {
        toolTypes.put("7", 7);
        toolTypes.put("10", 10);
    }

    private ButtonClickStat() {
    }

    public static CommentToolBar rootView(ToolbarController controller) {
        return controller.toolbarView;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(ToolbarController controller) {
        return controller.layoutListener;
    }

    /** 把底部工具栏从页面上拿下来。 */
    public static void detachToolbar(ToolbarController controller) {
        CommentToolBar toolbar = controller.toolbarView;
        if (toolbar != null && toolbar.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
    }

    /** Intent 的 toolbaricons（{"toolids":[...]}）装到工具栏上。 */
    public static void setupIntent(ToolbarController controller, Intent intent) {
        if (intent != null) {
            controller.loadTools(intent.getStringExtra("toolbaricons"));
        }
    }

    /** Intent 的 showtitlebar 为 "0" 时不显示标题栏。 */
    public static void setupIntentParams(ToolbarController controller, Intent intent) {
        if (intent != null && intent.hasExtra("showtitlebar")) {
            controller.showTitleBar = intent.getStringExtra("showtitlebar");
        }
        if (controller.titleBar != null) {
            controller.titleBar.setVisibility("0".equals(controller.showTitleBar) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
