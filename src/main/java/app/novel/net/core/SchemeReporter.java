/*
 * Builds small JSON payloads about scheme handling and passes them as strings to the scheme
 * handler from NovelActivityUtils under fixed event ids. reportFrom records where a URI came from
 * and reportError records a failure message. A null URI or an empty message is written as the text
 * null, so the scheme and msg fields are always present.
 */
package app.novel.net.core;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.NovelActivityUtils;

public abstract class SchemeReporter {

    public static void reportFrom(String from, Uri uri) {
        JSONObject j = new JSONObject();
        try {
            j.put("from", from);
            j.put("scheme", uri == null ? "null" : uri.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelActivityUtils.getSchemeHandler().reportEvent("327", j.toString());
    }

    public static void reportError(Uri uri, String msg) {
        JSONObject j = new JSONObject();
        try {
            j.put("scheme", uri == null ? "null" : uri.toString());
            j.put("msg", TextUtils.isEmpty(msg) ? "null" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelActivityUtils.getSchemeHandler().reportEvent("326", j.toString());

    }
}
