/*
 * Handles chapter-loading results for the TTS controller. onResult with status 1 or 2 shows the
 * charge menu; other statuses either send a fixed off-shelf reply or roll the load back and report
 * failure. onError resolves the chunk at an offset, starts speaking it, and requests voices for
 * neighbouring offsets. Both end by notifying speak status.
 */
package app.reader.tts2;

import reader.speed.TonePanel;
import app.reader.tts.model.TtsChunk;
import app.reader.tts.model.ParagraphRef;
import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.text.BookTextSource;
import android.text.TextUtils;

import app.cache2.PageModelList;
import app.reader.bridge.ChapterState;
import app.reader.tail.TtsPreferences;
import app.reader.tts.dispatch.GuideConstants;
import app.reader.text.PositionListener;

public class ReaderTtsListener implements PositionListener {
    public final TtsController reader;
    public final int chapterIndex;

    @Override
    public void onResult(int status, int value) {
        if (status != 1 && status != 2) {
            if (this.reader.isContentRestricted()) {
                this.reader.sendReply("\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\u672c\u7ae0\u5df2\u4e0b\u67b6", GuideConstants.guideTtsIdOffShelf);
            } else {
                TtsController controller = this.reader;
                // A failed load records this chapter index and restores previousData as the
                // current bookData.
                controller.position = this.chapterIndex;
                PageLoader pageLoader = PageLoader.getInstance();
                pageLoader.bookData = pageLoader.previousData;
                FocusHandler.getInstance().handleReaderToDestroy2();
                VoiceMessenger.getInstance().sendLoadChapterFail();
            }
        } else {
            VoiceMessenger.getInstance().sendShowChargeMenu();
        }
        // Runs for every status, after the branch-specific messages.
        this.reader.notifySpeakStatus(value);
    }

    @Override
    public void onError(int offset) {
        String nextInvalidEntry;
        ReaderBridge bridge = ReaderBridge.getInstance();
        // Without entries or a page cache there is no chunk text, so only the final status
        // notification happens.
        if (bridge.entries == null || bridge.pageCache == null) {
            nextInvalidEntry = null;
        } else {
            // The found entry becomes PageLoader's bookData, and its paragraph index, when
            // present, selects the page as a string.
            TtsChunk entry = bridge.findEntry(offset);
            PageLoader.getInstance().bookData = entry;
            ParagraphRef ref = entry.position;
            if (ref != null) {
                PageLoader.getInstance().selectPage(String.valueOf(ref.index));
            }
            nextInvalidEntry = bridge.pageCache.buildChunk(entry);
        }
        // Null or empty chunk text skips tone handling, speech start and the neighbour voice
        // requests.
        if (!TextUtils.isEmpty(nextInvalidEntry)) {
            TonePanel tonePanel = TonePanel.getInstance();
            if (tonePanel.autoSelectOn) {
                if (TtsController.getInstance().canAutoStart()) {
                    ChapterState chapterState = app.reader.ui.TtsController.getInstance().getTtsState();
                    int freeTime = app.reader.ui.TtsController.getInstance().getFreeTimeLeft(true);
                    // Switch to multi-role automatically unless the user picked a voice type by hand
                    if ((app.reader.ui.TtsController.getInstance().getFreeTimeLeft(false) + freeTime > 0 || chapterState.locked) && (app.reader.ui.TtsController.getInstance().isAiCheckboxChecked() || -1 == app.reader.ui.TtsController.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_last_hand_select_type", -1))) {
                        tonePanel.setMultiRoleEnabled(true);
                        TtsPreferences.setTypeOne(TtsPreferences.isTypeOne());
                        SpeechController.getInstance().stopReader();
                    }
                }
                // The tone label is refreshed whenever auto-select is on, even when multi-role was
                // not switched.
                VoiceMessenger.getInstance().sendUpdateToneText(TonePanel.getInstance().getCurrentToneName());
            }
            VoiceMessenger.getInstance().sendStartVoiceToTts(nextInvalidEntry);
            TtsController ttsController = this.reader;
            // Both neighbour requests share this position string built from zeros.
            String formatPosition = PageModelList.formatPosition(0, 0, 0);
            BookTextSource source = ttsController.engine;
            if (source != null) {
                // Requests voice for the next offset with one listener and for the previous offset
                // with another, both bound to this controller.
                source.requestVoice(offset + 1, formatPosition, new PageListenerAdapter(ttsController));
                ttsController.engine.requestVoice(offset - 1, formatPosition, new PlaybackListener(ttsController));
            }
        }
        this.reader.notifySpeakStatus(offset);
    }

    public ReaderTtsListener(TtsController ttsController, int chapterIndex2) {
        this.reader = ttsController;
        this.chapterIndex = chapterIndex2;
    }
}
