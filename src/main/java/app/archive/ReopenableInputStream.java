/*
 * Buffers an ArchiveSource's input in 1024-byte blocks and tracks the absolute byte position.
 * Callers seek forward by skipping and seek backward by reopening the source and skipping from the
 * start. The class also reads little-endian shorts and ints, throwing EndOfDataException when data
 * runs out, and fixed-length strings. Reads and skips keep position in step with bytes consumed,
 * which seekBack relies on.
 */
package app.archive;

import java.io.IOException;
import java.io.InputStream;

import core.io.source.ArchiveSource;
import app.common.util.text.ChapterSourceStrings;

public final class ReopenableInputStream extends InputStream {

    public final ArchiveSource entry;
    public InputStream input;

    public final byte[] buffer;
    public int bufferPos;
    public int bufferCount;

    /**
     * Counts the bytes consumed since the input was opened; seekBack computes its target from it.
     */
    public int position;

    public ReopenableInputStream(ArchiveSource entry) throws IOException {
        this.entry = entry;
        input = entry.openInputStream();
        buffer = new byte[1024];
        bufferPos = bufferCount = 0;
    }

    // Reopens the underlying stream and skips forward to the earlier position.
    public void seekBack(int length) throws IOException {
        if (length <= 0)
            return;
        input.close();
        input = entry.archive.getInputStream();
        bufferPos = bufferCount = 0;
        // At position 500, seekBack(200) reopens the input and skips 300.
        int n = position - length;
        position = 0;
        skip(n);
    }

    public int readShortLE() throws IOException {
        int b0 = read();
        int b1 = read();
        if (b1 < 0)
            throw new EndOfDataException(ChapterSourceStrings.errorPrefix("unexpected end of file at position ").append(position).toString());
        // Low byte first, so bytes 0x34 then 0x12 give 0x1234.
        return (b1 << 8) + b0;
    }

    public int readIntLE() throws IOException {
        int b0 = read();
        int b1 = read();
        int b2 = read();
        int b3 = read();
        if (b3 < 0)
            throw new EndOfDataException(ChapterSourceStrings.errorPrefix("unexpected end of file at position ").append(position).toString());
        // Least significant byte first, so bytes 01 00 00 00 give 1.
        return (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
    }

    public String readString(int length) throws IOException {
        char chars[] = new char[length];
        for (int i = 0; i < length; i++)
            chars[i] = (char) read();
        return new String(chars);
    }

    public void seek(int offset) throws IOException {
        // An equal offset goes to seekBack with length 0, which returns at once.
        if (position < offset)
            skip(offset - position);
        else
            seekBack(position - offset);
    }

    // InputStream

    @Override
    public int available() throws IOException {
        // bufferCount holds the buffered bytes not yet handed out.
        return input.available() + bufferCount;
    }

    @Override
    public void close() throws IOException {
        input.close();
        bufferCount = 0;
    }

    @Override
    public int read() throws IOException {
        // Position is incremented even when -1 is returned at end of data.
        position++;
        if (bufferCount <= 0) {
            bufferPos = 0;
            if ((bufferCount = input.read(buffer)) <= 0) {
                bufferCount = 0;
                return -1;
            }
        }
        bufferCount--;
        return buffer[bufferPos++] & 0xFF;
    }

    @Override
    public int read(byte[] out, int start, int length) throws IOException {
        int count = 0;
        // Buffered bytes are served first, and any rest is read straight from input into out,
        // bypassing the buffer.
        if (length < bufferCount)
            count += length;
        else
            count += bufferCount;
        if (count > 0) {
            System.arraycopy(buffer, bufferPos, out, start, count);
            length -= count;
            bufferCount -= count;
            bufferPos += count;
            start += count;
        }
        if (length > 0) {
            // A single call is made here, so fewer than length bytes may come back.
            int n = input.read(out, start, length);
            if (n >= 0)
                count += n;
        }
        position += count;
        return count <= 0 ? -1 : count;
    }

    @Override
    public long skip(long count) throws IOException {
        // When the whole skip fits in the buffer, the method moves within the buffer and never
        // touches input.
        if (bufferCount >= count) {
            bufferCount -= (int) count;
            bufferPos += (int) count;
            position += (int) count;
            return count;
        }
        long remaining = count - bufferCount;
        bufferCount = 0;
        long n = input.skip(remaining);
        // Because input.skip may stop short, the loop reads the remainder into the buffer as
        // scratch and discards it, stopping at end of data.
        while (true) {
            remaining -= n;
            if (remaining <= 0)
                break;
            n = input.read(buffer, 0, Math.min((int) remaining, buffer.length));
            if (n <= 0)
                break;
        }
        // Only the bytes actually passed are added to position.
        position += count - remaining;
        return count - remaining;
    }

}
