/*
 * Source that yields data one byte per readByte call.
 */
package app.cache2;

public interface ByteReadable {
    public byte readByte();
}
