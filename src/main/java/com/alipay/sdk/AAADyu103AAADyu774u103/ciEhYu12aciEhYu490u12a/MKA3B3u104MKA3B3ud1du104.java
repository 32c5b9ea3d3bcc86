package com.alipay.sdk.AAADyu103AAADyu774u103.ciEhYu12aciEhYu490u12a;

import javax.crypto.Cipher;

/**
 * 分组加密的初始向量：取 iv 字符串的字节，按算法的分组长度截断或补 0。
 */
public class MKA3B3u104MKA3B3ud1du104 {

	public static byte[] ERbZOsāERbZOsޡā(Cipher cipher, String iv) {
		int blockSize = cipher.getBlockSize();
		byte[] result = new byte[blockSize];
		if (iv != null) {
			byte[] bytes = iv.getBytes();
			System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, blockSize));
		}
		return result;
	}
}
