/*
 * Holds one voice entry built from a JSON object. Top-level fields give the names and online id,
 * and the nested ext object gives the source tags and the multi-split flag.
 */
package app.reader.tail;

import org.json.JSONObject;

public class TtsVoiceConfig {
    public String displayName;
    public String displayNameOff;
    public int onlineId;
    public String modelName;
    public String onlineSource;
    public String offlineSource;
    public int useMultiSplit;

    public static TtsVoiceConfig fromJson(JSONObject json) {
        // A null object gives null, which is why callers check the result before adding it.
        if (json == null) {
            return null;
        }
        TtsVoiceConfig config = new TtsVoiceConfig();
        try {
            config.displayName = json.optString("display_name");
            config.modelName = json.optString("model_name");
            config.onlineId = json.optInt("online_id");
            config.displayNameOff = json.optString("display_name_off");
            // When ext is absent, optJSONObject returns null and the next line throws. The catch
            // then returns the config with only the top-level fields set, and missing strings stay
            // "" from optString.
            JSONObject extra = json.optJSONObject("ext");
            config.onlineSource = extra.optString("ubc_source_online");
            config.offlineSource = extra.optString("ubc_source_offline");
            config.useMultiSplit = extra.optInt("use_multi_split", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
