/*
 * Static helpers for scheme handling: a switch that always returns true, an empty default prefix,
 * and a splitter that turns a URI's host and path into segments.
 */
package app.novel.net.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SchemeUtils {

    public static boolean isEnabled() {
        return true;
    }

    public static String getDefaultPrefix() {
        return "";
    }

    static {
        new HashMap<>();
    }

    /**
     * scheme 的路径段：host 和 path 的各段，开头的版本段（v1、v2……）去掉。
     * 例如 sampleapp://v1/browser/open 得到 [browser, open]；没有路径时为 null。
     */
    public static String[] splitPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> segments = new ArrayList<>();
        if (!TextUtils.isEmpty(uri.getHost())) {
            segments.add(uri.getHost());
        }
        segments.addAll(uri.getPathSegments());
        // Only the first segment is checked, and only as a full match, so v1 is removed but video
        // or a later v2 stays; for example, an empty host with path /v2/a gives [a].
        if (!segments.isEmpty() && segments.get(0).matches("v\\d+")) {
            segments.remove(0);
        }
        return segments.isEmpty() ? null : segments.toArray(new String[0]);
    }
}
