package app.reader.state;

import app.reader.layout.AdGroup;

/**
 * 页上排好的一行：它来自哪一段（pageCount）、行首在段内的字偏移（offset），行高（loadCount）与
 * 行后的留白（extraCount）。一页的各行加起来就是页上文字占的高度。
 */
public class PageLayoutInfo {
    public AdGroup pageCount;
    public int offset;
    public int loadCount;
    public int extraCount;
    /** 行上的字（排版时记下，画页时照写）。 */
    public String text = "";

    public PageLayoutInfo(AdGroup paragraph, int offset, int height, int spacing) {
        this.pageCount = paragraph;
        this.offset = offset;
        this.loadCount = height;
        this.extraCount = spacing;
    }
}
