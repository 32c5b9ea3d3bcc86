package app.novel.sdk.reader.core.model;

import com.google.gson.annotations.SerializedName;
import novel.core.sdk.business.entry.data.model.AppInfo;

/**
 * Fields map by their annotation keys, not Java names. Desc and AdSetupParams refer to the nested
 * types here.
 */
public class AppAdInfo {
    public static class Desc {
    }

    public static class AdSetupParams {
    }

    @SerializedName("type")
    public String rootFlag;

    @SerializedName("doc_id")
    public String tickCount;

    @SerializedName("app_info")
    public AppInfo appInfo;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("desc")
    public Desc tickTexts;

    @SerializedName("button")
    public AdSetupParams button;
}
