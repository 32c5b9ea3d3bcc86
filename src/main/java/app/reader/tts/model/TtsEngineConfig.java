/*
 * Speech-engine parameters (voice, model, pitch, speed, volume, segment title) that TtsSettings
 * nests under its "engine" key; toJson prefixes most keys with "ttsengine_".
 */
package app.reader.tts.model;

import org.json.JSONObject;

public class TtsEngineConfig {
    public int pitch;
    public String ttsType;
    public int speed;
    public String pid;
    public String modelId;
    public int speaker;
    public int volume;
    /** Title of the segment being read. */
    public String segmentTitle;

    /**
     * The settings argument is not stored; all fields keep Java defaults (0 or null) until
     * assigned.
     */
    public TtsEngineConfig(TtsSettings settings) {}

    /**
     * Prints the trace and returns null if any put throws.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", this.pid);
            json.put("ttsengine_type", this.ttsType);
            json.put("ttsengine_speaker", this.speaker);
            json.put("ttsengine_modelId", this.modelId);
            json.put("ttsengine_pitch", this.pitch);
            json.put("ttsengine_speed", this.speed);
            json.put("ttsengine_volume", this.volume);
            json.put("ttsengine_segment_title", this.segmentTitle);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
