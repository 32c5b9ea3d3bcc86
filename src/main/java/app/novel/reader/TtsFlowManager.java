/*
 * Tracks one text-to-speech reading session as a UBC flow, in a secondary or a primary variant,
 * through static state shared across the process. A start method begins the flow, sets ttsPlaying
 * and records the variant in useSecondaryFlow. The matching end method attaches the current
 * TtsStatistics JSON, ends the flow and clears the reference. A start replaces any held session
 * reference without ending it, so each session should be ended before the next one starts.
 */
package app.novel.reader;

import android.util.Log;

import org.json.JSONObject;

import ubc.UbcFlowHandler;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf.TtsStatistics;

public abstract class TtsFlowManager {

    /**
     * Read once when the class loads. It gates only the debug log lines of the secondary flow.
     */
    public static final boolean ubcLogEnabled = NovelSkinUtils.skinEnabled;
    public static UbcFlowHandler ttsSecondarySession;  // 2.0
    public static UbcFlowHandler ttsPrimarySession;
    public static boolean ttsPlaying = false;
    public static boolean useSecondaryFlow = true;

    public TtsFlowManager() {}

    /**
     * Finishes ttsSecondarySession with the current TtsStatistics JSON, then drops the reference
     * and clears ttsPlaying; does nothing when no session is held.
     */
    public static void endSecondaryFlow() {
        if(ttsSecondarySession != null) {
            TtsStatistics ctx = TtsStatistics.getInstance();
            JSONObject v =ctx.toJson();
            ttsSecondarySession.updateValue(v.toString());
            ttsSecondarySession.endFlow();
            ttsSecondarySession = null;
            ttsPlaying = false;
            if(ubcLogEnabled) Log.d("TTSUbcDuration", "ubc 2.0 end ttsFlow");
        }
    }

    /**
     * Finishes ttsPrimarySession with the current TtsStatistics JSON and clears ttsPlaying; does
     * nothing when no session is held.
     */
    public static void endPrimaryFlow() {
        if(ttsPrimarySession != null) {
            TtsStatistics ctx = TtsStatistics.getInstance();
            JSONObject v =ctx.toJson();
            ttsPrimarySession.updateValue(v.toString());
            ttsPrimarySession.endFlow();
            ttsPrimarySession = null;
            ttsPlaying = false;
        }
    }
    /**
     * 以下静态方法用于tts播放时事件的统计
     *
     *
     */
    public static void startSecondaryFlow() {
        ttsSecondarySession = NovelShelfUtils.getUbc().beginFlow("13"); // 13 语音朗读
        ttsPlaying = true;
        useSecondaryFlow = true;
        if(ubcLogEnabled) Log.d("TTSUbcDuration", "ubc 2.0 begin ttsFlow");
    }

    public static void startPrimaryFlow() {
        ttsPrimarySession = NovelShelfUtils.getUbc().beginFlowWithType("20", 4); // 20 语音朗读
        ttsPlaying = true;
        // useSecondaryFlow stays false after endPrimaryFlow, since neither end method resets it.
        useSecondaryFlow = false;
    }


}
