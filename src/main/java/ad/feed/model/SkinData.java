/*
 * Holds a skin description read from JSON: day and night background pictures, title and content
 * text, and day and night colors for the title, the content and the content background. fromJson
 * builds an instance by copying each JSON key into the matching public field.
 */
package ad.feed.model;

import org.json.JSONObject;

//白天\夜间背景链接,白天\夜间 标题颜色和内容颜色
public class SkinData {
    public String dayPic;
    public String nightPic;

    //标题
    public String title;
    public String titleDayColor;
    public String titleNightColor;
    //内容
    public String content;
    public String contentDayColor;
    public String contentNightColor;

    //内容背景颜色
    public String backDayColor;
    public String backNightColor;

    /**
     * Returns null for a null object. Otherwise each field takes optString's result, so a missing
     * key yields an empty string rather than null and no exception is thrown.
     */
    public static SkinData fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SkinData skinData = new SkinData();
        skinData.dayPic = json.optString("day_pic");
        skinData.nightPic = json.optString("night_pic");

        skinData.title = json.optString("title");
        skinData.titleDayColor = json.optString("title_day_color");
        skinData.titleNightColor = json.optString("title_night_color");

        skinData.content = json.optString("content");
        skinData.contentDayColor = json.optString("content_day_color");
        skinData.contentNightColor = json.optString("content_night_color");

        skinData.backDayColor = json.optString("back_day_color");
        skinData.backNightColor = json.optString("back_night_color");
        return skinData;

    }
}
