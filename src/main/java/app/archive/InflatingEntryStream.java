package app.archive;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * deflate 压缩的一项：最多读 compressedSize 字节的压缩数据，解出原来的内容。
 */
public class InflatingEntryStream extends EntryReader {
    public final ReopenableInputStream stream;
    public final EntryHeader entry;
    public final Inflater inflater = new Inflater(true);
    public final byte[] input = new byte[2048];
    public int compressedRead;
    public int produced;
    public boolean padded;

    public InflatingEntryStream(ReopenableInputStream stream, EntryHeader entry) {
        this.stream = stream;
        this.entry = entry;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        byte[] out = buf != null ? buf : new byte[len];
        int outOff = buf != null ? off : 0;
        try {
            while (true) {
                int n = inflater.inflate(out, outOff, len);
                if (n > 0) {
                    produced += n;
                    return n;
                }
                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1;
                }
                if (inflater.needsInput()) {
                    int want = Math.min(input.length, entry.compressedSize - compressedRead);
                    if (want <= 0) {
                        if (padded) {
                            return -1;
                        }
                        // 不带头的 deflate 数据末尾还要一个空字节才能结束
                        padded = true;
                        inflater.setInput(new byte[1], 0, 1);
                    } else {
                        int got = stream.read(input, 0, want);
                        if (got <= 0) {
                            return -1;
                        }
                        compressedRead += got;
                        inflater.setInput(input, 0, got);
                    }
                }
            }
        } catch (DataFormatException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public int available() {
        return Math.max(0, entry.size - produced);
    }

    @Override
    public void close() {
        inflater.end();
    }
}
