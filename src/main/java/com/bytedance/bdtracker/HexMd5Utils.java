/*
 * Turns byte arrays into lowercase hex strings and builds MD5 hex digests on top of that. md5
 * hashes the data and passes the digest to toHex, which checks for null and hands the whole array
 * to toHexUncheck.
 */
package com.bytedance.bdtracker;

import java.security.MessageDigest;

public class HexMd5Utils {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            LogUtils.logError("[Assert failed] bytes is null", null);
            return null;
        }
        if (AssertUtils.isFailed(bytes != null, "bytes is null")){
            return null;
        }
        return toHexUncheck(bytes, 0, bytes.length);
    }

    /**
     * Returns null for null or empty input and for any exception, so a null result does not always
     * mean the input was missing.
     */
    public static String md5(byte[] data) {
        try {
            if (data != null && data.length != 0) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(data);
                return toHex(digest.digest());
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static String toHexUncheck(byte[] bytes, int start, int count) {
        // The caller must keep the range inside the array; otherwise this throws before any output
        // is built.
        if (start + count > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        // Each byte yields two characters, so 16 MD5 bytes give a 32-character string.
        char[] buf = new char[count * 2];
        int index = 0;
        for (int i = 0; i < count; i++) {
            byte b = bytes[start + i];
            // The mask clears sign-extended bits: byte 0xA5 (-91) >> 4 is -6, and -6 & 0x0f is 10,
            // giving 'a', then 0xA5 & 0x0f gives '5', so the output is "a5".
            int digit = (b >> 4) & 0x0f;
            buf[index] = HEX_DIGITS[digit];
            index += 1;
            digit = b & 0x0f;
            buf[index] = HEX_DIGITS[digit];
            index += 1;
        }
        return new String(buf, 0, buf.length);
    }
}
