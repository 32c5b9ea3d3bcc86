package app.archive;

/**
 * 压缩包里一项的头：名字、压缩方式（0 不压缩，8 deflate）、压缩后和原来的大小、数据在包里的位置。
 */
public class EntryHeader {
    public String name;
    public int compressionMethod;
    public int compressedSize;
    public int size;
    public int dataOffset;
}
