/*
 * Static helpers for AES in CBC mode with PKCS5 padding, using the fixed key and IV held in the
 * public static fields. encrypt returns Base64 text and decrypt reverses it. Both take the key and
 * IV as their UTF-8 bytes, so changing either field changes all later results.
 */
package app.params.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    //最大长度要保证16个字符，但是16个汉字48个字符
	static public String iv = "YOUR_AES_IV__16B";
	/**
	 * Its UTF-8 byte length sets the key size, which AES accepts only as 16, 24 or 32 bytes.
	 */
	static public String key = "YOUR_AES_KEY_16B";
	
	/**
	 * 加密,返回加密后字符串
	 */
	static public String encrypt(String str) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES/CBC/PKCS5PADDING");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
					iv.getBytes("UTF-8")));
			byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
			// Base64.DEFAULT inserts line breaks into long output.
			return Base64.encodeToString(encrypted, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure returns the input unchanged, so callers cannot tell plaintext from
		// ciphertext by the return value.
		return str;
	}
	
	/**
	 * 解密，返回解密后字符串
	 */
	static public String decrypt(String str){
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES/CBC/PKCS5PADDING");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(
					iv.getBytes("UTF-8")));
			// Input must be the Base64 output of encrypt made with the same key and IV.
			byte[] encrypted1 = Base64.decode(str,Base64.DEFAULT);
			
			byte[] original = cipher.doFinal(encrypted1);
			return new String(original, "UTF-8");
		} catch (Exception e) {
			// Any failure, such as bad Base64, a wrong key or bad padding, yields the literal
			// "error".
			return "error";
		}
	}
}
