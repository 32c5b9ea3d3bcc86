package app.novel.ad.video;

import app.data.json.JsonAnnotations.JsonField;

/**
 * 激励应用信息（encourage_info）：视频的宽、高与宽高比。
 */
public class EncourageInfo {
    @JsonField("width")
    public int width;
    @JsonField("height")
    public int height;
    @JsonField("ratio")
    public float ratio;
}
