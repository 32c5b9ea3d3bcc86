package app.reader.tts.model;

import org.json.JSONObject;

public class TtsContentItem {
    public TextPosition textPosition;
    public String data;
    public boolean hasTextPosition;
    public int index;
    public String type;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("index", this.index);
            json.put("type", this.type);
            json.put("data", this.data);
            // Set this flag only when textPosition is non-null; otherwise the exception is caught
            // and the whole item becomes null.
            if (this.hasTextPosition) {
                json.put("text_pos", this.textPosition.toJson());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
