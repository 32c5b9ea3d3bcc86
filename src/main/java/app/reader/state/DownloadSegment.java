/*
 * Holds one area of downloaded text within a chapter page, and cannot be changed once built. It
 * keeps the book, chapter and page position passed to SimplePosition, the area's two values and
 * its offset range, the paid and locked flags, the style, and the chapter content it belongs to.
 * RangeSegmentList takes arrays of these and builds merged offset segments from them.
 */
package app.reader.state;

import app.reader.state.PageContent;

public final class DownloadSegment extends SimplePosition {

    /**
     * RangeSegmentList treats areaId as the lower end and minValue as the upper end of a segment's
     * value range.
     */
    public final int areaId, minValue;

    public final int startOffset;
    public final int endOffset;

    public final boolean isPaidChapter;
    public final boolean isLockedChapter;

    public final TextAreaStyle source;

    public final PageContent pageContent;

    public DownloadSegment(int bookId, int chapterIndex, int pageIndex, int pageOffset, boolean isCache, boolean isPaidChapter, boolean isLockedChapter, TextAreaStyle source, PageContent pageContent, int areaId, int minValue, int startOffset, int endOffset) {
        super(bookId, chapterIndex, pageIndex);
        this.areaId = areaId;
        this.minValue = minValue;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.isPaidChapter = isPaidChapter;
        this.isLockedChapter = isLockedChapter;
        this.source = source;
        this.pageContent = pageContent;
    }

    @Override
    public String toString() {
        // Appends areaId, minValue, startOffset and endOffset, separated by commas, to the builder
        // returned by ChapterSourceStrings.getString.
        StringBuilder sb = app.common.util.text.ChapterSourceStrings.getString("area: ");
        return sb.append(areaId).append(",").append(minValue).append(",").append(startOffset).append(",").append(endOffset).toString();

    }
}
