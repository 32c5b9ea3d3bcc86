/*
 * Runnable that calls a named JavaScript function with the given parameter text through the
 * holder's evaluateJs, so the call can be posted to whichever thread runs it.
 */
package app.browser.jsbridge;

import app.common.util.text.ChapterSourceStrings;

public class JsInvokeTask implements Runnable {

    public final String methodName;
    public final BaseJsInterface holder;
    public final String params;

    public JsInvokeTask(BaseJsInterface jsInterface, String name, String param) {
        holder = jsInterface;
        methodName = name;
        params = param;
    }

    @Override
    public void run() {
        // Builds "javascript:<methodName>(<params>);" and evaluates it.
        StringBuilder sb = ChapterSourceStrings.startBuilder("javascript:");
        holder.evaluateJs(ChapterSourceStrings.wrapCall(sb.append(methodName).append("("), params, ");"));
    }
}
