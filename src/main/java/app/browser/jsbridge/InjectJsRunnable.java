/*
 * Runs on a background executor to build a self-injecting script from inject/inject.js, then posts
 * its evaluation to the main thread. If loading fails, the posted script is empty and evaluateJs
 * ignores it.
 */
package app.browser.jsbridge;

import app.core.SdkRuntime;

/**
 * 通过 Java 动态注入 JS
 */
public class InjectJsRunnable implements Runnable {

    public final BaseJsInterface jsInterface;
    public final String script;

    public InjectJsRunnable(BaseJsInterface baseJavaScriptInterface, String script) {
        jsInterface = baseJavaScriptInterface;
        this.script = script;
    }

    @Override
    public void run() {
        String jsScript = jsInterface.loadAssetScript(jsInterface.context, "inject/inject.js");

        SdkRuntime.post(() -> jsInterface.evaluateJs(jsScript));
    }
}
