/*
 * Holds the process-wide ActivityBridge, taken from ToolbarHelper at class load and falling back
 * to SailorBrowserDelegate when null.
 */
package app.bridge.sailor.delegate.handler;

import app.bridge.sailor.delegate.ToolbarHelper;

public abstract class DelegateHolder {
    public static ActivityBridge delegate = ToolbarHelper.getDelegateConfig();

    public static ActivityBridge getDelegate() {
        if (delegate == null) {
            delegate = ActivityBridge.DEFAULT;
        }
        return delegate;
    }
}
