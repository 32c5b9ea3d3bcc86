/*
 * Declares the toolbar hook that receives intents, may intercept item clicks and supplies menu
 * items, with a shared no-op default instance.
 */
package app.bridge.sailor.delegate.handler;

import android.content.Intent;
import android.view.View;

import app.obnovik.container.ObnoVikPresenter2;
import app.toolbar.view.CommentToolBar;
import app.toolbar.view.ToolbarItem;

import java.util.List;

public interface ActionHandler {
    /**
     * No-op instance that ActionHandlerHolder falls back to when no handler is configured.
     */
    ActionHandler DEFAULT = new DefaultActionHandler();

    void handleIntent(CommentToolBar toolbar, Intent intent);

    boolean interceptClick(ObnoVikPresenter2 controller, View actionView, ToolbarItem toolbarItem);

    List<ToolbarItem> getMenuItems(ObnoVikPresenter2 c);
}
