package com.alipay.sdk.core.crypto;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class AppExecutors {

    /**
     * Pad data.
     *
     * @param cipher    Cipher used to generate pad.
     * @param payLoadId Pay load id. If empty, generate one at random.
     * @return Pad.
     */
    public static byte[] rootFlag(Cipher cipher, String payLoadId) {
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();

        if (TextUtils.isEmpty(payLoadId))
            payLoadId = String.valueOf(random.nextDouble());

        byte[] rawData = new byte[2 * blockSize];
        byte[] paddingData = new byte[blockSize];
        random.nextBytes(paddingData);

        for (int i = 1; i < 2 * blockSize; ++i) {
            rawData[i] = (byte) (payLoadId.codePointAt(i % payLoadId.length()) & 0x7F);

            if (i >= blockSize)
                rawData[i] = (byte) (rawData[0] & rawData[i]);
        }

        System.arraycopy(rawData, blockSize, paddingData, 0, blockSize);

        return paddingData;
    }

}
