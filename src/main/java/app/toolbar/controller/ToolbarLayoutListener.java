package app.toolbar.controller;

import android.view.ViewTreeObserver;

import app.browser.webview.action.ToolbarController;

/**
 * 工具栏布局变了（工具项显示/隐藏）之后重排评论输入框的右边距。
 */
public class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ToolbarController controller;

    public ToolbarLayoutListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        if (controller.toolbarView != null) {
            controller.toolbarView.adjustCommentInputMargin();
        }
    }
}
