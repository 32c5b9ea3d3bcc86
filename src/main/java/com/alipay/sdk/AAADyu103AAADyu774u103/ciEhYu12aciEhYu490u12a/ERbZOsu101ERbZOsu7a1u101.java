/*
 * Encodes bytes to standard Base64 text with '+', '/' and '=' padding, and decodes such text back
 * to bytes. A static block fills a 64-entry alphabet and a 128-entry reverse table, which the
 * encoder, the decoder and the character test all share. Decoding first strips spaces, tabs, CR
 * and LF in place, then needs a multiple of four remaining chars. It returns null on a wrong
 * length or a failed character or padding check.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.ciEhYu12aciEhYu490u12a;

/**
 * base64位辅助类
 *
 */
public final class ERbZOsu101ERbZOsu7a1u101 {

    /** 每组的字符数 */
    public static final int XOH9cvćXOH9cv়ć = 4;
    /** 一个字节的位数 */
    public static final int ILeO7NąILeO7N༷ą = 8;
    /**
     * Bit count of two bytes: 16 bits left after whole groups means two trailing bytes when
     * encoding.
     */
    public static final int Fl1C26ĆFl1C26ಾĆ = 16;
    /**
     * Bit count of one three-byte group, the unit that maps to four Base64 characters.
     */
    public static final int MKA3B3ĄMKA3B3ഝĄ = 24;
    /**
     * Reverse table indexed by ASCII code; slots outside the alphabet hold (byte)0xFF, which reads
     * back as -1 in the character test.
     */
    public static final byte[] moynHčmoynHǀč = new byte[128];
    /**
     * Alphabet indexed by 6-bit value 0..63.
     */
    public static final char[] bjHpjďbjHpjĶď = new char[64];
    public static final char NuGxEċNuGxEଜċ = '=';
    public static final int sXgrUĉsXgrUࡧĉ = -0x80;
    public static final int ERbZOsāERbZOsޡā = 0x80;
    public static final int AAADyăAAADyݴă = 0x40;
    
	static {
		int i;
	    
	    // Every slot is preset to invalid before the alphabet ranges overwrite theirs, so '=' and
	    // whitespace also test as invalid.
	    for (i = 0; i < 0x80; i++)
	        moynHčmoynHǀč[i] = (byte) 0xFF;
		
		// These enumerate the encode and decode ranges
		
		for (i = 'Z'; i >= 'A'; i--)
			moynHčmoynHǀč[i] = (byte) (i - 'A');
		
		for (i = 'z'; i >= 'a'; i--)
			moynHčmoynHǀč[i] = (byte) (i - 'a' + 26);
		
		for (i = '9'; i >= '0'; i--)
			moynHčmoynHǀč[i] = (byte) (i - '0' + 52);
		
		moynHčmoynHǀč['+'] = (byte) 62;
		moynHčmoynHǀč['/'] = (byte) 63;
		
		for (i = 0; i <= 25; i++)
			bjHpjďbjHpjĶď[i] = (char) ('A' + i);

		for (i = 26; i <= 51; i++)
			bjHpjďbjHpjĶď[i] = (char) ('a' + (i - 26));

		for (i = 52; i <= 61; i++)
			bjHpjďbjHpjĶď[i] = (char) ('0' + (i - 52));

		bjHpjďbjHpjĶď[62] = '+';
		bjHpjďbjHpjĶď[63] = '/';
	}
	
