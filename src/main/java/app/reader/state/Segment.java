/*
 * A mutable interval of offsets with a value range attached. RangeSegmentList splits, widens and
 * merges these in place.
 */
package app.reader.state;

public final class Segment {
    /**
     * 取值范围 [minValue, maxValue] 及其对应的偏移区间 [startOffset, endOffset)
     */
    public int minValue, maxValue, startOffset, endOffset;

    public Segment(int minValue, int maxValue, int startOffset, int endOffset) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * Copies all four fields. RangeSegmentList uses this to split a segment before changing the
     * offsets of either piece.
     */
    public Segment(Segment range) {
        this.minValue = range.minValue;
        this.maxValue = range.maxValue;
        this.startOffset = range.startOffset;
        this.endOffset = range.endOffset;
    }
}
