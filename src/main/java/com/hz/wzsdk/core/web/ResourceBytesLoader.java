/*
 * Fetches a resource through Glide and returns its content as a byte array, blocking the calling
 * thread on the Glide future until the load ends. The type string picks the pipeline: raw GIF
 * bytes, a decoded image re-encoded as PNG, or the downloaded file read back from Glide's cache.
 * Every request is built by buildGlideUrl, so each one carries the same extra header. Any failure
 * is printed and yields null.
 */
package com.hz.wzsdk.core.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ResourceBytesLoader {


    /**
     * 加载资源，拿到字节数组
     *
     * @param loadResType type值:  gif->gif图 , img->普通图 , file->文件
     */
    public static byte[] loadBytes(Context context, String resUrl, String loadResType) {
        try {
            byte[] bytes = null;
            GlideUrl glideUrl = buildGlideUrl(resUrl);
            // A type matching no case returns null, and a null type makes the switch throw, which
            // the outer catch also turns into null.
            switch (loadResType) {
                case "gif":
                    Future<byte[]> future = Glide.with(context.getApplicationContext()).
                            as(byte[].class)
                            .load(glideUrl)
                            .decode(GifDrawable.class)
                            .submit();
                    try {
                        // get blocks until Glide finishes, and a failed or interrupted load leaves
                        // bytes null.
                        bytes = future.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case "img":
                    Future<Bitmap> future2 = Glide.with(context.getApplicationContext()).asBitmap().load(glideUrl).submit();
                    try {
                        Bitmap bitmap = future2.get();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value has no effect; the bytes are a
                        // re-encoding of the decoded bitmap, not the file as served.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        bytes = outputStream.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "file":
                    Future<File> future3 = Glide.with(context.getApplicationContext()).asFile().load(glideUrl).submit();
                    try {
                        File file = future3.get(); // 文件在本地缓存的地址
                        FileInputStream fileIn = new FileInputStream(file);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                        try {
                            byte[] buffer = new byte[1024];
                            int n;
                            // Copies in 1 KB chunks until read returns -1 at end of file; the
                            // finally block closes the stream even when a read throws.
                            while ((n = fileIn.read(buffer)) != -1) {
                                baos.write(buffer, 0, n);
                            }
                        } finally {
                            fileIn.close();
                        }
                        bytes = baos.toByteArray();
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
            }
            return bytes;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static GlideUrl buildGlideUrl(String resUrl) {
        // Every URL loaded here gets the same fixed Cookie header, whatever the resource type.
        return new GlideUrl(
                resUrl,
                new LazyHeaders.Builder()
                        .addHeader("Cookie", "2")
                        .build()
        );
    }


}
