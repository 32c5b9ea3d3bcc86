package app.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.client.core.proto.runtime.AdSessionInfo;
import app.client.core.proto.runtime.ParseError;
import app.client.core.proto.runtime.TextBytes;

/**
 * 按 protobuf 线格式读取字段的输入
 */
public final class ProfileBase {

    private static final int WIRETYPE_VARINT = 0;
    private static final int WIRETYPE_FIXED64 = 1;
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private static final int WIRETYPE_START_GROUP = 3;
    private static final int WIRETYPE_END_GROUP = 4;
    private static final int WIRETYPE_FIXED32 = 5;

    private final byte[] buffer;
    private int pos;

    private ProfileBase(byte[] buffer) {
        this.buffer = buffer;
    }

    public static ProfileBase newInstance(byte[] data) {
        return new ProfileBase(data);
    }

    public static ProfileBase newInstance(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return new ProfileBase(out.toByteArray());
    }

    /** 读下一个 tag；输入读完时返回 0 */
    public int extras() throws ParseError {
        if (pos >= buffer.length) {
            return 0;
        }
        int tag = readRawVarint32();
        if ((tag >>> 3) == 0) {
            throw new ParseError("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    /** 跳过一个不认识的字段；遇到组结束标记时返回 false */
    public boolean skipField(int tag) throws ParseError {
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WIRETYPE_START_GROUP:
                int end = ((tag >>> 3) << 3) | WIRETYPE_END_GROUP;
                while (true) {
                    int inner = extras();
                    if (inner == 0 || !skipField(inner)) {
                        if (inner != end) {
                            throw new ParseError("Protocol message end-group tag did not match expected tag.");
                        }
                        return true;
                    }
                }
            case WIRETYPE_END_GROUP:
                return false;
            case WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw new ParseError("Protocol message tag had invalid wire type.");
        }
    }

    public int readInt() throws ParseError {
        return (int) readRawVarint64();
    }

    public TextBytes readBytes() throws ParseError {
        int size = readRawVarint32();
        checkAvailable(size);
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, pos, bytes, 0, size);
        pos += size;
        return TextBytes.wrap(bytes);
    }

    /** 读一个按长度分隔的子消息 */
    public <T> T readMessage(AdSessionInfo<T> parser, RegistryBase registry) throws ParseError {
        int size = readRawVarint32();
        checkAvailable(size);
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, pos, bytes, 0, size);
        pos += size;
        return parser.create(new ProfileBase(bytes), registry);
    }

    private int readRawVarint32() throws ParseError {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() throws ParseError {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            checkAvailable(1);
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new ParseError("CodedInputStream encountered a malformed varint.");
    }

    private void skipRawBytes(int size) throws ParseError {
        checkAvailable(size);
        pos += size;
    }

    private void checkAvailable(int size) throws ParseError {
        if (size < 0) {
            throw new ParseError("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (buffer.length - pos < size) {
            throw new ParseError("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
    }

    /** 读下一个 tag，同 extras */
    public int readTag() throws ParseError {
        return extras();
    }

    public int readInt32() throws ParseError {
        return readInt();
    }

    /** 读一个原始字节 */
    public byte readRawByte() throws ParseError {
        checkAvailable(1);
        return buffer[pos++];
    }

    public boolean readBool() throws ParseError {
        return readRawVarint64() != 0;
    }
}
