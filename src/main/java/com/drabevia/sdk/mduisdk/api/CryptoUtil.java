/*
 * Encrypts and decrypts strings with a symmetric cipher whose transformation, algorithm and
 * encryption key come from CipherConfig, and carries the ciphertext as Base64 text. encrypt and
 * encryptForUrl both use the fixed CipherConfig key, while decrypt takes its key from the caller.
 * All three build the key through buildKey and catch cipher failures, printing the stack trace
 * instead of throwing.
 */
package com.drabevia.sdk.mduisdk.api;

import android.text.TextUtils;
import android.util.Base64;

import com.drabevia.sdk.mduisdk.CipherConfig;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Read once when the class loads, so every call uses the same transformation string.
     */
    private static final String transformation = CipherConfig.getTransformation();

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密密钥
     * @return 解密 String
     */

    public static String decrypt(String key, String content) {
        // Stays null if key building, cipher setup, Base64 decoding or doFinal throws, so the
        // method then returns an empty string instead of failing.
        byte[] cleartext = null;
        try {
            Key secretKey = buildKey(key);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            cleartext = cipher.doFinal(android.util.Base64.decode(content, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Plaintext bytes are turned into a string with the platform default charset, and leading
        // and trailing whitespace is trimmed.
        return cleartext != null ? new String(cleartext).trim() : "";
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] encryptByte = null;
        try {
            Key aesKey = buildKey(CipherConfig.encryptKey);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            encryptByte = cipher.doFinal(content.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return android.util.Base64.encodeToString(encryptByte, Base64.DEFAULT);
    }

    /**
     * Wraps the key string's bytes, in the platform default charset, as a key for CipherConfig's
     * algorithm; a failure is printed and rethrown, so the caller's catch block handles it.
     */
    private static Key buildKey(String encryptKey) {
        SecretKeySpec key = null;
        try {
            key = new SecretKeySpec(encryptKey.getBytes(), CipherConfig.getAlgorithm());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return key;
    }

    public static String encryptForUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] encryptByte = null;
        try {
            Key aesKey = buildKey(CipherConfig.encryptKey);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            encryptByte = cipher.doFinal(content.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT output can contain '+', '/', '=' and line breaks, so the text is
        // URL-encoded; for example '+' becomes '%2B' and a newline becomes '%0A'.
        return URLEncoder.encode(android.util.Base64.encodeToString(encryptByte, Base64.DEFAULT));
    }
}
