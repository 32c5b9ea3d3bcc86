/*
 * Builds an ordered list of non-overlapping offset segments, each carrying a value range, from an
 * array of DownloadSegments. Each input is laid over the existing list. Overlapping segments are
 * split at the input's edges and their value range is widened. Any part of the input beyond the
 * first or last segment is added as a new segment. A final pass merges neighbours with equal
 * ranges and fills gaps between neighbours whose ranges intersect.
 */
package app.reader.state;

import java.util.LinkedList;
import java.util.ListIterator;

public class RangeSegmentList {
    public final LinkedList<Segment> segments = new LinkedList<>();

    /**
     * An empty input array leaves segments empty. The first item is copied as is and seeds the
     * list.
     */
    public RangeSegmentList(DownloadSegment[] segments) {
        for (DownloadSegment item : segments) {

            if (this.segments.isEmpty()) {
                this.segments.add(new Segment(item.areaId, item.minValue, item.startOffset, item.endOffset));
            } else {
                final int startOffset = item.startOffset;
                final int endOffset = item.endOffset;
                final ListIterator<Segment> it = this.segments.listIterator();

                while (it.hasNext()) {
                    Segment currentSeg = it.next();

                    // 忽略
                    if (currentSeg.endOffset <= startOffset) {
                        // This segment ends at or before the new start, so it lies wholly before
                        // the new range.
                        continue;
                    }
                    if (currentSeg.startOffset >= endOffset) {
                        // The list is kept in offset order, so no later segment can overlap once
                        // one starts at or after the new end.
                        break;
                    }

                    if (currentSeg.startOffset < startOffset) {
                        // 分割
                        final Segment splitItem = new Segment(currentSeg);
                        splitItem.endOffset = startOffset;
                        currentSeg.startOffset = startOffset;
                        // previous() steps back over currentSeg, add puts the left piece before
                        // it, and next() returns currentSeg again, so the cursor ends just after
                        // it.
                        it.previous();
                        it.add(splitItem);
                        it.next();
                    }
                    if (currentSeg.endOffset > endOffset) {
                        // 分割
                        final Segment splitItem = new Segment(currentSeg);
                        splitItem.startOffset = endOffset;
                        currentSeg.endOffset = endOffset;
                        // The right piece is inserted after currentSeg at the cursor, so the loop
                        // steps past it. It lies beyond endOffset and needs no update.
                        it.add(splitItem);
                    }
                    // For example, a segment [0,100) with range [1,3], given an item with areaId
                    // 2, minValue 5 and offsets 40 to 60, becomes three segments. They are [0,40)
                    // with [1,3], [40,60) with [1,5], and [60,100) with [1,3].
                    currentSeg.minValue = Math.min(currentSeg.minValue, item.areaId);
                    currentSeg.maxValue = Math.max(currentSeg.maxValue, item.minValue);
                }
                final int firstStartOffset = this.segments.getFirst().startOffset;
                if (startOffset < firstStartOffset) {//最后向前面插入
                    // The prepended piece is clipped at the old first start, so it cannot overlap
                    // the existing segments.
                    this.segments.add(0, new Segment(item.areaId, item.minValue, startOffset, Math.min(endOffset, firstStartOffset)));
                }
                final int lastEndOffset = this.segments.getLast().endOffset;
                if (endOffset > lastEndOffset) {//最后向后面插入
                    this.segments.add(new Segment(item.areaId, item.minValue, Math.max(startOffset, lastEndOffset), endOffset));
                }
            }
        }

        // 合并取值相同的相邻区间，并为相交的区间补上中间的空隙
        Segment previous = null;
        ListIterator<Segment> it = this.segments.listIterator();
        while (it.hasNext()) {
            Segment currentSeg = it.next();
            if (previous != null) {
                if (previous.minValue == currentSeg.minValue && previous.maxValue == currentSeg.maxValue) {
                    // The earlier segment is stretched to the later one's end, covering any gap
                    // between them, and the later one is removed. previous stays the same for the
                    // next comparison.
                    previous.endOffset = currentSeg.endOffset;
                    it.remove();
                    continue;
                } else if (previous.endOffset != currentSeg.startOffset) {
                    // 相交
                    if (currentSeg.minValue <= previous.maxValue && previous.minValue <= currentSeg.maxValue) {
                        // The gap segment gets the intersection of the two ranges and spans
                        // previous.endOffset to currentSeg.startOffset. It is inserted before
                        // currentSeg, and next() moves the cursor back past currentSeg.
                        it.previous();
                        it.add(new Segment(
                                Math.max(previous.minValue, currentSeg.minValue),
                                Math.min(previous.maxValue, currentSeg.maxValue),
                                previous.endOffset, currentSeg.startOffset));
                        it.next();
                    }
                }
            }
            previous = currentSeg;
        }
    }
}
