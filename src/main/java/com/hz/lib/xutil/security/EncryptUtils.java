package com.hz.lib.xutil.security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 加解密工具
 */
public class EncryptUtils {

    private static final String RSA = "RSA";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private EncryptUtils() {
    }

    /**
     * Decrypts Base64 RSA ciphertext (RSA/ECB/PKCS1Padding, one block per key length, blocks
     * concatenated) with a Base64 key: an X.509 public key (data encrypted with the matching
     * private key) or a PKCS#8 private key. PEM header lines and whitespace in the key are
     * ignored. Returns the UTF-8 plaintext, or null when the input is empty or decryption fails.
     */
    public static String decryptRSA(String data, String key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Key rsaKey = parseKey(key);
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, rsaKey);
            int blockSize = (((RSAKey) rsaKey).getModulus().bitLength() + 7) / 8;
            byte[] encrypted = Base64.decode(data.trim(), Base64.DEFAULT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                int length = Math.min(blockSize, encrypted.length - offset);
                out.write(cipher.doFinal(encrypted, offset, length));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Key parseKey(String key) throws Exception {
        String body = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] encoded = Base64.decode(body, Base64.DEFAULT);
        KeyFactory factory = KeyFactory.getInstance(RSA);
        try {
            return factory.generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception notPublic) {
            return factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
        }
    }
}
