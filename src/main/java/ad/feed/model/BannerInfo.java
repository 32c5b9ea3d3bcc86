/*
 * Holds a promotional banner read from a JSON object: its text, button label, status, command and
 * remaining time, each copied from its own key.
 */
package ad.feed.model;

import org.json.JSONObject;

import app.novel.reader2.NovelLog;

public class BannerInfo
{

    public long remainTime;
    public String bannerText;
    public String bannerBtn;
    public int status;
    public String cmd;

    public BannerInfo(JSONObject jsonObject)
    {
        // With null input every field keeps its default, so the strings stay null rather than
        // empty.
        if (jsonObject != null)
        {
            try
            {
                bannerText = jsonObject.optString("banner_text");
                bannerBtn = jsonObject.optString("banner_btn");
                status = jsonObject.optInt("status");
                cmd = jsonObject.optString("cmd");
                jsonObject.optLong("vip_end_time");
                remainTime = jsonObject.optLong("remainTime");
            }
            catch (Exception e)
            {
                NovelLog.logException(e);
            }
        }
    }
}