	/**
	 * encode
	 * @param plain 需要编码的字节数组
	 * @return 编码后的字符串，plain为null时返回null，长度为0时返回空字符串
	 */
    public static String AAADyăAAADyݴă(byte[] plain) {
    	if (plain == null)
    		return null;
    	
        // Lengths are counted in bits: 5 bytes give 40 bits, so 1 full group with 16 bits left,
        // and data gets 2*4 = 8 chars ending in one '='.
        final int byteLength = plain.length * ILeO7NąILeO7N༷ą;
        
        if (byteLength == 0)
            return "";
    	
    	int saved = byteLength % MKA3B3ĄMKA3B3ഝĄ;
    	int groups = byteLength / MKA3B3ĄMKA3B3ഝĄ;

        final char[] data = new char[(saved != 0 ? groups + 1 : groups) * XOH9cvćXOH9cv়ć];

        int dataIndex = 0;
        int plainIndex = 0;
        int plainByte1;
        int plainByte2;
        int plainByte3;
        int unsignedByte1;
        int unsignedByte2;
        int unsignedByte3;
        byte digit;

        for (int group = 0; group < groups; group++) {
            plainByte1 = plain[plainIndex++];
            plainByte2 = plain[plainIndex++];
            plainByte3 = plain[plainIndex++];

            unsignedByte2 = (byte) (plainByte2 & 0x0F);
            unsignedByte1 = (byte) (plainByte1 & 0x03);

            // Java bytes are signed, so >> on a negative value copies the sign bit; the XOR with
            // 0xC0 (0xF0 and 0xFC below) clears those copied bits. For 0xFF: -1 >> 2 is -1, and -1
            // ^ 0xC0 cast to byte is 0x3F = 63.
            digit = (byte) (plainByte1 >> 2);
            digit = (byte) ((plainByte1 & 0x80) != 0 ? (digit ^ 0xC0) : digit);
            unsignedByte3 = (byte) ((plainByte2 & 0x80) == 0 ? plainByte2 >> 4 : (plainByte2 >> 4) ^ 0xF0);

            // Worked example for "Man" (77, 97, 110): 77>>2 = 19 gives 'T'; (77&3)<<4 | 97>>4 =
            // 16|6 = 22 gives 'W'; (97&0x0F)<<2 | 110>>6 = 4|1 = 5 gives 'F'; 110&0x3F = 46 gives
            // 'u', so "TWFu".
            data[dataIndex++] = bjHpjďbjHpjĶď[digit];
            data[dataIndex++] = bjHpjďbjHpjĶď[unsignedByte3 | unsignedByte1 << 4];

            unsignedByte3 = (byte) ((plainByte3 & 0x80) == 0 ? plainByte3 >> 6 : (plainByte3 >> 6) ^ 0xFC);

            data[dataIndex++] = bjHpjďbjHpjĶď[unsignedByte3 | unsignedByte2 << 2];
            data[dataIndex++] = bjHpjďbjHpjĶď[plainByte3 & 0x3F];
        }

        // 剩下的不足3个字节
        if (saved == ILeO7NąILeO7N༷ą) {
        	plainByte1 = plain[plainIndex];
        	unsignedByte1 = (byte) (plainByte1 & 0x03);

            digit = (byte) (plainByte1 >> 2);
            digit = (byte) ((plainByte1 & 0x80) != 0 ? (digit ^ 0xC0) : digit);

            data[dataIndex++] = bjHpjďbjHpjĶď[digit];
            data[dataIndex++] = bjHpjďbjHpjĶď[unsignedByte1 << 4];
            data[dataIndex++] = NuGxEċNuGxEଜċ;
            data[dataIndex++] = NuGxEċNuGxEଜċ;
        } else if (saved == Fl1C26ĆFl1C26ಾĆ) {
        	plainByte1 = plain[plainIndex++];
        	plainByte2 = plain[plainIndex++];
            unsignedByte2 = (byte) (plainByte2 & 0x0F);
            unsignedByte1 = (byte) (plainByte1 & 0x03);

            digit = (byte) (plainByte1 >> 2);
            digit = (byte) ((plainByte1 & 0x80) != 0 ? (digit ^ 0xC0) : digit);
            unsignedByte3 = (byte) ((plainByte2 & 0x80) == 0 ? plainByte2 >> 4 : (plainByte2 >> 4) ^ 0xF0);
            
            data[dataIndex++] = bjHpjďbjHpjĶď[digit];
            data[dataIndex++] = bjHpjďbjHpjĶď[unsignedByte3 | unsignedByte1 << 4];
            data[dataIndex++] = bjHpjďbjHpjĶď[unsignedByte2 << 2];
            data[dataIndex++] = NuGxEċNuGxEଜċ;
        }
        
        return new String(data);
    }
    
	/**
	 * 去空
	 * @param data 需要去空的字符数组
	 * @return 返回减去空字符后的长度，有效长度为[0, data.length]
	 */
	public static int ERbZOsāERbZOsޡā(char[] data) {
	    if (data == null )
	        return 0;

	    final int length = data.length;
	    int index = 0;
	    int count = 0;

	    for (; index < length; index++)
	        if (!XOH9cvćXOH9cv়ć(data[index]))
	            data[count++] = data[index];

	    return count;
	}
	
