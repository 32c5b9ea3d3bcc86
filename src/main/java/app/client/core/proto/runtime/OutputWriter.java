package app.client.core.proto.runtime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 按 protobuf 线格式写出字段：tag 为字段号左移三位加线类型，整数用 varint
 */
public final class OutputWriter {

    private static final int WIRETYPE_VARINT = 0;
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final OutputStream out;

    private OutputWriter(OutputStream out) {
        this.out = out;
    }

    public static OutputWriter newInstance(OutputStream out) {
        return new OutputWriter(out);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, WIRETYPE_VARINT);
        writeInt32NoTag(value);
    }

    public void writeEnum(int field, int value) throws IOException {
        writeInt32(field, value);
    }

    public void writeBytes(int field, TextBytes value) throws IOException {
        writeTag(field, WIRETYPE_LENGTH_DELIMITED);
        byte[] raw = value.raw();
        writeRawVarint(raw.length);
        out.write(raw);
    }

    public void writeMessage(int field, InstallTimes value) throws IOException {
        writeTag(field, WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint(value.getSerializedSize());
        value.writeTo(this);
    }

    public void flush() throws IOException {
        out.flush();
    }

    private void writeTag(int field, int wireType) throws IOException {
        writeRawVarint((field << 3) | wireType);
    }

    private void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeRawVarint(value);
        } else {
            // 负数按 64 位符号扩展写出，占 10 个字节
            long v = value;
            for (int i = 0; i < 9; i++) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }
    }

    private void writeRawVarint(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /** int32 字段（含 tag）写出的字节数 */
    public static int extrasSize(int field, int value) {
        return tagSize(field) + int32SizeNoTag(value);
    }

    public static int enumSize(int field, int value) {
        return extrasSize(field, value);
    }

    public static int bytesSize(int field, TextBytes value) {
        return tagSize(field) + varintSize(value.size()) + value.size();
    }

    public static int messageSize(int field, InstallTimes value) {
        int size = value.getSerializedSize();
        return tagSize(field) + varintSize(size) + size;
    }

    private static int tagSize(int field) {
        return varintSize(field << 3);
    }

    private static int int32SizeNoTag(int value) {
        return value >= 0 ? varintSize(value) : 10;
    }

    private static int varintSize(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    /** uint64 字段：按 varint 写出，最高位为 1 时占 10 个字节 */
    public void writeUInt64(int field, long value) throws IOException {
        writeTag(field, WIRETYPE_VARINT);
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public static int computeBytesSize(int field, TextBytes value) {
        return bytesSize(field, value);
    }

    public static int computeInt32Size(int field, int value) {
        return extrasSize(field, value);
    }

    public static int computeTagSize(int field) {
        return tagSize(field);
    }

    public void writeBool(int field, boolean value) throws IOException {
        writeTag(field, WIRETYPE_VARINT);
        out.write(value ? 1 : 0);
    }

    public static int computeMessageSize(int field, InstallTimes value) {
        return messageSize(field, value);
    }
}
