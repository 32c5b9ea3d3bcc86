/*
 * Streams one archive entry's data. The constructor borrows a stream from the archive, seeks it to
 * the entry's data offset and wraps it in the reader from EntryReader.adSlot, and every read goes
 * through that reader. Closing, or finalization if close never ran, returns the stream to the
 * archive and quietly closes the reader, only once thanks to the closed flag.
 */
package app.archive;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ArchiveEntryStream extends InputStream {

    public final ArchiveFile archive;
    public final ReopenableInputStream stream;
    public final EntryReader reader;
    public boolean closed;

    public ArchiveEntryStream(ArchiveFile archive, EntryHeader entry) throws IOException {
        this.archive = archive;
        stream = archive.openStream();
        // The seek must come before the reader is built, because the reader reads from wherever
        // the stream stands.
        stream.seek(entry.dataOffset);
        reader = EntryReader.adSlot(stream, entry);
    }

    @Override
    public int read() throws IOException {
        return reader.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        Objects.requireNonNull(buf);
        // The off + len < 0 check catches int overflow; for example, off 10 with len
        // Integer.MAX_VALUE wraps negative.
        if (off < 0 || off > buf.length || len < 0 || off + len > buf.length || off + len < 0)
            throw new IndexOutOfBoundsException();
        if (len == 0)
            return 0;
        return reader.read(buf, off, len);
    }

    @Override
    public int available() {
        return reader.available();
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            archive.returnStream(stream);
            EntryReader.closeQuietly(reader);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (!closed) {
                closed = true;
                archive.returnStream(stream);
                EntryReader.closeQuietly(reader);
            }
        } finally {
            super.finalize();
        }
    }

}
