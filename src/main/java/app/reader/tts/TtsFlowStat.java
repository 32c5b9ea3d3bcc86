/*
 * Keeps one shared statistics session for TTS playback: flowData holds the JSON payload and
 * flowHandler holds the open UBC flow that the payload is written into. Most lifecycle hooks first
 * end the running flow through reportPending and then open a new handler. onStartTts chooses the
 * page and value from sourceName and builds a fresh payload. onCreateReaderStat, changeToneStat
 * and onDestroyReaderStat also queue a task that receives this instance. Hooks that need flowData
 * call reportError when it is null.
 */
package app.reader.tts;

import android.text.TextUtils;

import app.novel.util.AdHelper;
import ubc.UbcFlowHandler;
import app.novel.shelf.NovelShelfUtils;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;

public class TtsFlowStat {
    public static TtsFlowStat instance = null;

    public JSONObject flowData = null;
    public UbcFlowHandler flowHandler = null;
    /**
     * Selects the branch in onStartTts; any value other than shelf or xiangqingye is handled like
     * yueduqi.
     */
    public String sourceName = "yueduqi";
    /** The book the player was opened for (set when the player starts from outside the reader). */
    public String bookId;

    /**
     * onStartTts sets this to true whenever it picks the in-reader page; no code in this class
     * resets it.
     */
    public boolean inReaderStarted = false;
    /**
     * When true, buildFlowData opens its handler with getRecord("20") rather than
     * getReporter("13"); the other hooks always use getReporter("13"), and onCreateReaderStat
     * passes this flag to TtsInReaderTask.
     */
    public boolean useAltStat = false;

    /**
     * The null check runs both outside and inside the lock, so concurrent first calls create only
     * one instance and later calls never take the lock.
     */
    public static TtsFlowStat getInstance() {
        if (instance == null) {
            synchronized (TtsFlowStat.class) {
                if (instance == null) {
                    instance = new TtsFlowStat();
                }
            }
        }
        return instance;
    }

    public void onStartTts() {
        BookInfo reader = ReaderPlayer.getInstance().currentBook;
        if (reader == null) {
            return;
        }

        String gid = reader.bookId;

        // The previous page is saved because buildFlowData replaces flowData, and it is written
        // back afterwards; for example, a session whose page was tts_backreader keeps that page
        // instead of tts_inreader.
        String page = null;
        if (flowData != null) {
            page = flowData.optString("page");
        }

        switch (sourceName) {
            case "yueduqi":
                buildFlowData("tts_inreader", "yueduqi", gid);
                inReaderStarted = true;
                break;
            case "shelf":
                buildFlowData("tts_outreader", "shelf", gid);
                break;
            case "xiangqingye":
                buildFlowData("tts_outreader", "xiangqingye", gid);
                break;
            default:
                buildFlowData("tts_inreader", "yueduqi", gid);
                inReaderStarted = true;
                break;
        }
        // optString returns an empty string for a missing key, so a first session keeps the page
        // chosen in the switch.
        if (!TextUtils.isEmpty(page) && flowData != null) {
            try {
                flowData.put("page", page);
            } catch (Exception e) {
            }
        }
    }

    /**
     * article: tts_inreader, tts_outreader
     * source: yueduqi, shelf, xiangqingye
     */
    public final void buildFlowData(String article, String source, String gid) {
        // Ends the previous flow while the old flowData is still present, before both fields are
        // replaced.
        reportPending();
        String readerType = TtsReaderTracker.getInstance().readToneSelection();
        flowData = new JSONObject();
        try {
            if (!TextUtils.isEmpty("all")) {
                flowData.put("type", "all");
            }
            if (!TextUtils.isEmpty(article)) {
                flowData.put("page", article);
            }
            if (!TextUtils.isEmpty(readerType)) {
                flowData.put("source", readerType);
            }
            if (!TextUtils.isEmpty("novel")) {
                flowData.put("from", "novel");
            }
            if (!TextUtils.isEmpty(source)) {
                flowData.put("value", source);
            }

            // ext is added only when a book id is known, in the form {"gid": id}.
            if (!TextUtils.isEmpty(gid)) {
                JSONObject ext = new JSONObject();
                ext.put("gid", gid);
                flowData.put("ext", ext);
            }
        } catch (Exception e) {
        }

        if (useAltStat) {
            flowHandler = NovelShelfUtils.getRecord("20");
        } else {
            flowHandler = NovelShelfUtils.getReporter("13");
        }
    }

