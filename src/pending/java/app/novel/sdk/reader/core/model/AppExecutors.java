package app.novel.sdk.reader.core.model;

import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;

public class AppExecutors {
    /**
     * Primitive int, so it stays 0 when nothing sets it.
     */
    @JsonField("render_afd")
    public int rootFlag;
}
