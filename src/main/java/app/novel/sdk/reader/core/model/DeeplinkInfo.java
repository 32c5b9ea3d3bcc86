/*
 * Gson model of a deeplink entry holding name, app_url, web_url and ext_info strings.
 */
package app.novel.sdk.reader.core.model;

import com.google.gson.annotations.SerializedName;

public class DeeplinkInfo {
    @SerializedName("name")
    public String rootFlag;

    @SerializedName("app_url")
    public String tickCount;

    @SerializedName("web_url")
    public String tickTexts;

    @SerializedName("ext_info")
    public String extInfo;

}
