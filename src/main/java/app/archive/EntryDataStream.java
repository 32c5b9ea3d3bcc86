/*
 * Reads an entry's stored bytes straight from the shared stream, counting each byte in position
 * and stopping once the compressed size is reached.
 */
package app.archive;

import java.io.IOException;

// Hands out an entry's raw bytes, limited to its compressed size.
public class EntryDataStream extends EntryReader {

    public final EntryHeader entry;
    public final ReopenableInputStream stream;
    public int position;

    public EntryDataStream(ReopenableInputStream stream, EntryHeader entry) {
        this.entry = entry;
        this.stream = stream;
    }

    @Override
    public int available() {
        return entry.size - position;
    }

    @Override
    public int read() throws IOException {
        if (position >= entry.compressedSize)
            return -1;
        position++;
        return stream.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int count;
        // Position advances before the read, so a byte attempt that hits end of data still counts.
        // A null buf skips bytes without storing them.
        for (count = 0; count < len && position < entry.compressedSize; count++) {
            position++;
            int value = stream.read();
            if (value == -1)
                break;
            if (buf != null)
                buf[off + count] = (byte) value;
        }
        // When no byte was read, the result is -1 rather than 0.
        return count <= 0 ? -1 : count;
    }

}
