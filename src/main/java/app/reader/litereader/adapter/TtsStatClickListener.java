/*
 * On tap, pauses the speech backend and closes the menu, then looks up the chapter item for the
 * reading view's current chapter index. If a reader host exists, it sends two statistics commands.
 * Both carry isLegal false plus the book's gid and cid when book info exists. The second also
 * carries a speaker name derived from TtsPreferences.isTypeOne().
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import lib.reader.sdk.tts.voice.SpeakerNames;
import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.tail.TtsPreferences;
import app.reader.tts2.SpeechController;
import app.cache2.ChapterItem2;

public class TtsStatClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;
    public TtsStatClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The backend is paused and the menu closed before any statistics are sent, whether or not
        // a host is found.
        SpeechController.getInstance().pauseBackend();
        LiteReaderActivity.closeMenu(activity);
        if (LiteReaderActivity.getReadingView(activity) != null && LiteReaderActivity.getReadingView(activity) != null) {
            int readerPageIndex = LiteReaderActivity.getReadingView(activity).currentChapterIndex();
            ChapterItem2 chapterItem = LiteReaderActivity.getChapter(activity, readerPageIndex);
            if (chapterItem != null) {
                String chapterId = chapterItem.chapterId;
            }
        }
        ReaderHost dispatcher = ReaderHelper.getReaderHost();
        if (dispatcher != null) {
            JSONObject params = new JSONObject();
            // A JSONException from put is printed and swallowed, so the command is still sent with
            // whatever keys were added before the failure.
            try {
                params.put("isLegal", false);
                if (LiteReaderActivity.getBookInfo(activity) != null) {
                    params.put("gid", LiteReaderActivity.getBookInfo(activity).gid);
                    params.put("cid", LiteReaderActivity.getBookInfo(activity).cid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dispatcher.sendCommand("NOTIFY_STAT_TTS_BTN_CLICK", params);
            // A new object is used so the yinseValue key added below never lands in the params
            // already handed to the first command.
            params = new JSONObject();
            try {
                params.put("isLegal", false);
                if (LiteReaderActivity.getBookInfo(activity) != null) {
                    params.put("gid", LiteReaderActivity.getBookInfo(activity).gid);
                    params.put("cid", LiteReaderActivity.getBookInfo(activity).cid);
                }
                // The speaker name comes from getSpeakerName with false and the current isTypeOne
                // flag, so switching that preference changes the reported value.
                params.put("yinseValue", SpeakerNames.getSpeakerName(false, TtsPreferences.isTypeOne()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dispatcher.sendCommand("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", params);
        }
    }

}
