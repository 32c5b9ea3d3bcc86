/*
 * Range value built from one chapter's start and end byte offsets, as used by the download diff.
 */
package app.novel.reader;

public class ByteRange {
    public ByteRange(int start, int end) {
    }

}
