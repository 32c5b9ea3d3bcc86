/*
 * Runnable that builds a javascript: call of a named function with a params string and hands the
 * script to a ScriptHost; as a Runnable it can be posted to any executor or handler.
 */
package app.bridge.sailor.delegate.jsinvoke;

import app.common.util.text.ChapterSourceStrings;

public class JsCallTask implements Runnable {
    public final ScriptHost handler;
    public final String functionName;
    public final String params;

    public JsCallTask(ScriptHost handler, String functionName, String params) {
        this.handler = handler;
        this.functionName = functionName;
        this.params = params;
    }

    @Override
    public void run() {
        // The builder holds javascript:name( before buildCallScript adds params and the closing
        // );, e.g. functionName f gives javascript:f( at that point.
        String script = ChapterSourceStrings.buildCallScript(ChapterSourceStrings.newBuilder("javascript:")
                .append(functionName)
                .append("("), params, ");");
        // The finished script goes to the host's handleBackPress method.
        handler.handleBackPress(script);
    }
}
