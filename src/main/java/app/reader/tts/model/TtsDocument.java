/*
 * Top-level read-aloud payload: toJson flattens id, category, title, index, every content item and
 * the settings context into one JSON string. The context is created eagerly with this document
 * passed to its constructor, and setDocumentInfo fills the title field.
 */
package app.reader.tts.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtsDocument {
    public String id;
    public TtsSettings context = new TtsSettings(this);
    public List<TtsContentItem> content;
    public String title;
    public String category;
    public int index;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
            json.put("category", this.category);
            json.put("title", this.title);
            json.put("index", this.index);

            List<TtsContentItem> items = this.content;
            JSONArray contentArray = new JSONArray();
            // A null item list still yields an empty "content" array, so the key is present even
            // then.
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    contentArray.put(items.get(i).toJson());
                }
            }
            json.put("content", contentArray);
            json.put("context", this.context.toJson());

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recreates the settings if the public field was set to null, so callers of this getter get a
     * non-null context.
     */
    public TtsSettings getContext() {
        if (this.context == null) {
            this.context = new TtsSettings(this);
        }
        return this.context;
    }

    public void setItems(List<TtsContentItem> items) {
        this.content = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** 文档的说明行（文字的第一行），即标题。 */
    public void setDocumentInfo(String documentInfo) {
        this.title = documentInfo;
    }
}
