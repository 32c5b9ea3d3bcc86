/*
 * Holds the service URLs as mutable statics and switches them between the pre-release and
 * production hosts.
 */
package app.jssdk;

import android.content.Context;
import android.text.TextUtils;

import app.helper.DebugLog;

public class UrlConfig {
    public static String LOG_URL = "https://api.sdkhost.example/v1/log";
    public static String FRONTEND_VERSION_URL = "https://api.sdkhost.example/v1/frontend_version";
    public static String FEEDBACK_URL = "https://cdn.sdkhost.example/frontend/hot-words/feedback.html";

    public static boolean isTestPackage(Context context) {
        // Only the exact package name "com.search.demo" counts as the test package.
        return TextUtils.equals(context.getPackageName(), "com.search.demo");
    }

    /**
     * Rebuilds the frontend-version and log URLs from one base and picks the matching feedback
     * page directory.
     */
    public static void setTestEnvironment(boolean enabled) {
        String base = enabled ? "https://api-pre-release.sdkhost.example/v1/" : "https://api.sdkhost.example/v1/";
        FRONTEND_VERSION_URL = base + "frontend_version";
        LOG_URL = base + "log";
        String checkUrl = base + "check_url?url=%s";

        FEEDBACK_URL = (enabled ? "https://cdn.sdkhost.example/frontend/preview-hot-wrods/" : "https://cdn.sdkhost.example/frontend/hot-words/") + "feedback.html";
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug("AGS.Constant", "server url is " + base);
        }
    }
}
