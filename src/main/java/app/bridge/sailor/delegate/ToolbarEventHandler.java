package app.bridge.sailor.delegate;

import android.view.View;

import app.bridge.sailor.delegate.setup.ToolbarItemTarget;
import app.core.ui.widget.Callback;

/**
 * 工具栏页面收到工具栏目标（ToolbarItemTarget）时：记作页面的当前目标、绑上页面的工具栏，
 * 工具栏可见时马上刷新。
 */
public class ToolbarEventHandler implements Callback<ToolbarItemTarget> {
    public final ToolbarActivity activity;

    public ToolbarEventHandler(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ToolbarItemTarget event) {
        if (event == null) {
            return;
        }
        activity.itemTarget = event;
        event.toolbar = activity.toolbarView;
        if (activity.toolbarView != null && activity.toolbarView.getVisibility() == View.VISIBLE) {
            event.updateTarget(false);
        }
    }
}
