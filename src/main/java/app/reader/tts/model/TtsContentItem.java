/*
 * One entry of a document's content list: index, type and data, plus an optional TextPosition that
 * is serialized only when the flag set through setEnabled is true.
 */
package app.reader.tts.model;

import org.json.JSONObject;

public class TtsContentItem {
    public TextPosition textPosition;
    public String data;
    public boolean hasTextPosition;
    public int index;
    public String type;

    /**
     * The text_pos key is left out when hasTextPosition is false; when it is true, textPosition
     * must be non-null, otherwise the exception is caught and null is returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("index", this.index);
            json.put("type", this.type);
            json.put("data", this.data);
            if (this.hasTextPosition) {
                json.put("text_pos", this.textPosition.toJson());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** 这一条是否带朗读位置（text_pos）。 */
    public void setEnabled(boolean enabled) {
        this.hasTextPosition = enabled;
    }

    public void setPosition(TextPosition textPosition) {
        this.textPosition = textPosition;
    }
}
