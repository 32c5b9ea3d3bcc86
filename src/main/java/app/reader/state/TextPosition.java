/*
 * A paragraph-scoped position whose elementIndex and charIndex act as the low and high ends of a
 * range. Its comparisons work on ranges, not single points.
 */
package app.reader.state;

/**
 * 文本位置类
 * 用于管理文本位置信息
 */
public abstract class TextPosition implements Comparable {

    public final int paragraphIndex;
    public final int elementIndex;
    public final int charIndex;

    @Override
    public int compareTo(Object obj) {
        // Yields -1 when this range ends before the other begins, 1 when it starts after the other
        // ends, and 0 otherwise.
        TextPosition that = (TextPosition) obj;
        if (paragraphIndex != that.paragraphIndex) {
            return paragraphIndex < that.paragraphIndex ? -1 : +1;
        }
        // within a paragraph, overlapping ranges compare as equal
        if (charIndex < that.elementIndex) {
            return -1;
        }
        return elementIndex > that.charIndex ? 1 : 0;
    }

    public TextPosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    /**
     * Checks the other position's element index against this range. With elementIndex 2 and
     * charIndex 5 in the same paragraph, element 4 gives 0, element 6 gives -1 and element 1 gives
     * 1.
     */
    public final int compareToPosition(ElementPosition other) {
        int paragraph = other.getParagraphIndex();
        if (paragraphIndex != paragraph) {
            return (paragraphIndex < paragraph) ? -1 : 1;
        }
        int element = other.getElementIndex();
        if (charIndex < element) {
            return -1;
        }
        return (elementIndex > element) ? 1 : 0;
    }

    /**
     * Uses the same range test as compareToPosition, applied to a segment's paragraph and element
     * index. PageIndex relies on it to group segments into one entry.
     */
    public final int compareToCursor(DownloadSegment cursor) {
        int paragraph = cursor.paragraphIndex;
        if (paragraphIndex != paragraph) {
            return (paragraphIndex < paragraph) ? -1 : 1;
        }
        int element = cursor.elementIndex;
        if (charIndex < element) {
            return -1;
        }
        return (elementIndex > element) ? 1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextPosition)) {
            return false;
        }
        TextPosition that = (TextPosition) obj;
        // Field-wise equality, stricter than compareTo. Overlapping but different ranges compare
        // as 0 without being equal.
        return paragraphIndex == that.paragraphIndex
                && elementIndex == that.elementIndex
                && charIndex == that.charIndex;
    }
}
