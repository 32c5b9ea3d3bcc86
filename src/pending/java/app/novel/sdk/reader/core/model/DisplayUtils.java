package app.novel.sdk.reader.core.model;

import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;
import novel.core.sdk.business.entry.data.model.AppInfo;

/**
 * Fields map by their annotation keys, not Java names. Desc and AdSetupParams refer to the nested
 * abstract types here.
 */
public class DisplayUtils {
    public static abstract class Desc {
    }

    public static abstract class AdSetupParams {
    }

    @JsonField("type")
    public String rootFlag;

    @JsonField("doc_id")
    public String tickCount;

    @JsonField("app_info")
    public AppInfo appInfo;

    @JsonField("package_name")
    public String packageName;

    @JsonField("desc")
    public Desc tickTexts;

    @JsonField("button")
    public AdSetupParams button;
}
