/*
 * Builds a key string from a host name, using "defaultHost" when the host is empty and adding the
 * hash code of the given object when one is supplied.
 */
package app.core.hybrid.bridge;

import android.text.TextUtils;

import app.common.util.text.ChapterSourceStrings;
import app.novel.util.ConfigValues;

public abstract class HostKeyUtils {

    public static final boolean rootFlag = ConfigValues.debugEnabled;

    public static String getHostKey(String host, Object dId) {
        host = TextUtils.isEmpty(host) ? "defaultHost" : host;
        // A null id gives back just the host.
        if (dId == null) return host;
        return ChapterSourceStrings.joinWith(host, "@").append(String.valueOf(dId.hashCode())).toString();
    }

}
