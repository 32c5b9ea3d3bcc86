/*
 * Holds the process-wide ActionHandler, seeded from ToolbarHelper when the class loads.
 */
package app.bridge.sailor.delegate.handler;

import app.bridge.sailor.delegate.ToolbarHelper;

public abstract class ActionHandlerHolder {

    public static ActionHandler actionHandler = ToolbarHelper.defaultActionHandler();

    public static ActionHandler getActionHandler() {
        // The null check runs on each call, so assigning null later restores the no-op default.
        if (actionHandler == null) {
            actionHandler = ActionHandler.DEFAULT;
        }
        return actionHandler;
    }
}
