/*
 * Extracts a numeric light-app id from a URL under a fixed light-app path, returning null for
 * anything else.
 */
package app.bridge.sailor.delegate.lightapp;

import android.text.TextUtils;

import app.bridge.sailor.delegate.ToolbarHelper;

public abstract class LightAppUrlParser {
    static {
        boolean debug = ToolbarHelper.enabled;
    }

    public static String parseAppId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Lowercasing makes the prefix match case-insensitive; digits are unchanged by it.
        String lowerUrl = url.toLowerCase();
        String schemaSection = null;
        String schemaPrefix = "http://" + "m.baidu.com/lightapp/";
        // Only the scheme picks the prefix; a URL starting with neither scheme fails the
        // startsWith below.
        if (lowerUrl.startsWith("https:")) {
            schemaPrefix = "https://" + "m.baidu.com/lightapp/";
        }
        if (lowerUrl.startsWith(schemaPrefix)) {
            int schemaLastIndex = schemaPrefix.length();
            int endDot = lowerUrl.indexOf("/", schemaLastIndex);
            int endMarker = lowerUrl.indexOf("?", schemaLastIndex);
            int separator;
            // With both / and ? present the earlier one ends the id; otherwise the larger index is
            // the one found, or -1 when neither is.
            if (endDot >= 0 && endMarker >= 0) {
                separator = endDot > endMarker ? endMarker : endDot;
            } else {
                separator = endDot > endMarker ? endDot : endMarker;
            }

            if (separator > schemaLastIndex) {
                schemaSection = lowerUrl.substring(schemaLastIndex, separator);
                if (TextUtils.isDigitsOnly(schemaSection)) {
                    return schemaSection;
                }
            }
        }

        return null;
    }
}
