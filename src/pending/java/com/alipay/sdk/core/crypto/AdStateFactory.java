/*
 * Encrypts a UTF-8 string with an RSA public key supplied as Base64 X.509 text, cutting the bytes
 * into cipher-block-size chunks and concatenating each chunk's ciphertext; on any failure it
 * returns null.
 */
package com.alipay.sdk.core.crypto;

import com.alipay.sdk.m.u.ILeO7Nu105ILeO7Nuf37u105;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class AdStateFactory {

    public static final String rootFlag = "RSA";

    /**
     * Exceptions from decoding or key generation propagate to the caller.
     */
    public static PublicKey tickCount(String algorithm, String bysKey) throws NoSuchAlgorithmException, Exception {
        byte[] decodedKey = Base642.decode(bysKey);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509);
    }

    /**
     * Encrypt content using public key.
     *
     * @param content   The content to be encrypted.
     * @param publicKey The public key.
     * @return Encrypted content.
     */
    public static byte[] rootFlag(String content, String publicKey) {
        byte[] cache = null;
        ByteArrayOutputStream out = null;
        try {
            PublicKey pubKey = tickCount(rootFlag, publicKey);
            // With PKCS#1 v1.5 padding each doFinal is a separate, randomly padded encryption, so
            // equal inputs give different output.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            byte[] data = content.getBytes("UTF-8");
            int blocksize = cipher.getBlockSize();//获得加密块大小
            out = new ByteArrayOutputStream();
            int i = 0;
            // Empty content skips the loop and yields an empty array; the last chunk may be
            // shorter than blocksize.
            while (i < data.length) {
                byte[] doFinal;
                if (data.length - i < blocksize)
                    doFinal = cipher.doFinal(data, i, data.length - i);
                else
                    doFinal = cipher.doFinal(data, i, blocksize);
                out.write(doFinal);
                i += blocksize;
            }
            cache = out.toByteArray();
        } catch (Exception e) {
            // A null content or a bad key lands here, leaving cache null.
            ILeO7Nu105ILeO7Nuf37u105.Fl1C26ĆFl1C26ಾĆ(e);
        } finally {
            // out is still null if the failure came before it was created.
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    ILeO7Nu105ILeO7Nuf37u105.Fl1C26ĆFl1C26ಾĆ(e);
                }
            }
        }
        return cache;
    }
}
