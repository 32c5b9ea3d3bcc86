/*
 * Pairs a ChapterStore with a chapter index; openStream builds a PlainTextCursor over them,
 * rejecting a null store, while readByte returns 0.
 */
package app.cache2;

import java.util.Objects;

public class ChapterReader implements ByteReadable {
    public final ChapterStore source;
    public final int index;

    public ChapterReader(ChapterStore store, int index) {
        this.source = store;
        this.index = index;
    }

    public PlainTextCursor openStream() {
        return new PlainTextCursor(Objects.requireNonNull(source), index);
    }

    @Override
    public byte readByte() {
        return 0;
    }
}
