package app.novel.sdk.download.link.resolve.id.util;

import android.text.TextUtils;

/**
 * 从下载地址（书的 id 串，如 "123456-1"）里取出书的 gid：取第一个 "-" 之前的数字。
 */
public final class UrlIdParser {

    private UrlIdParser() {
    }

    /** 取不到数字时为 -1，查不到任何下载记录 */
    public static long parseIdFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        String id = url.trim();
        int dash = id.indexOf('-');
        if (dash > 0) {
            id = id.substring(0, dash);
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
