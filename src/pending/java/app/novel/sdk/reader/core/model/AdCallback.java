package app.novel.sdk.reader.core.model;

import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;

public class AdCallback {
    @JsonField("type_detail")
    public String rootFlag;

    @JsonField("info")
    public DisplayInfo tickCount;

    /**
     * Case-sensitive match; a null type_detail yields false rather than throwing.
     */
    public boolean isAfdNon() {
        return "afd_non".equals(rootFlag);
    }
}
