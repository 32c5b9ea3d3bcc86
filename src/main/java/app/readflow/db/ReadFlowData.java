package app.readflow.db;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.feed.model.SkinData;

/**
 * Field holder for read-flow data. Being abstract, it is used only through subclasses.
 */
public abstract class ReadFlowData {
    public int userId;
    public int chapterId;
    public String bookId;
    public JSONObject json;
    public String message;
    public String chapterTitle;
    public String title;
    public String subtitle;
    public SkinData task;
    public int type;
    public JSONArray records;
    public String source;
}
