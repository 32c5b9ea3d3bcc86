package app.archive;

import java.io.Closeable;
import java.io.IOException;

/**
 * 读一项数据的解压器：不压缩的项原样读（{@link EntryDataStream}），deflate 的项边读边解
 * （{@link InflatingEntryStream}）。
 */
public abstract class EntryReader implements Closeable {

    /** 按项的压缩方式取解压器，从 stream 当前位置（项的数据开头）读。 */
    public static EntryReader adSlot(ReopenableInputStream stream, EntryHeader entry) throws IOException {
        switch (entry.compressionMethod) {
            case 0:
                return new EntryDataStream(stream, entry);
            case 8:
                return new InflatingEntryStream(stream, entry);
            default:
                throw new IOException("unsupported compression method: " + entry.compressionMethod);
        }
    }

    public static void closeQuietly(EntryReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // 关闭失败不影响已读的数据
            }
        }
    }

    public abstract int read() throws IOException;

    public abstract int read(byte[] buf, int off, int len) throws IOException;

    public abstract int available();

    @Override
    public void close() throws IOException {
    }
}
