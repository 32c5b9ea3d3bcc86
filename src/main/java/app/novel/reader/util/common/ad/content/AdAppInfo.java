package app.novel.reader.util.common.ad.content;

import org.json.JSONObject;

/** 下载类广告的应用：名称、包名与版本。 */
public class AdAppInfo {
    public String appName;
    public String packageName;
    public String versionName;

    public AdAppInfo(JSONObject json) {
        appName = json.optString("app_name");
        packageName = json.optString("package_name");
        versionName = json.optString("version_name");
    }
}
