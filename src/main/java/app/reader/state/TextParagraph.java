package app.reader.state;

/**
 * 段落中的一段文字：chars 从 offset 起的 length 个字符，paragraphIndex 为它所在段落的序号，
 * charCount 计入段内字符偏移的字符数（等于 length）。toString 给出这段文字。
 */
public class TextParagraph extends PageContent {
    public final char[] chars;
    public final int offset;
    public final int length;
    public final int charCount;
    public int paragraphIndex;

    public TextParagraph(char[] chars, int offset, int length, int paragraphIndex) {
        this.chars = chars;
        this.offset = offset;
        this.length = length;
        this.charCount = length;
        this.paragraphIndex = paragraphIndex;
    }

    @Override
    public String toString() {
        return new String(chars, offset, length);
    }
}
