/*
 * Runnable that, when run, wraps the stored callback name and Intent in a JsonIntent and hands it
 * to JsonIntentLauncher with the stored Context.
 */
package app.bridge.sailor.delegate.jsinvoke;

import android.content.Context;
import android.content.Intent;

import app.bridge.sailor.launch.JsonIntentLauncher;
import app.core.ui.intent.JsonIntent;

public class IntentLaunchTask implements Runnable {
    public final String callbackName;
    public final Context context;
    public final Intent intent;

    /**
     * All three values are fixed at construction, so the launch uses them whenever the task is
     * finally run.
     */
    public IntentLaunchTask(UtilsJsBridge listContainer, Context context, String callbackName, Intent intent) {
        this.context = context;
        this.callbackName = callbackName;
        this.intent = intent;
    }

    @Override
    public void run() {
        JsonIntentLauncher.launchIntent(this.context, new JsonIntent(this.callbackName, this.intent), false);
    }
}
