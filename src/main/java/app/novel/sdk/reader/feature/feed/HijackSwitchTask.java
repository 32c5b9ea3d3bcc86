/*
 * Requests the hijack switch settings with the payload {"act":"hijackswitch"} and caches the reply
 * in the NOVEL_SP_READER preferences. parseResponse always stores the expire value. It rewrites
 * the show, open and add-to-shelf-alert flags only when the reply carries a non-empty version that
 * differs from the stored one, so the version marks a change of flags. The first item is returned
 * either way.
 */
package app.novel.sdk.reader.feature.feed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;
import app.novel.reader2.NovelLog;

public class HijackSwitchTask extends ApiRequest<JSONObject> implements NovelTask<JSONObject> {

    public String requestData;

    public HijackSwitchTask() {
        super("act", ErrorCodes.RESULT_1512);

        try {
            JSONObject json = new JSONObject();
            json.put("act", "hijackswitch");
            requestData = json.toString();
        } catch (Exception e) {
            // On failure the request is still sent, with an empty data string.
            requestData = "";
            NovelLog.logError(e.toString());
        }
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam("data", requestData));
        return params;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        if (response == null || context == null || context.items == null
                ||context.items.size() <= 0) {
            return null;
        }

        JSONObject result = context.items.get(0);

        if (result == null) {
            return null;
        }

        // optLong gives 0 when expire is missing or not numeric, and that 0 still overwrites the
        // stored expire.
        long expire = result.optLong("expire");

        TtsPrefs.getInstance("NOVEL_SP_READER")
                .putLong("key_novel_hijack_switch_expire",
                        expire);

        SharedPreferences prefs = TtsPrefs.getInstance("NOVEL_SP_READER")
                .prefs;
        // Without a preferences file the stored version reads as empty, so any non-empty new
        // version passes the check.
        String version = prefs != null
                ? prefs.getString("key_novel_hijack_switch_version", "")
                : "";
        String newVersion = result.optString("version");

        // Example: stored version "3" and response version "3" return here without touching the
        // flags; "4" falls through and rewrites them.
        if (TextUtils.isEmpty(newVersion) || newVersion.equals(version)) {
            return result;
        }

        // Each flag is true only for the integer 1; a missing field reads as 0, which means false.
        boolean isShow = result.optInt("isShow") == 1;
        boolean isOpen = result.optInt("isOpen") == 1;
        boolean isHijackAlert = result.optInt("hijackAddShelfAlert") == 1;

        TtsPrefs.getInstance("NOVEL_SP_READER")
                .putString("key_novel_hijack_switch_version",
                        newVersion);
        TtsPrefs.getInstance("NOVEL_SP_READER")
                .putBoolean("key_novel_hijack_switch_is_show",
                        isShow);
        TtsPrefs.getInstance("NOVEL_SP_READER")
                .putBoolean("key_novel_hijack_switch_is_open",
                        isOpen);
        TtsPrefs.getInstance("NOVEL_SP_READER")
                .putBoolean("key_novel_hijack_add_shelf_alert",
                        isHijackAlert);
        return result;
    }

    @Override
    public NovelTask<JSONObject> getTask() {
        return this;
    }
}
