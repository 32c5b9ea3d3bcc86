package app.client.core.proto.runtime;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 消息中字符串字段的字节形式（UTF-8），不可变
 */
public final class TextBytes {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] bytes;

    private TextBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static TextBytes of(String text) {
        return new TextBytes(text.getBytes(UTF_8));
    }

    public static TextBytes wrap(byte[] bytes) {
        return new TextBytes(bytes);
    }

    public String decode() {
        return new String(bytes, UTF_8);
    }

    /** 字节是合法的 UTF-8 时，解码得到的字符串可以代替字节保存 */
    public boolean isCacheable() {
        return Arrays.equals(decode().getBytes(UTF_8), bytes);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    byte[] raw() {
        return bytes;
    }

    public static TextBytes copyFromUtf8(String text) {
        return of(text);
    }

    public String toStringUtf8() {
        return decode();
    }

    public boolean isValidUtf8() {
        return isCacheable();
    }

    public static TextBytes fromUtf8(String text) {
        return of(text);
    }
}
