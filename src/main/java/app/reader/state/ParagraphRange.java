package app.reader.state;

import java.util.List;

/**
 * 带标签（如链接）的一段文字的位置：所在段落，以及标签覆盖的第一个到最后一个元素。
 */
public final class ParagraphRange extends TextPosition {

    public final TextMarkInfo label;

    public ParagraphRange(DownloadSegment segment, TextMarkInfo label) {
        super(segment.paragraphIndex, firstIndex(segment, label), lastIndex(segment, label));
        this.label = label;
    }

    private static int firstIndex(DownloadSegment segment, TextMarkInfo label) {
        List<Integer> indices = label.indices;
        return indices == null || indices.isEmpty() ? segment.elementIndex : indices.get(0);
    }

    private static int lastIndex(DownloadSegment segment, TextMarkInfo label) {
        List<Integer> indices = label.indices;
        return indices == null || indices.isEmpty() ? segment.elementIndex : indices.get(indices.size() - 1);
    }
}
