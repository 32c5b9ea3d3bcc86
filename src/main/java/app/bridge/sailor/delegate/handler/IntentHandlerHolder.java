/*
 * Holds the process-wide IntentHandler, taken from ToolbarHelper.getIdUtils at class load and
 * replaced by IntentHandler.DEFAULT when null.
 */
package app.bridge.sailor.delegate.handler;

import app.bridge.sailor.delegate.ToolbarHelper;

public abstract class IntentHandlerHolder {

    public static IntentHandler intentHandler = ToolbarHelper.getIdUtils();

    public static IntentHandler getIntentHandler() {
        if (intentHandler == null) {
            intentHandler = IntentHandler.DEFAULT;
        }
        return intentHandler;
    }
}