	/**
	 * 解码
	 * @param base64
	 * @return 解码后的字节数组，解码失败时返回null，长度为0时返回空数组
	 */
	public static byte[] ILeO7NąILeO7N༷ą(String base64) {
		if (base64 == null )
			return null;
		
		// toCharArray gives a fresh copy, so the in-place compaction does not touch the caller's
		// string.
		char[] chars = base64.toCharArray();
		int charsLen = ERbZOsāERbZOsޡā(chars);
		
		// The whitespace-free length must be a multiple of four; "TWF" fails here and returns
		// null.
		if (charsLen % XOH9cvćXOH9cv়ć != 0)
			return null;
		
		int charGroups = charsLen / XOH9cvćXOH9cv়ć;
		
		if (charGroups == 0)
			return new byte[0];

		// Sized for full groups; a padded last group is answered by copying into a shorter array.
		byte[] result = new byte[charGroups * 3];
		
		int i = 0;
		int j = 0;
		int k = 0;
		char char1;
		char char2;
		char char3;
		char char4;

		// Every group but the last must be four alphabet chars, so a '=' in an earlier group
		// returns null.
		for (i = 0; i < charGroups - 1; i++) {
			char1 = chars[j++];
			
			if (!MKA3B3ĄMKA3B3ഝĄ(char1)) 
				return null;
			
			char2 = chars[j++];
			
			if (!MKA3B3ĄMKA3B3ഝĄ(char2))
				return null;
			
			char3 = chars[j++];
			
			if (!MKA3B3ĄMKA3B3ഝĄ(char3)) 
				return null;
			
			char4 = chars[j++];
			
			if (!MKA3B3ĄMKA3B3ഝĄ(char4))
				return null;
			
			byte dec1 = moynHčmoynHǀč[char1];
			byte dec2 = moynHčmoynHǀč[char2];
			byte dec3 = moynHčmoynHǀč[char3];
			byte dec4 = moynHčmoynHǀč[char4];
			
			// Table values here are 0..63, so no sign bits enter the shifts. Reversing the
			// example, T=19 and W=22 give 19<<2 | 22>>4 = 76|1 = 77 ('M'); the byte cast drops
			// bits shifted past bit 7.
			result[k++] = (byte) (dec1 << 2 | dec2 >> 4);
			result[k++] = (byte) ((dec2 & 0xF) << 4 | dec3 >> 2 & 0xF);
			result[k++] = (byte) (dec3 << 6 | dec4);
		}

		char1 = chars[j++];
		
		if (!MKA3B3ĄMKA3B3ഝĄ(char1))
			return null;
		
		char2 = chars[j++];
		
		if (!MKA3B3ĄMKA3B3ഝĄ(char2))
			return null;
		
		char3 = chars[j++];
		char4 = chars[j++];
		
		// The last group may carry padding: "xx==" keeps one byte, "xxx=" keeps two; any other
		// failing pair returns null.
		if (!MKA3B3ĄMKA3B3ഝĄ(char3) || !MKA3B3ĄMKA3B3ഝĄ(char4)) {
			if (char3 == NuGxEċNuGxEଜċ && char4 == NuGxEċNuGxEଜċ) {
				byte dec1 = moynHčmoynHǀč[char1];
				byte dec2 = moynHčmoynHǀč[char2];
				
				// With one byte left, dec2's low 4 bits are pad bits and must be zero, or the
				// input is rejected.
				if ((dec2 & 0xF) != 0)
					return null;
				
				byte[] result2 = new byte[k + 1];
				
				System.arraycopy(result, 0, result2, 0, k);
				result2[k] = (byte) (dec1 << 2 | dec2 >> 4);
				
				return result2;
			} else if (char3 != NuGxEċNuGxEଜċ && char4 == NuGxEċNuGxEଜċ) {
				byte dec1 = moynHčmoynHǀč[char1];
				byte dec2 = moynHčmoynHǀč[char2];
				byte dec3 = moynHčmoynHǀč[char3];
				
				// With two bytes left, dec3's low 2 bits are pad bits and must be zero.
				if ((dec3 & 3) != 0)
					return null;
				
				byte[] result2 = new byte[k + 2];
				
				System.arraycopy(result, 0, result2, 0, k);
				result2[k] = (byte) (dec1 << 2 | dec2 >> 4);
				result2[k + 1] = (byte) ((dec2 & 0xF) << 4 | dec3 >> 2 & 0xF);
				
				return result2;
			}
			
			return null;
		} else {
			byte dec1 = moynHčmoynHǀč[char1];
			byte dec2 = moynHčmoynHǀč[char2];
			byte dec3 = moynHčmoynHǀč[char3];
			byte dec4 = moynHčmoynHǀč[char4];
			
			result[k++] = (byte) (dec1 << 2 | dec2 >> 4);
			result[k++] = (byte) ((dec2 & 0xF) << 4 | dec3 >> 2 & 0xF);
			result[k++] = (byte) (dec3 << 6 | dec4);
			
			return result;
		}
	}
	
	/**
	 * 使用解码表判断是否为base64字符，不包括=字符<br>ascii值小于0x80，且解码表中index为该ascii值的地方值不为-1即可
	 * @param octet
	 * @return 
	 */
	public static boolean MKA3B3ĄMKA3B3ഝĄ(char octet) {
		// octet < 0x80 keeps the index inside the 128-entry table; '=' maps to -1 and so fails
		// this test.
		return (octet < 0x80 && moynHčmoynHǀč[octet] != -1);
	}
	
	/**
	 * 判断是否为'='字符
	 */
	public static boolean Fl1C26ĆFl1C26ಾĆ(char octet) {
		return octet == NuGxEċNuGxEଜċ;
	}
	
	/**
	 * 判断是否为空字符，包括空格、回车、换行、制表符
	 */
	public static boolean XOH9cvćXOH9cv়ć(char octet) {
		return (octet == ' ' || octet == '\r' || octet == '\n' || octet == '\t');
	}
	
}