    public final void reportPending() {
        if (flowHandler != null) {
            String paramValue = null;
            if (flowData != null) {
                paramValue = flowData.toString();
            }
            // Only flows that have been running for more than 500 ms are ended
            if (System.currentTimeMillis() - flowHandler.flow.getStartTime() > 500L) {
                UbcFlowHandler handler = flowHandler;
                // Fetches the shared UBC object on first use; if it is still null, the flow is
                // left unended.
                if (NovelShelfUtils.instance == null) {
                    NovelShelfUtils.instance = NovelShelfUtils.getUbc();
                }
                if (handler != null && NovelShelfUtils.instance != null) {
                    // The payload is attached only when flowData produced a non-empty string; the
                    // flow is ended in either case.
                    if (!TextUtils.isEmpty(paramValue) && handler.flow != null) {
                        String value = handler.withDefaultParams(paramValue);
                        handler.flow.setValueWithDuration(value);
                    }
                    NovelShelfUtils.instance.getUbcManager().flowEnd(handler.flow);
                }
            }
        }
    }

    public void onCreateReaderStat() {
        if (!VoicePlayerPresenter.getInstance().playStarted) {
            return;
        }
        if (!VoicePlayerPresenter.getInstance().voiceInitialized) {
            return;
        }

        if (VoicePlayerPresenter.getInstance().payPreviewEnabled) {
            // 试听模式下，不打点
            return;
        }

        // buildFlowData is the only place shown that assigns flowData, so a null here leads to
        // reportError instead of a flow report.
        if (flowData == null) {
            reportError("onCreateReaderStat mFlowData == null");
            return;
        }

        // Ends the current flow, queues TtsInReaderTask under updateTone, then opens a fresh
        // handler; unlike buildFlowData, this handler does not depend on useAltStat.
        reportPending();
        AdHelper.executeWithPriority(new TtsInReaderTask(this, useAltStat),
                "updateTone", 3, 200);
        flowHandler = NovelShelfUtils.getReporter("13");
    }

    public void changeToneStat() {
        if (flowData == null) {
            reportError("changeToneStat mFlowData == null");
            return;
        }

        reportPending();
        // Runs the same sequence as onCreateReaderStat but queues TtsSourceLoader and passes 1000
        // instead of 200 as the last argument; it has none of the playback guards.
        AdHelper.executeWithPriority(new TtsSourceLoader(this),
                "updateTone", 3, 1000);
        flowHandler = NovelShelfUtils.getReporter("13");
    }

    public void onDestroyReaderStat() {
        if (!VoicePlayerPresenter.getInstance().playStarted) {
            return;
        }
        if (!VoicePlayerPresenter.getInstance().voiceInitialized) {
            return;
        }
        if (VoicePlayerPresenter.getInstance().payPreviewEnabled) {
            // 试听模式下，不打点
            return;
        }
        // Reports only when ReaderPlayer says the book is the same one.
        if (!ReaderPlayer.getInstance().isSameBook()) {
            return;
        }
        if (flowData == null) {
            reportError("onDestoryReaderStat mFlowData == null");
            return;
        }
        reportPending();
        AdHelper.executeWithPriority(new TtsOutReaderTask(this),
                "updateStopReaderData", 3, 200);
        flowHandler = NovelShelfUtils.getReporter("13");
    }

    public void onBackToReader() {
        if (!VoicePlayerPresenter.getInstance().playStarted) {
            return;
        }
        if (!VoicePlayerPresenter.getInstance().voiceInitialized) {
            return;
        }

        if (VoicePlayerPresenter.getInstance().payPreviewEnabled) {
            // 试听模式下，不打点
            return;
        }

        if (flowData == null) {
            reportError("onCreateReaderStat mFlowData == null");
            return;
        }

        // Only an out-of-reader session changes here: its flow is ended, the page becomes
        // tts_backreader, and a new handler starts. Any other page leaves the running flow as it
        // is.
        if (flowData != null && "tts_outreader".equals(flowData.optString("page"))) {
            reportPending();
            try {
                flowData.put("page", "tts_backreader");
            } catch (Exception e) {
            }
            flowHandler = NovelShelfUtils.getReporter("13");
        }
    }

    public final void reportError(String message) {
        // Errors are passed to TtsVoiceReporter as a duration report, with the message first and
        // "0" as the value.
        TtsVoiceReporter.getInstance().reportVoiceDuration(message, "0");
    }
}
