/*
 * Repeating-key XOR cipher over UTF-8 bytes: encrypt and decrypt run the same xor step, so
 * applying it twice with one key gives back the original text.
 */
package app.crypto.impl;

import app.crypto.cipher.api.CipherAlgorithm;

import java.nio.charset.StandardCharsets;

public final class XorCipher implements CipherAlgorithm {

    // XORs data in place with the key, repeating the key as needed.
    private static byte[] xor(byte[] data, byte[] key) {
        int len = data.length;
        int keyLen = key.length;
        for (int i = 0, k = 0; i < len; i++, k++) {
            // Wraps the key index, so a 3-byte key covers five data bytes as key bytes 0,1,2,0,1;
            // an empty key throws on the first data byte.
            if (k >= keyLen) {
                k = 0;
            }
            data[i] = (byte) (data[i] ^ key[k]);
        }
        return data;
    }

    @Override
    public String decrypt(byte[] cipher, byte[] key) {
        return new String(xor(cipher, key), StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encrypt(String text, byte[] key) {
        return xor(text.getBytes(StandardCharsets.UTF_8), key);
    }

    @Override
    public boolean shouldEncrypt(String text) {
        return true;
    }
}
