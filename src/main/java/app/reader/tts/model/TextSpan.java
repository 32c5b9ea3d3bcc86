package app.reader.tts.model;

import app.reader.state.AdLayoutState;

public class TextSpan {
    public final AdLayoutState leftNode;
    public final AdLayoutState rightNode;
    public final int depth;
    public int order;
    public final String spanText;
    /** 这句在整段朗读文字里的起始字偏移（朗读文档拼好后写入）。 */
    public int offset;

    /**
     * sourceId is stored as spanText; order and offset are the mutable fields and start at 0.
     */
    public TextSpan(int depth, AdLayoutState leftNode, AdLayoutState rightNode, String sourceId) {
        this.depth = depth;
        this.leftNode = leftNode;
        this.rightNode = rightNode;
        this.spanText = sourceId;
    }
}
