/*
 * Wraps the FileDownloader singleton to queue, pause and check downloads, and names a fresh .png
 * target under the storage base; start and status calls need matching url and path.
 */
package com.hz.wzsdk.common.utils;

import android.text.TextUtils;

import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.utils.StorageUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

public class FileDownUtils {
    private static final String APP_IMAGE_DOWN_PATH = "wz/down/image/";

    /**
     * 获取图片下载路径
     */
    public static String getDownPathByName(){
        String targetPath = StorageUtils.getBasePath();
        if (TextUtils.isEmpty(targetPath)){
            return "";
        }
        File file = new File(targetPath,APP_IMAGE_DOWN_PATH);
        // getAbsolutePath drops the trailing slash, so one is added; base /b at millis 1700 gives
        // /b/wz/down/image/1700.png, folder not created.
        return file.getAbsolutePath()+"/"+System.currentTimeMillis()+".png";
    }

    /**
     * 获取下载状态
     */
    public static int getDownStats(String url, String path){
        return FileDownloader.getImpl().getStatus(url, path);
    }

    public static boolean isDownCompleted(String url, String path){
        // -3: download completed
        return getDownStats(url,path) == -3 || FileUtils.isFile(path);
    }

    public static void pauseDown(int downId){
        FileDownloader.getImpl().pause(downId);
    }

    public static void pauseDown(FileDownloadListener adCallback){
        FileDownloader.getImpl().pause(adCallback);
    }

    /**
     * 开始下载文件
     */
    public static void startDownFile(String url,String path,FileDownloadListener adCallback){
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(adCallback)
                .setAutoRetryTimes(1)
                .asInQueueTask()
                .enqueue();
        // Enqueueing alone does not run the task; this starts tasks bound to that listener, in
        // parallel because the flag is false.
        FileDownloader.getImpl().start(adCallback,false);
    }
}
