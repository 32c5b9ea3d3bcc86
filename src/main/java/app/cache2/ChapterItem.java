package app.cache2;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * 章节列表（PageModelList）里的一项：一章在全书中的起点与长度、已载入的章节模型（未载入时为 null）、
 * 阅读方式，以及模型与内容各自的来源站点。
 */
public class ChapterItem {
    public int start;
    public int length;
    public ZLTextModel model;
    public BookReadType readType;
    public String modelSite;
    public String sourceSite;

    public ChapterItem(int start, int length, ZLTextModel model, BookReadType readType, String modelSite, String sourceSite) {
        this.start = start;
        this.length = length;
        this.model = model;
        this.readType = readType;
        this.modelSite = modelSite;
        this.sourceSite = sourceSite;
    }
}
