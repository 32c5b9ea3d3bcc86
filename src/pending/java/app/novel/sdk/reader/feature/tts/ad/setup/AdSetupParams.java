package app.novel.sdk.reader.feature.tts.ad.setup;

import app.novel.sdk.reader.json.annotation.JsonField;

public class AdSetupParams {
    @JsonField("gid")
    public String gid;

    @JsonField("is_forbid_tts")
    public String isForbidTts;// 1 禁听，非 1 可听

    @JsonField("forbid_tts_text")
    public String forbidTtsText;

    /**
     * Only the exact string "1" forbids listening; null or anything else allows it.
     */
    public boolean isForbidden() {
        return "1".equals(isForbidTts);
    }
}
