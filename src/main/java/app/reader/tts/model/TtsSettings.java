/*
 * Playback and display options for one TtsDocument, serialized as its "context" object. Each
 * option is a public field that toJson copies one-for-one under fixed keys, mixing camelCase,
 * snake_case and one upper-case key, so renaming a field does not change its JSON name. The engine
 * config is built eagerly with this instance.
 */
package app.reader.tts.model;

import org.json.JSONObject;

public class TtsSettings {
    public TtsEngineConfig engine = new TtsEngineConfig(this);
    public String streamVersion;
    public String iconImageUrl;
    public String splitStrategy;
    public boolean requestFocus;
    public boolean useTtsUi;
    public boolean checkModel;
    public boolean isNewEntity;
    public int letterCount;
    public int paragraphCount;
    /**
     * The only option that defaults to true; every other boolean here starts false.
     */
    public boolean shouldRemoveHover = true;
    public boolean useTtsBgMusic;
    public boolean useNotifications;
    /** The word being read is highlighted on the page. */
    public boolean enableHighlight;
    /** The player may be paused from its own controls. */
    public boolean allowPause;

    /**
     * The document argument is ignored and not kept.
     */
    public TtsSettings(TtsDocument document) {}

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("letterCount", this.letterCount);
            json.put("iconImageUrl", this.iconImageUrl);
            json.put("paragraphCount", this.paragraphCount);
            // Nests the engine block as a JSONObject; a null engine field makes this whole call
            // return null through the catch.
            json.put("engine", this.engine.toJson());
            json.put("check_model", this.checkModel);
            json.put("is_new_entity", this.isNewEntity);
            json.put("use_tts_ui", this.useTtsUi);
            json.put("stream_version", this.streamVersion);
            json.put("should_remove_hover", this.shouldRemoveHover);
            json.put("use_tts_bgmusic", this.useTtsBgMusic);
            json.put("use_notifications", this.useNotifications);
            json.put("request_focus", this.requestFocus);
            json.put("enable_highlight", this.enableHighlight);
            json.put("allow_pause", this.allowPause);
            json.put("KEY_CONTENT_SPLIT_STRATEGY", this.splitStrategy);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
