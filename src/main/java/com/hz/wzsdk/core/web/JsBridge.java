/*
 * Turns a JavaScript function name and string arguments into javascript: call text and runs it in
 * the wrapped CustomWebView. invokeJs and invokeJsWithCallback build the call, and buildJsArgs
 * renders each argument either as raw JSON or as an escaped string literal. evaluateJs then hands
 * the text to the main thread. On API 19 and later it goes through evaluateJavascript, which can
 * report the script's result. Below that it is loaded as a URL, and no result comes back.
 */
package com.hz.wzsdk.core.web;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.sdk.core.utils.HzLog;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsBridge {
    protected CustomWebView webView;
    /**
     * UI线程 handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridge(CustomWebView webView) {
        this.webView = webView;
    }


    /**
     * 构建js方法调用参数
     */
    private String buildJsArgs(String... args) {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // Only a whole JSON object or array passes through unquoted; numbers, true, empty text
            // and null all become quoted strings, and null becomes the quoted text null. For args
            // hi and {"n":1} the result is "hi" , {"n":1}.
            if (!isJsonString(arg)) {
                temp.append("\"");
                // 转义字符串字面量中的特殊字符
                temp.append(arg == null ? null : arg.replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r"));
                temp.append("\"");
            } else {
                temp.append(arg);
            }
            if (i != args.length - 1) {
                temp.append(" , ");
            }
        }
        return temp.toString();
    }

    /**
     * 执行不带返回js
     */
    private void dispatchJsNoCallback(String js) {
        evaluateJs(js, null);
    }

    /**
     * 执行js
     */
    private void evaluateJs(String js, final ValueCallback<String> callback) {
        HzLog.info3("X5JS", "js:" + js);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4以上
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    evaluateJsOnView(js, callback);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is not used on this path, so below API 19 invokeJsWithCallback
                    // callers never receive a value.
                    loadUrl(js);
                }
            });
        }
    }

    private void runOnUiThread(Runnable runnable) {
        // WebView calls must happen on the main thread: from there the runnable runs inline, and
        // from any other thread it is posted to mainHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void loadUrl(String js) {
        webView.loadUrl(js);
    }

    private void evaluateJsOnView(final String js, final ValueCallback<String> callback) {
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (callback != null) {
                    callback.onReceiveValue(s);
                }
            }
        });
    }

    /**
     * 是否为json字符串
     *
     * @param result json字符串
     */
    private static boolean isJsonString(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        boolean isJosnObj = true;
        try {
            JSONTokener tokener = new JSONTokener(result);
            // The parser is chosen by the first character, so text with whitespace before [ is
            // parsed as an object and rejected.
            if (result.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(tokener);
            } else {
                JSONObject jsonObject = new JSONObject(tokener);
            }
            // Only whitespace may follow the parsed value.
            while (tokener.more()) {
                char c = tokener.next();
                if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
                    // For example {"a":1}x parses, then stops at x, so it is treated as a plain
                    // string and quoted.
                    isJosnObj = false;
                    break;
                }
            }
        } catch (JSONException e) {
            isJosnObj = false;
        }
        return isJosnObj;
    }

    /**
     * 执行带返回的js方法
     */
    public void invokeJsWithCallback(String method, ValueCallback<String> callback, String... args) {
        StringBuilder temp = new StringBuilder();
        temp.append("javascript:");
        temp.append(method);
        // Null or empty varargs give an empty call such as javascript:foo().
        if (args == null || args.length == 0) {//无参数
            temp.append("()");
        } else {//有参数
            temp.append("(");
            temp.append(buildJsArgs(args));
            temp.append(")");
        }
        evaluateJs(temp.toString(), callback);
    }

    /**
     * js调用方法
     */
    public void invokeJsNoArgs(String method) {
        // A bare null is taken as the whole varargs array, which invokeJs treats as no arguments.
        invokeJs(method, null);
    }

    /**
     * 调用js方法
     */
    public void invokeJs(String method, String... args) {
        StringBuilder temp = new StringBuilder();
        temp.append("javascript:");
        temp.append(method);
        if (args == null || args.length == 0) {//无参数
            temp.append("()");
        } else {//有参数
            temp.append("(");
            temp.append(buildJsArgs(args));
            temp.append(")");
        }
        dispatchJsNoCallback(temp.toString());
    }


}
