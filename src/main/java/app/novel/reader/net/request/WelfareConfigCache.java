package app.novel.reader.net.request;

import android.text.TextUtils;

import app.novel.reader.util.NovelUtils;

/**
 * Tells whether the welfare (sign-in) info kept in memory still matches the JSON last stored by
 * NovelUtils.setSignInLink. The first check after the stored JSON changes answers false, so the
 * caller parses it again; later checks answer true until the next change.
 */
public final class WelfareConfigCache {

    private static String lastSeenLink;

    private WelfareConfigCache() {
    }

    public static synchronized boolean isLoaded() {
        String link = NovelUtils.getSignInLink();
        boolean loaded = lastSeenLink != null && TextUtils.equals(lastSeenLink, link);
        lastSeenLink = link;
        return loaded;
    }
}
