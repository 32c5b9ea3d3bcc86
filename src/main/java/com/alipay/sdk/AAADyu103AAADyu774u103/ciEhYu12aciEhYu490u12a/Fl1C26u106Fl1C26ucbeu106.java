/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding, taking the key from the
 * key string's bytes and building the IV with a helper from MKA3B3u104MKA3B3ud1du104. The string
 * forms pair with Base64: decryption decodes Base64 input first, and encryption returns Base64
 * output. Every method catches all exceptions and returns null on failure.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.ciEhYu12aciEhYu490u12a;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(CBC)加解密
 *
 */
public class Fl1C26u106Fl1C26ucbeu106 {
	
	/**
	 * Public and not final, so reassigning it changes the transformation that all four methods
	 * use.
	 */
	public static String ERbZOsāERbZOsޡā = "DESede/CBC/PKCS5Padding";

	public static byte[] AAADyăAAADyݴă(String key, byte[] data, String iv) {
		byte[] result = null;
		
		try {
			// getBytes uses the platform default charset; a key byte length that DESede rejects
			// makes init throw, which ends in a null result.
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(ERbZOsāERbZOsޡā);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(MKA3B3u104MKA3B3ud1du104.ERbZOsāERbZOsޡā(cipher, iv)));
			result = cipher.doFinal(data);
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public static String ERbZOsāERbZOsޡā(String key, String data, String iv) {
		String result = null;
		
		try {
			byte[] encryptData = AAADyăAAADyݴă(key, ERbZOsu101ERbZOsu7a1u101.ILeO7NąILeO7N༷ą(data), iv);
			// A null from the decrypt call makes new String throw, and the catch turns that into
			// null.
			result = new String(encryptData);
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public static byte[] ILeO7NąILeO7N༷ą(String key, byte[] data, String iv) {
		byte[] result = null;
		
		try {
			SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(ERbZOsāERbZOsޡā);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(MKA3B3u104MKA3B3ud1du104.ERbZOsāERbZOsޡā(cipher, iv)));
			result = cipher.doFinal(data);
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public static String MKA3B3ĄMKA3B3ഝĄ(String key, String data, String iv) {
		String result = null;
		
		try {
			byte[] encryptData = ILeO7NąILeO7N༷ą(key, data.getBytes(), iv);
			result = ERbZOsu101ERbZOsu7a1u101.AAADyăAAADyݴă(encryptData);
		} catch (Exception e) {
		}
		
		return result;
	}
	
}
