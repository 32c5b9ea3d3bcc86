/*
 * Writes debug log lines for the start and end of a named function. Each line holds the current
 * time and the milliseconds elapsed since the reader host's start time.
 */
package app.reader.litereader.adapter;

import android.content.Context;
import android.util.Log;

import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.common.util.text.ChapterSourceStrings;

/**
 * Debug logging of the time elapsed since the reader host started.
 */
public abstract class TimingLog {

    /**
     * While false, both log methods return at once, without looking up the host or building a
     * message.
     */
    public static boolean DEBUG_ENABLED = false;
    /**
     * Read once when the class loads. If it is null then, each log call retries the lookup until a
     * host is found.
     */
    public static ReaderHost readerHost = ReaderManager.getInstance((Context) null).launcher;

    public static String START_TAG = "--xyl--duration--start--";
    public static String END_TAG = "--xyl--duration--end--";

    public static void logStart(String function) {
        if (!DEBUG_ENABLED) {
            return;
        }
        if (readerHost == null) {
            readerHost = ReaderManager.getInstance((Context) null).launcher;
        }

        if (readerHost != null) {
            // Duration is now minus the host's start time; for example, a start of 1000 and a now
            // of 1500 log 500. Start and end lines differ only by tag.
            Log.d(START_TAG, ChapterSourceStrings.buildLogMessage(" -function-- ", function, " -startTime--").append(System.currentTimeMillis()).append(" -duration--").append(System.currentTimeMillis() - readerHost.getStartTime()).toString());
        }
    }

    public static void logEnd(String function) {
        if (!DEBUG_ENABLED) {
            return;
        }
        if (readerHost == null) {
            readerHost = ReaderManager.getInstance((Context) null).launcher;
        }

        if (readerHost != null) {
            Log.d(END_TAG, ChapterSourceStrings.buildLogMessage(" -function-- ", function, " -startTime--").append(System.currentTimeMillis()).append(" -duration--").append(System.currentTimeMillis() - readerHost.getStartTime()).toString());
        }
    }
}
