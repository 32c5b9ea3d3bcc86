package app.browser.core.scheme.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 调起协议的解析：如 sampleapp://v1/browser/open?url=x 的路径段为 ["browser", "open"]
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    /** 协议路径按 “/” 拆成的各段；没有路径时返回 null */
    public static String[] splitPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return TextUtils.isEmpty(path) ? null : path.split("/");
    }
}
