/*
 * Builds a BannerOperate from an ad's operate object: the package name, the button's cmd and,
 * through Gson, an AppInfo taken from app_info. parse returns null for a null object. Absent
 * strings become empty, and an absent button or app_info leaves its field null.
 */
package app.ad.banner;

import org.json.JSONObject;

import novel.core.sdk.business.entry.data.model.AppInfo;
import com.google.gson.Gson;
import app.data.json.JsonAnnotations.JsonField;

public class BannerOperate {
    public String packageName;
    public String buttonCmd;
    @JsonField("app_info")
    public AppInfo appInfo;

    public static BannerOperate parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        BannerOperate operate = new BannerOperate();
        json.optString("type");
        String packageName = json.optString("package_name");
        operate.packageName = packageName;
        JSONObject button = json.optJSONObject("button");
        if (button != null) {
            button.optString("text");
            String cmd = button.optString("cmd");
            operate.buttonCmd = cmd;
        }
        JSONObject object = json.optJSONObject("app_info");
        if (object != null) {
            operate.appInfo = new Gson().fromJson(object.toString(), AppInfo.class);
        }
        return operate;
    }
}
