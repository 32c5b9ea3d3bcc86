package app.archive;

import java.io.IOException;
import java.util.ArrayDeque;

import core.io.source.ArchiveSource;

/**
 * 一个压缩包：读它的流（{@link ReopenableInputStream}）用完后还回来，下次再借，不用每次重开。
 */
public class ArchiveFile {
    public final ArchiveSource source;
    public final ArrayDeque<ReopenableInputStream> freeStreams = new ArrayDeque<>();
    /** 包里的项，按名字（不分大小写）。 */
    public final CaseInsensitiveMap entries = new CaseInsensitiveMap(this);

    public ArchiveFile(ArchiveSource source) {
        this.source = source;
    }

    public synchronized ReopenableInputStream openStream() throws IOException {
        ReopenableInputStream stream = freeStreams.poll();
        return stream != null ? stream : new ReopenableInputStream(source);
    }

    public synchronized void returnStream(ReopenableInputStream stream) {
        if (stream != null) {
            freeStreams.push(stream);
        }
    }
}
