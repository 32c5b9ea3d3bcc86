/*
 * Plain holder for the read-flow fields filled elsewhere: user, book and chapter ids, display
 * text, raw JSON, rules and activity lists. Because the class is abstract, it is used only through
 * subclasses.
 */
package app.readflow.db;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.feed.model.SkinData;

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
    // 周活流的领取规则（每项含 readtime 与 cms_banner）与领取用的 token
    public JSONArray rules;
    public String data;
    // 浮层的背景图、默认图与活动列表
    public String floatingCarnivalBg;
    public String defaultImg;
    public JSONArray acts;
    // 上次同步阅读时长的时间，请求时作 last_update_time 发回
    public String lastUpdateTime;
}
