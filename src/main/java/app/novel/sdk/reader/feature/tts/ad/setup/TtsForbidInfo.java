/*
 * Gson model of a listening restriction, keyed by gid, with a forbid flag and its text.
 */
package app.novel.sdk.reader.feature.tts.ad.setup;

import com.google.gson.annotations.SerializedName;

public class TtsForbidInfo {
    @SerializedName("gid")
    public String gid;

    @SerializedName("is_forbid_tts")
    public String isForbidTts;// 1 禁听，非 1 可听

    @SerializedName("forbid_tts_text")
    public String forbidTtsText;

    /**
     * Only the exact string "1" forbids; null or any other value allows.
     */
    public boolean isForbidden() {
        return "1".equals(isForbidTts);
    }
}
