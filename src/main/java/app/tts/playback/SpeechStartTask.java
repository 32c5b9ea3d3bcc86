/*
 * On a successful TTS callback, builds a TtsChunk for one paragraph position of the controller's
 * voice session and publishes it. It reads the chapter and paragraph text and picks the
 * controller's quote splitter from the multi-role answer and the speaker preferences. It then
 * splits the text range resolved from the paragraph start into word spans. The chunk goes to
 * fillChunkFromEntry and into ReaderBridge's entries, and the listener then gets the position
 * through onError. Failures report the code and position through onResult.
 */
package app.tts.playback;

import android.text.TextUtils;

import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import app.reader.tail.TtsPreferences;

import app.reader.tts2.ReaderBridge;
import tts.callback.TtsCallback;
import app.reader.tts.model.TextSpan;
import app.reader.tts.model.TtsChunk;
import app.reader.text.PositionListener;
import app.tts.quote.NestedQuoteParser;
import app.tts.quote.QuoteParser;
import app.cache2.PageModelList;
import app.reader.state.AdLayoutState;

/**
 * Callback that builds the speech chunk for a paragraph position on success.
 */
public class SpeechStartTask implements TtsCallback {

    public final VoiceBookControllerImpl controller;
    public final int paraPosition;
    public final PositionListener positionListener;
    public final String voiceId;

    public SpeechStartTask(VoiceBookControllerImpl controller, int paraPosition, String voiceId, PositionListener positionListener) {
        this.controller = controller;
        this.paraPosition = paraPosition;
        this.voiceId = voiceId;
        this.positionListener = positionListener;
    }

    @Override
    public void onSuccess() {
        PageModelList vb = controller.voiceSession;
        // Without a voice session nothing is built and the listener is not called.
        if (vb == null) return;
        
        String chapterText = vb.getChapterText(paraPosition);
        String paragraphText = controller.getCid(paraPosition);
        
        app.reader.tts.dispatch.VoiceMessenger speakerInstance = app.reader.tts.dispatch.VoiceMessenger.getInstance();
        String speakerType = speakerInstance.isSupportTtsMultiRoles(paragraphText);
        
        boolean isChineseSpeaker = false;
        try {
            if (!TextUtils.isEmpty(speakerType)) {
                // The multi-role answer is a string: anything other than "true", ignoring case,
                // leaves the flag false, and an empty answer is not parsed.
                isChineseSpeaker = Boolean.parseBoolean(speakerType);
            }
        } catch (Exception ignored) {}

        int type = TtsPreferences.getSpeaker();
        // Speaker type 2 forces the nested-quote splitter whenever isTypeOne is false, whatever
        // the multi-role answer said.
        if (!TtsPreferences.isTypeOne() && type == 2) {
            isChineseSpeaker = true;
        }

        // NestedQuoteParser when the flag is set, QuoteParser otherwise
        if (isChineseSpeaker) {
            controller.segmentSplitter = new NestedQuoteParser();
        } else {
            controller.segmentSplitter = new QuoteParser();
        }

        // Start of the paragraph: all three position parts are zero.
        String wordIndex = PageModelList.formatPosition(0, 0, 0);
        PageModelList session = controller.voiceSession;
        AdLayoutState layout = null;
        if (session != null) {
             layout = session.resolveTextRange(paraPosition, wordIndex);
        }
        
        // A null layout makes either splitter in this package return null, so wordSpans can be
        // null.
        Map<Integer, TextSpan> map = controller.segmentSplitter.splitSegments(layout);
        
        TtsChunk ss = new TtsChunk();
        ss.wordSpans = map;
        ss.startOffset = 0;
        ss.paragraphIndex = paraPosition;
        ss.chapterIndex = paraPosition;
        // The same timestamp string is the chunk's language value and its key in ReaderBridge's
        // entries, so ss.language finds the chunk there again.
        String stanza = String.valueOf(System.currentTimeMillis());
        ss.language = stanza;
        ss.content = chapterText;
        ss.isEnabled = isChineseSpeaker;
        ss.text = paragraphText;
        
        Book book = controller.book;
        if (book != null) {
            ss.type = book.getNovelId();
        }
        
        // Hand the chunk to the controller
        controller.fillChunkFromEntry(paraPosition, voiceId, ss);
        
        // Also register it in the ReaderBridge under its timestamp key
        java.util.Map<String, TtsChunk> entries = ReaderBridge.getInstance().entries;
        if (entries != null) {
            entries.put(stanza, ss);
        }
        
        // Notify listener
        positionListener.onError(paraPosition);
    }

    @Override
    public void onError(int errorCode) {
        positionListener.onResult(errorCode, paraPosition);
    }
}
