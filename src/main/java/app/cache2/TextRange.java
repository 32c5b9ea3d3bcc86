/*
 * Holds a start and end offset paired with a chapter status element.
 */
package app.cache2;

public class TextRange {
    public int start;
    public int end;
    public ChapterStatus element;

    public TextRange(int startOffset, int endOffset, ChapterStatus element2) {
        super();
        this.start = startOffset;
        this.end = endOffset;
        this.element = element2;
    }
}
