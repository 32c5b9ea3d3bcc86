/*
 * Runnable that copies one parsed tool entry's input text into the comment toolbar as both its
 * hint and its text, and then shows or hides toolbar item 10 from the entry's visible flag.
 * loadTools posts it on the toolbar view for entries whose registered type is 10.
 */
package app.browser.webview.action;

import android.text.SpannableString;

import app.bridge.sailor.delegate.component.ComponentModel;

public class ToolUpdateTask implements Runnable {
    public final ToolbarController controller;
    public final ComponentModel item;

    public ToolUpdateTask(ToolbarController controller, ComponentModel item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void run() {
        // Does nothing when there is no comment toolbar at the moment the task runs.
        if (controller.getCommentToolBar() == null) {
            return;
        }
        if (item.data != null) {
            controller.getCommentToolBar().setCommentHint(item.data.inputContent);
            controller.getCommentToolBar().setCommentText(new SpannableString(item.data.inputContent));
            // A visible value other than "0" or "1", including null, leaves the visibility of item
            // 10 unchanged.
            if ("0".equals(item.visible)) {
                controller.getCommentToolBar().setItemVisibility(10, false);
            } else if ("1".equals(item.visible)) {
                controller.getCommentToolBar().setItemVisibility(10, true);
            }
        }
    }
}
