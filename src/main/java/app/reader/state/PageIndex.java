/*
 * Builds a reading index from download segments that arrive in order. Every segment is appended to
 * positions. A run of segments that falls inside the same text position is grouped into one
 * PageEntry. add and clear lock positions. The search methods lock entries while they iterate,
 * because iterating a synchronized list needs the caller to hold its lock.
 */
package app.reader.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面索引类
 * 用于管理页面的索引和查找
 */
public final class PageIndex {

    /**
     * Every segment in arrival order. The list index is what getPosition takes.
     */
    public final List<DownloadSegment> positions = Collections.synchronizedList(new ArrayList<DownloadSegment>());
    /**
     * One entry per distinct text position, in the order the positions were first seen.
     */
    public final List<PageEntry> entries = Collections.synchronizedList(new ArrayList<PageEntry>());
    /**
     * The entry that the next segment may join. It is null when the last segment produced no
     * position.
     */
    public PageEntry currentEntry;

    public boolean add(DownloadSegment segment) {
        synchronized (positions) {
            boolean updated = false;
            // compareToCursor gives 0 when the segment is in the same paragraph and its element
            // index lies within the entry's element-to-char range. Such a segment only raises the
            // count.
            if (currentEntry != null && currentEntry.position.compareToCursor(segment) == 0) {
                ++currentEntry.count;
                currentEntry.lastSegment = null;
            } else {
                TextPosition position = null;
                TextMarkInfo label = segment.source.label;
                // A labelled source always starts a ranged entry, even if the paragraph is blank.
                if (label.label != null) {
                    position = new ParagraphRange(segment, label);
                } else {
                    PageContent content = segment.pageContent;
                    if (content instanceof TextParagraph) {
                        // paragraphs made only of whitespace get no position
                        boolean isEmpty = true;
                        TextParagraph paragraph = (TextParagraph) content;
                        for (int i = paragraph.offset; i < paragraph.offset + paragraph.length; i++) {
                            if (!Character.isWhitespace(paragraph.chars[i])) {
                                isEmpty = false;
                                break;
                            }
                        }
                        if (!isEmpty) {
                            position = new ParagraphPosition(segment, (TextParagraph)segment.pageContent);
                        }
                    }
                }
                if (position != null) {
                    // The entry records positions.size() before the add below, so its index is the
                    // index of this first segment.
                    currentEntry = new PageEntry(position, positions, positions.size());
                    entries.add(currentEntry);
                } else {
                    // Clearing currentEntry keeps the next segment from merging into an older
                    // entry across a segment that had no position.
                    currentEntry = null;
                }
            }
            updated |= positions.add(segment);
            return updated;
        }
    }

    /**
     * A linear scan that matches by identity or by equal paragraph, element and char indexes. A
     * null position returns null without locking.
     */
    public PageEntry findEntry(TextPosition position) {
        if (position == null) {
            return null;
        }
        synchronized (entries) {
            for (PageEntry entry : entries) {
                TextPosition entryPosition = entry.position;
                if (entryPosition == position ||
                        (entryPosition instanceof TextPosition &&
                                position.paragraphIndex == entryPosition.paragraphIndex &&
                                position.elementIndex == entryPosition.elementIndex &&
                                position.charIndex == entryPosition.charIndex)) {
                    return entry;
                }
            }
            return null;
        }
    }

    public PageEntry findNearest(int targetOffset, int currentOffset, int range, PageFilter filter) {
        // Bumping range makes a distance equal to the given range still qualify. Each hit then
        // narrows range to its own distance, so the first of several equally near entries wins.
        // For example, with range 5 and distances 4, 2, 2, the first entry at distance 2 is
        // returned. The result is null if no accepted entry lies within range.
        range++;
        PageEntry nearestEntry = null;
        synchronized (entries) {
            for (PageEntry entry : entries) {
                if (filter.accept(entry)) {
                    int distance = entry.distanceFrom(targetOffset, currentOffset);
                    if (distance < range) {
                        nearestEntry = entry;
                        range = distance;
                    }
                }
            }
        }
        return nearestEntry;
    }

    public DownloadSegment getPosition(int paragraphIndex) {
        // The argument is an index into positions, not a paragraph number. Out-of-range values
        // throw.
        return positions.get(paragraphIndex);
    }

    public void clear() {
        // Resetting currentEntry together with the lists makes the next add start a fresh entry.
        synchronized (positions) {
            entries.clear();
            currentEntry = null;
            positions.clear();
        }
    }

    public DownloadSegment first() {
        synchronized (positions) {
            if (!positions.isEmpty()) {
                return positions.get(0);
            } else {
                return null;
            }
        }
    }

    public DownloadSegment getLastPosition() {
        synchronized (positions) {
            return positions.isEmpty() ? null : positions.get(positions.size() - 1);
        }
    }
}
