package app.toolbar.controller;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.browser.webview.action.ToolbarController;
import app.toolbar.view.CommentToolBar;
import app.toolbar.view.ToolbarItem;

/**
 * 网页容器的视图：上面标题栏，中间放网页，下面是宿主给的工具项组成的评论工具栏。
 */
public final class ToolbarViews {

    private ToolbarViews() {
    }

    public static void initViews(ToolbarController controller) {
        Activity activity = controller.getActivity();
        if (activity == null) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (controller.titleBar != null) {
            root.addView(controller.titleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout webContainer = new FrameLayout(activity);
        root.addView(webContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        List<ToolbarItem> items = controller.hostTask != null ? controller.hostTask.getTabs() : null;
        CommentToolBar toolbar = new CommentToolBar(activity,
                items != null ? items : new ArrayList<ToolbarItem>(), CommentToolBar.ToolBarStyle.NORMAL);
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        controller.rootLayout = root;
        controller.webContainer = webContainer;
        controller.toolbarView = toolbar;
    }

    public static CommentToolBar getToolbarView(ToolbarController controller) {
        return controller.toolbarView;
    }

    public static void setLayoutListener(ToolbarController controller, ViewTreeObserver.OnGlobalLayoutListener listener) {
        controller.layoutListener = listener;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(ToolbarController controller) {
        return controller.layoutListener;
    }
}
