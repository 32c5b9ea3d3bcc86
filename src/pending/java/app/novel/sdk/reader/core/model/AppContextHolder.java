package app.novel.sdk.reader.core.model;

import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;

/**
 * Each field maps by its JSON key, not by its Java name.
 */
public class AppContextHolder {
    @JsonField("name")
    public String rootFlag;

    @JsonField("app_url")
    public String tickCount;

    @JsonField("web_url")
    public String tickTexts;

    @JsonField("ext_info")
    public String extInfo;

}
