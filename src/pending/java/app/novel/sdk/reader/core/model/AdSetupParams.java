package app.novel.sdk.reader.core.model;

import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;

/**
 * The "image" key maps to rootFlag; the annotation key decides the mapping.
 */
public class AdSetupParams {
    @JsonField("image")
    public String rootFlag;
}
