/*
 * Keeps one per-process collector that, when started, runs a background thread reading a logcat
 * command filtered by the app's own process id and appends the matching lines, prefixed with the
 * date, to a per-day file in a "wlog" folder under the app's files directory. The collector owns
 * at most one reader thread at a time. start creates the thread if none is held. stop only raises
 * the thread's stop flag and drops it. The thread itself destroys the process and closes the
 * reader and file when it ends.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;

import com.hz.lib.xutil.data.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatCollector {
    private static LogcatCollector instance = null;
    /**
     * Static because the reader thread is built from it. It is reassigned only by initLogDir,
     * which the constructor calls once for the single instance.
     */
    private static String logDir;
    private LogcatReaderThread logcatReader;
    private int processId;

    private LogcatCollector(Context context) {
        this.logcatReader =null;
        initLogDir(context);
        this.processId= android.os.Process.myPid();
    }
    /**
     * Only the first call's context is used to build the instance and log folder; later calls
     * ignore their argument and return the existing collector.
     */
    public static LogcatCollector getInstance(Context context) {
        if(instance==null){
            instance = new LogcatCollector(context);
        }
        return instance;
    }
    public void initLogDir(Context context) {
        // Resolves to the app's internal files path plus "/wlog". mkdirs also creates any missing
        // parent folders.
        logDir = context.getFilesDir().getAbsolutePath() + File.separator + "wlog";
        File dirFile = new File(logDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * The thread notices the flag only after its blocking readLine returns the next log line, so
     * it may still be running briefly after this returns.
     */
    public void stop() {
        if (logcatReader!= null) {
            logcatReader.requestStop();
            logcatReader = null;
        }
    }

    /**
     * The pid is passed as text so the thread can match it inside each logcat line.
     */
    public void start() {
        if (logcatReader == null) {
            logcatReader = new LogcatReaderThread(String.valueOf(this.processId),logDir);
        }
        logcatReader.start();
    }

    private class LogcatReaderThread extends Thread {

        private BufferedReader reader = null;
        private boolean running = true;
        String command = null;
        private String filterText ;
        private Process process;
        private FileOutputStream outputStream = null;


        /**
         * The file name carries today's date, giving one file per day. FileOutputStream is opened
         * without append, so a new thread on the same day starts that file over. If opening fails,
         * outputStream stays null and lines are read but never written.
         */
        public LogcatReaderThread(String filterText , String logDir) {
            this.filterText = filterText;
            try {
                outputStream = new FileOutputStream(new File(logDir, "wz-"+ DateUtils.getTodayDateStr() + ".log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // filter logcat output by the process id
            command = "logcat  | grep \"(" + this.filterText + ")\"";
        }

        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                // The flag is checked both before and after the blocking read, so a line that
                // arrives after a stop request is dropped rather than written.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // A line is kept only if it contains the pid text. It is written with today's
                    // date, two spaces and a trailing newline.
                    if (outputStream!=null && line.contains(filterText)){
                        outputStream.write((DateUtils.getTodayDateStr()+ "  " + line + "\n").getBytes());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether the loop ended normally or through an IOException. It tears down
                // the logcat process first, then the reader, then the file.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }
    }
}
