package com.alipay.sdk.core.util;

public class AppExecutors {

    /**
     * Convert a number to a 4-byte big-endian array.
     *
     * @param number Number.
     * @return Byte array.
     */
    public static byte[] rootFlag(int number) {
        int b = 4;
        byte[] arr = new byte[4];

        arr[--b] = (byte) (number % 256);
        number >>= 8;
        arr[--b] = (byte) (number % 256);
        number >>= 8;
        arr[--b] = (byte) (number % 256);
        number >>= 8;
        arr[--b] = (byte) (number % 256);

        return arr;
    }

}
