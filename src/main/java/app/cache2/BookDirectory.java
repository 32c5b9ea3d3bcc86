/*
 * Holds a book's chapter table as packed little-endian 4-byte ints plus the chapter text in one
 * char buffer. paragraphStarts gives each chapter's char offset into chars, and paragraphIndexes
 * is a list that findParagraph binary-searches. The fields must be filled, directly or through the
 * full constructor, before the accessors are used, since paragraphText and paragraphStart read
 * chars without a null check. Stream helpers read length-prefixed strings and ints encoded one
 * byte per char, and two static helpers build the per-book cache file paths.
 */
package app.cache2;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.geometerplus.fbreader.Paths;

/**
 * 存储章节列表信息
 */
public class BookDirectory {
    public String bookId = "";
    public String bookName = "";
    public byte[] paragraphIndexes;
    public char[] chars;
    public byte[] paragraphStarts;
    public long size;
    public boolean loaded = false;

    /**
     * Binary search over paragraphIndexes, which must be in ascending order; returns the matching
     * entry's index, else the index of the largest entry below retChapter, clamped to 0. Example:
     * entries [0,10,25] and target 12 end with high=1, so it returns 1; a target below every
     * entry, or an empty array, returns 0.
     */
    public final int findParagraph(int retChapter) {
        // Entry count; trailing bytes beyond a multiple of four are ignored.
        int length = paragraphIndexes.length >> 2;
        int low = 0;
        int high = length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1; // 无符号右移，等同于 (low + high) / 2
            int midVal = readIntAt(paragraphIndexes, mid << 2);
            if (midVal > retChapter) {
                high = mid - 1;
            } else if (midVal < retChapter) {
                low = mid + 1;
            } else {
                return mid; // 找到目标值，返回索引
            }
        }
        return high >= 0 ? high : 0;
    }

    public BookDirectory() {
    }

    public BookDirectory(String bookID, String booName, byte[] paragraphIndexes, byte[] paragraphStarts, char[] chars, long fileSize) {
        this.bookId = bookID;
        this.bookName = booName;
        this.paragraphIndexes = paragraphIndexes;
        this.chars = chars;
        this.paragraphStarts = paragraphStarts;
        this.size = fileSize;
    }

    public static String chapterCharPath(String currentEpubName) {
        return Paths.cacheDirectory() + File.separator + currentEpubName + File.separator + "chapterCharacter";
    }

    public static String chapterIndexPath(String currentEpubName) {
        return Paths.cacheDirectory() + File.separator + currentEpubName + File.separator + "chapterIndex";
    }

    /**
     * Number of 4-byte entries in paragraphStarts, or 0 when it is null.
     */
    public int chapterCount() {
        return paragraphStarts != null ? (paragraphStarts.length >> 2) : 0;
    }

    /**
     * Text runs from the start of chapter i to the start of chapter i+1; for the last chapter
     * paragraphStart returns chars.length, so the text reaches the buffer's end. An out-of-range
     * index or inconsistent offsets yield "".
     */
    public String paragraphText(int i) {
        String result = "";
        if (i < chapterCount() && i >= 0) {
            int offset = paragraphStart(i);
            int length = paragraphStart(i + 1);
            if (length <= chars.length && length >= offset && offset >= 0) {
                result = new String(chars, offset, length - offset);
            }
        }
        return result;
    }

    public int paragraphIndex(int i) {
        return readIntAt(paragraphIndexes, i << 2);
    }

    /**
     * Decodes little-endian: bytes 0x10,0x27,0,0 give 10000. Returns 0 for a null array or fewer
     * than four bytes at offset.
     */
    public final int readIntAt(byte[] bytes, int offset) {
        if (bytes == null || bytes.length <= (offset + 3)) return 0;
        int b0 = (bytes[offset] & 0xFF);
        int b1 = (bytes[offset + 1] & 0xFF) << 8;
        int b2 = (bytes[offset + 2] & 0xFF) << 16;
        int b3 = (bytes[offset + 3] & 0xFF) << 24;
        return b0 | b1 | b2 | b3;
    }

    public final int paragraphStart(int idx) {
        int pos = idx << 2;
        // Positions past the table map to the end of the text, which closes the last chapter's
        // range.
        if (pos + 1 >= paragraphStarts.length) {
            return this.chars.length;
        }
        return readIntAt(paragraphStarts, pos);
    }

    /**
     * Splits n into four chars holding one byte each, low byte first, matching the layout readInt
     * decodes.
     */
    public final char[] intToChars(int n) {
        char b1 = (char) (n & 0xFF);
        char b2 = (char) ((n >> 8) & 0xFF);
        char b3 = (char) ((n >> 16) & 0xFF);
        char b4 = (char) ((n >> 24) & 0xFF);
        return new char[]{b1, b2, b3, b4};
    }

    /**
     * Uses a single read call; a short read or an IOException gives null.
     */
    public final byte[] readBytes(DataInputStream input, int length) {
        byte[] bytes = new byte[length];
        try {
            if (input.read(bytes) != length) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }

    public final int readInt(InputStreamReader reader) {
        char[] chars = readChars(reader, 4);
        // Integer.MIN_VALUE marks a failed read, so callers can tell it from a stored value.
        if (chars == null) return Integer.MIN_VALUE;
        return chars.length < 4 ? 0 :
                (chars[0] & 0xFF) |
                ((chars[1] & 0xFF) << 8) |
                ((chars[2] & 0xFF) << 16) |
                ((chars[3] & 0xFF) << 24);
    }

    public final String readString(InputStreamReader reader) {
        int length = readInt(reader);
        // A negative length, including the MIN_VALUE failure marker, yields null.
        if (length < 0) return null;
        char[] cs = readChars(reader, length);
        if (cs == null) return null;
        return new String(cs);
    }

    public final char[] readChars(InputStreamReader reader, int length) {
        char[] chars = new char[length];
        try {
            if (reader.read(chars) != length) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return chars;
    }

    @Override
    public String toString() {
        return "BookDirectory [mBookId=" + bookId + ", mBookName=" + bookName + ", mChapters=" +
                ", mParagraphIndexs=" + Arrays.toString(paragraphIndexes);
    }
}
