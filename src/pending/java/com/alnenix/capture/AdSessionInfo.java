/*
 * Holds the state of one download attempt for a NetworkTask: connection, response code, input
 * stream, file writer, target path and timing counters. It decides whether a partial file must be
 * discarded and the request reopened. It stores resume records through the PerformanceStore from
 * ServiceLocator, flushes and syncs the writer at intervals, posts progress to a ProgressHandler
 * and closes the connection, stream and writer. The task's downloadedBytes is the shared count
 * used for flushing, progress and stored records.
 */
package com.alnenix.capture;

import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdSessionInfo {
    public final NetworkTask taskHolder;
    public InputStream inputStream;
    public DownloadConnection connection;
    public int responseCode;
    public SafeFileWriter writer;
    public String filePath;

    public boolean syncEnabled;
    public String url;
    public ProgressHandler config;
    /**
     * Together with lastFlushedBytes, the baseline flushPeriodically measures against.
     */
    public long lastFlushTime;
    public long lastFlushedBytes;
    public long startTime;

    /**
     * Copies task fields into a RequestInfo under other names: taskId into type, the task URL into
     * name, this.url into message, downloadedBytes into timeout, startTime into totalLength and
     * the current time into startTime. startDownload later compares message with url.
     */
    public final void recordDownload() {
        RequestInfo request = new RequestInfo();
        request.type = this.taskHolder.taskId;
        request.name = this.taskHolder.url;
        request.message = this.url;
        request.params = this.taskHolder.params;
        request.method = this.taskHolder.method;
        request.timeout = this.taskHolder.downloadedBytes;
        request.totalLength = this.startTime;
        request.startTime = System.currentTimeMillis();
        PerformanceStore store = ServiceLocator.instance.getPreferences();
        store.save(request);
    }

    public AdSessionInfo(NetworkTask task) {
        this.taskHolder = task;
    }

    /**
     * Returns false when the current partial download can continue; otherwise it resets state,
     * reopens the connection and returns true.
     */
    public final boolean startDownload(RequestInfo record) throws IOException, IllegalAccessException {
        // 416 (range not satisfiable) or a changed URL means the partial file is stale.
        boolean needNewDownload = false;
        if (this.responseCode == 0x1a0) {
            needNewDownload = true;
        } else if (!(this.url == null || record == null || record.message == null || record.message.equals(this.url))) {
            needNewDownload = true;
        }
        if (!needNewDownload) {
            return false;
        }
        // The stale record is dropped first so the store no longer describes the partial file
        // deleted next.
        if (record != null) {
            removeRecord();
        }
        deleteCachedFile();
        // Counters go back to zero so progress and stored records describe the new download from
        // its first byte.
        this.taskHolder.downloadedBytes = 0;
        this.taskHolder.elapsedMs = 0;
        this.connection = ServiceLocator.instance.getRecorder();
        ((DownloadConnectionImpl) this.connection).attach(this.taskHolder);
        this.connection = TaskSdkUtils.openConnection(this.connection, this.taskHolder);
        // Re-read so callers see the status of the reopened request, not the old 416.
        this.responseCode = ((DownloadConnectionImpl) this.connection).getResponseCode();
        return true;
    }

    /**
     * Disconnects the connection, closes the input stream, then flushes and closes the writer;
     * IOExceptions are printed, not rethrown.
     */
    public final void closeStreams(SafeFileWriter writer) {
        if (this.connection != null) {
            try {
                DownloadConnectionImpl impl = (DownloadConnectionImpl) this.connection;
                impl.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        if (writer != null) {
            try {
                flushWriter(writer);
            } catch (Exception e3) {
                e3.printStackTrace();
            } catch (Throwable t) {
                try {
                    writer.bufferedOut.close();
                    writer.randomFile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                throw t;
            }

        }
        // The normal path closes the buffered stream first, then the underlying random-access
        // file.
        if (writer != null) {
            try {
                writer.bufferedOut.close();
                writer.randomFile.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
    }

    public final void removeRecord() {
        PerformanceStore store = ServiceLocator.instance.getPreferences();
        store.delete(this.taskHolder.taskId);
    }

    public final RequestInfo loadRecord() {
        PerformanceStore store = ServiceLocator.instance.getPreferences();
        return store.load(this.taskHolder.taskId);
    }

    public final void deleteCachedFile() {
        File downloadFile = new File(this.filePath);
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
    }

    /**
     * Flushes only when more than 64 KiB have arrived and more than 2 s have passed since the last
     * flush; 100000 new bytes after 3000 ms flushes, after 1500 ms it waits.
     */
    public final void flushPeriodically(SafeFileWriter outputFile) {
        long totalReceived = this.taskHolder.downloadedBytes;
        long currentTime = System.currentTimeMillis();
        long newBytes = totalReceived - lastFlushedBytes;
        long timeElapsed = currentTime - lastFlushTime;
        if (newBytes > 65536L && timeElapsed > 2000L) {
            flushWriter(outputFile);
            lastFlushedBytes = totalReceived;
            lastFlushTime = currentTime;
        }
    }

    /**
     * Flushes buffered data and syncs the descriptor so the bytes are on disk before the store
     * records downloadedBytes; a failed flush or sync, or syncEnabled off, skips that update.
     */
    public final void flushWriter(SafeFileWriter writer) {
        boolean success = false;
        try {
            writer.bufferedOut.flush();
            writer.fileDescriptor.sync();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (success && this.syncEnabled) {
            PerformanceStore log = ServiceLocator.instance.getPreferences();
            log.updateDuration(this.taskHolder.taskId, this.taskHolder.downloadedBytes, System.currentTimeMillis());
        }
    }

    public final void postProgress() {
        if (this.taskHolder.state != TaskState.CANCELLED && this.config != null) {
            // Message code 1 carries the downloaded byte count and start time; cancelled tasks and
            // a missing handler post nothing.
            Message msg = this.config.obtainMessage(1, new ProgressInfo(this.taskHolder.downloadedBytes, startTime));
            msg.sendToTarget();
        }
    }

    /**
     * Lines are joined without separators; a read error returns what was read so far, and null
     * input gives an empty string.
     */
    public final String readText(InputStream in) {
        String line;
        StringBuilder response = new StringBuilder();
        if (in != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (IOException e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (NullPointerException | IOException e2) {
                    }
                }
            }
        }
        return response.toString();
    }
}
