package com.hz.lib.xutil.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密工具，密文为 Base64 文本（无换行）。
 * <ul>
 *   <li>encrypt/decrypt(data, keySource): AES/ECB/PKCS5Padding, key made from the key source.</li>
 *   <li>encrypt/decrypt(data, key, iv): AES/CBC/PKCS5Padding with the given key and iv.</li>
 *   <li>decrypt2(data, key): AES/CBC/PKCS5Padding, the key bytes also serve as iv (signed asset
 *   files such as hz_ad_config_sign.json).</li>
 * </ul>
 * Key text whose UTF-8 form is 16, 24 or 32 bytes long is used as is; any other key text is
 * replaced by its 16-byte MD5 digest. IV text of 16 bytes is used as is, any other by its MD5
 * digest. Every method returns null when the input is empty or the operation fails.
 */
public class AesUtils {

    private static final String AES = "AES";
    private static final String ECB = "AES/ECB/PKCS5Padding";
    private static final String CBC = "AES/CBC/PKCS5Padding";

    private AesUtils() {
    }

    /**
     * 使用密钥源加密
     */
    public static String encrypt(String data, String keySource) {
        if (data == null || TextUtils.isEmpty(keySource)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ECB);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(keySource), AES));
            return encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用密钥和向量加密
     */
    public static String encrypt(String data, String key, String iv) {
        if (data == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CBC);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), AES), new IvParameterSpec(ivBytes(iv)));
            return encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用密钥源解密
     */
    public static String decrypt(String data, String keySource) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(keySource)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ECB);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(keySource), AES));
            return new String(cipher.doFinal(decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用密钥和向量解密
     */
    public static String decrypt(String data, String key, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CBC);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), AES), new IvParameterSpec(ivBytes(iv)));
            return new String(cipher.doFinal(decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密受保护的配置文件内容，密钥同时作为向量
     */
    public static String decrypt2(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            byte[] keyBytes = keyBytes(key);
            Cipher cipher = Cipher.getInstance(CBC);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, AES), new IvParameterSpec(Arrays.copyOf(keyBytes, 16)));
            return new String(cipher.doFinal(decode(data.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] keyBytes(String key) throws Exception {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 16 || bytes.length == 24 || bytes.length == 32) {
            return bytes;
        }
        return MessageDigest.getInstance("MD5").digest(bytes);
    }

    private static byte[] ivBytes(String iv) throws Exception {
        byte[] bytes = iv.getBytes(StandardCharsets.UTF_8);
        if (bytes.length == 16) {
            return bytes;
        }
        return MessageDigest.getInstance("MD5").digest(bytes);
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
