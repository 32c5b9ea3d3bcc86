/*
 * Compresses and decompresses whole byte arrays in memory with GZIP, copying through a 4096-byte
 * buffer into a ByteArrayOutputStream. Decompression reads until the GZIP stream reports its end,
 * and compression writes all input into a GZIPOutputStream that wraps the output buffer. Malformed
 * or truncated GZIP data surfaces to the caller as IOException, while failures during close in the
 * finally blocks are ignored.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.ciEhYu12aciEhYu490u12a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩工具类
 *
 */
public class AAADyu103AAADyu774u103 {

	/**
	 * GZIP解压
	 */
	public static byte[] AAADyăAAADyݴă(byte[] b) throws IOException {
	    GZIPInputStream gzip = null;
	    ByteArrayInputStream bais = null;
	    ByteArrayOutputStream baos = null;
	    
	    try {
	        bais = new ByteArrayInputStream(b);
	        gzip = new GZIPInputStream(bais);
	        
	        byte[] buf = new byte[4096];
	        int num = -1;
	        baos = new ByteArrayOutputStream();
	        while ((num = gzip.read(buf, 0, buf.length)) != -1) {
	            baos.write(buf, 0, num);
	        }
	        baos.flush();
	        // The parameter is reused to hold the result, so the caller gets the decompressed
	        // bytes back.
	        b = baos.toByteArray();
	    } finally {
	        try {baos.close();} catch (Exception e) {}
	        try {gzip.close();} catch (Exception e) {}
	        try {bais.close();} catch (Exception e) {}
	    }
	    
	    return b;
	}
	
	/**
	 * GZIP压缩
	 */
	public static byte[] ERbZOsāERbZOsޡā(byte[] b) throws IOException {
	    ByteArrayInputStream bais = null;
	    ByteArrayOutputStream baos = null;
	    GZIPOutputStream gzip = null;
	    
	    try {
	        bais = new ByteArrayInputStream(b);
	        baos = new ByteArrayOutputStream();
	        gzip = new GZIPOutputStream(baos);
	        
	        int num = -1;
	        byte[] buf = new byte[4096];
	        while ((num = bais.read(buf)) != -1)
	            gzip.write(buf, 0, num);
	        
	        gzip.flush();
	        // finish writes the GZIP trailer into baos; reading baos before this would give a
	        // truncated stream.
	        gzip.finish();
	        b = baos.toByteArray();
	    } finally {
	        if (bais != null)
	            try {bais.close();} catch (Exception e) {}
	        if (baos != null)
	            try {baos.close();} catch (Exception e) {}
	        if (gzip != null)
	            try {gzip.close();} catch (Exception e) {}
	    }
	    
	    return b;
	}
	
}
