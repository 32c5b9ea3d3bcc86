/*
 * A chapter reader whose readByte always returns the kind byte fixed at construction.
 */
package app.cache2;

public class ByteEntry extends ChapterReader {
    public final byte kind;

    public ByteEntry(byte elementKind, ChapterStore storage, int lengthIndex) {
        super(storage, lengthIndex);
        this.kind = elementKind;
    }

    @Override
    public byte readByte() {
        return this.kind;
    }
}
