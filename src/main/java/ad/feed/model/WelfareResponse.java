/*
 * Builds a list of ad responses and optional reward parameters from a JSON object. As a side
 * effect it saves the force_strategy object as a string in the default shared preferences, and
 * while NovelPrefs reports a zero first-get protect time it also stores the current time. With
 * null input both fields stay null and nothing is written.
 */
package ad.feed.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.NovelPrefs;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.novel.jsbridge.NovelSkinUtils;

public class WelfareResponse {
    public List<AdResponse> adInfos;
    public AdRequestParams rewardInfo;

    public WelfareResponse(JSONObject jga) {
        if (jga == null) {
            return;
        }
        try {
            jga.optString("locCode");
            // getJSONArray throws when adInfo is absent, so everything after this is skipped:
            // adInfos and rewardInfo stay null and no preference is written. A non-object element
            // stops the loop partway through.
            JSONArray jsonArray = jga.getJSONArray("adInfo");
            adInfos = new ArrayList<AdResponse>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ad = jsonArray.getJSONObject(i);
                AdResponse adInfo = new AdResponse(ad);
                adInfos.add(adInfo);
            }
            JSONObject rewardInfoObj = jga.optJSONObject("reward_info");
            if (rewardInfoObj != null) {
                rewardInfo = new AdRequestParams(rewardInfoObj);
            }

            JSONObject videoForceObj = jga.optJSONObject("force_strategy");
            // A missing force_strategy is stored as an empty string, which replaces any earlier
            // value.
            String forceStategy = videoForceObj == null ? "" : videoForceObj.toString();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext()).edit();
            editor.putString("novel_video_force_strategy", forceStategy);
            editor.apply();

            // Remember when the force strategy was first received
            if (NovelPrefs.getVideoForceFirstGetProtectTime() == 0) {
                long time = System.currentTimeMillis();
                SharedPreferences.Editor timeEditor = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getContext()).edit();
                timeEditor.putLong("novel_video_force_first_get_protect_time", time);
                timeEditor.apply();
            }

        } catch (JSONException e) {
        }

    }

    public WelfareResponse() {
    }

}
