/*
 * Downloads one page of a file over HTTP with a Range request and writes it into the target file
 * at that page's offset. Pages count from 1, and downloadedBytes lets a thread resume partway
 * through its page. Each chunk is reported to the task, and the page's byte count is saved
 * whenever an attempt ends.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread{
    public String url;
    public int pageSize;
    public File targetFile;
    public DownloadTask task;
    public int pageIndex;
    public int retryCount=0;
    public int maxRetries=2;
    // 是否取消
    public boolean cancelled = false;
    public int downloadedBytes;
    public DownloadThread(DownloadTask task, String url, File targetFile, int pageSize,int downloadedBytes,int indx) {
        this.url = url;
        this.targetFile = targetFile;
        this.pageSize = pageSize;
        this.task=task;
        this.pageIndex =indx;
        this.downloadedBytes=downloadedBytes;
    }
    public void download(){
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);//设置超时时间为20秒
            conn.setReadTimeout(20000);
            // Example: pageSize 1000, pageIndex 2 and downloadedBytes 300 give start 1300 and,
            // unless this is the last page, the range bytes=1300-1999.
            long startLocation=(long)(pageIndex -1)*pageSize+downloadedBytes;
            String range="bytes=" + startLocation+"-";
            // 最后一页不指定结束位置
            if(pageIndex !=task.pageCount){
                range+=((long)pageSize*pageIndex-1);
            }
            conn.setRequestProperty("Range", range);
            inputStream = conn.getInputStream();
            byte[] buffer = new byte[10240];
            int len = -1;
            randomAccessFile = new RandomAccessFile(targetFile, "rw");
            randomAccessFile.seek(startLocation);
            while ((len=inputStream.read(buffer))>0){
                randomAccessFile.write(buffer,0,len);
                downloadedBytes+=len;
                task.onProgress(len);
                // The flag is read only after a chunk is written; cancelling returns without
                // onThreadFinished, but the finally block still saves progress.
                if(cancelled){
                    return;
                }
            }
            task.onThreadFinished(this);

        }catch (Exception exception) {
            // Retries recurse with the updated downloadedBytes, so a retry resumes past bytes
            // already written. With maxRetries 2 a page gets at most three attempts, and each
            // attempt's finally block saves progress.
            if (retryCount < maxRetries){// 重试
                retryCount++;
                download();
            } else {
                DownloadManager2.getInstance().retryTask(task,"下载失败，请重试",true);
                task.onFailed();
            }
        }finally {
            task.savePageProgress(pageIndex,downloadedBytes);
            try {
                if(randomAccessFile!=null)randomAccessFile.close();
                if(inputStream!=null)inputStream.close();
            } catch (IOException e) {
            }
        }
    }
    @Override
    public void run() {
        download();
    }
}
