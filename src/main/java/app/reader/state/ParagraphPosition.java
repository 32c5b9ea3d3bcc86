package app.reader.state;

/**
 * 一段正文里一个词的位置：所在段落与元素（起止都是这个元素），并记着这段文字。
 */
public final class ParagraphPosition extends TextPosition {

    public final TextParagraph paragraph;

    public ParagraphPosition(DownloadSegment segment, TextParagraph paragraph) {
        super(segment.paragraphIndex, segment.elementIndex, segment.elementIndex);
        this.paragraph = paragraph;
    }
}
