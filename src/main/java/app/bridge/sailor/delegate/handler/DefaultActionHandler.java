/*
 * No-op ActionHandler that serves as ActionHandler.DEFAULT.
 */
package app.bridge.sailor.delegate.handler;

import android.content.Intent;
import android.view.View;

import app.obnovik.container.ObnoVikPresenter2;
import app.toolbar.view.CommentToolBar;
import app.toolbar.view.ToolbarItem;

import java.util.List;

public final class DefaultActionHandler implements ActionHandler {
    @Override
    public void handleIntent(CommentToolBar toolbar, Intent intent) {
    }

    @Override
    public boolean interceptClick(ObnoVikPresenter2 controller, View actionView, ToolbarItem toolbarItem) {
        // Returning false means no toolbar click is ever intercepted.
        return false;
    }


    @Override
    public List<ToolbarItem> getMenuItems(ObnoVikPresenter2 c) {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }
}
