/*
 * Routes named reader messages to the TTS, page-loading, tone and reader-bridge singletons,
 * passing the data string to each handler as its payload. dispatch returns true only for the seven
 * cases that break out of the switch: start voice, speech progress, word index, next, previous,
 * release all and chapter source id. Every other case, known or unknown, returns false. One shared
 * dispatcher is created lazily by getInstance and dropped by clearInstance.
 */
package app.reader.tts.dispatch;

import android.text.TextUtils;

import java.util.Map;

import app.reader.bridge.BookInfo;
import app.reader.tts.model.TtsChunk;
import reader.speed.SpeedMenu;
import reader.speed.TonePanel;
import reader.speed.TtsStateListener;
import app.reader.tts2.PageLoader;
import app.reader.tts2.ReaderBridge;
import app.reader.tts2.SpeechController;
import app.reader.tts2.TtsController;

public class MessageDispatcher {

    public static MessageDispatcher instance;

    /**
     * 处理语音控制和阅读界面消息
     * @return 只有部分消息处理后返回 true，其余消息返回 false
     */
    public boolean dispatch(String message, String data) {
        // Switching on a String calls hashCode, so a null message throws NullPointerException
        // before any case runs.
        switch (message) {
            case "READER_MSG_PLAY_MESSAGE":
                TtsController.getInstance().handleJsonMessage(data);
                // The JSON is handled, yet the call reports false, as most cases do.
                return false;
            case "READER_MSG_TYPE_START_VOICE":
                // Null or empty data, or a null result from BookInfo.parse, leaves the book info
                // unchanged while dispatch still returns true.
                if (!TextUtils.isEmpty(data)) {
                    BookInfo info = BookInfo.parse(data);
                    if (info != null) {
                        SpeechController.getInstance().setBookInfo(info);
                    }
                }
                break;
            case "READER_MSG_START_CHAPTER_INDEX": {
                // -1 doubles as the failure value: non-numeric or null data makes parseInt throw,
                // the exception is swallowed, and the index check skips setPosition; "12" moves to
                // 12, while "x" and "-3" do nothing.
                int index = -1;
                try {
                    index = Integer.parseInt(data);
                } catch (Exception e) { }
                if (index >= 0) {
                    SpeechController.getInstance().setPosition(index);
                }
                return false;
            }
            case "READER_MSG_SYNC_SPEECH_PROGRESS":
                PageLoader.getInstance().setProgress(data);
                break;
            case "READER_MSG_STORE_POSITION": {
                TtsController controller = TtsController.getInstance();
                // Position and text are read even when no engine exists; only the save itself
                // needs the engine.
                int pos = controller.position;
                String text = controller.getCurrentText();
                if (controller.engine != null) {
                    controller.engine.saveProgress(pos, text);
                }
                return false;
            }
            case "READER_MSG_PLAY_NEXT":
                SpeechController.getInstance().seekForward();
                break;
            case "READER_MSG_PLAY_PREVIOUS":
                SpeechController.getInstance().seekBackward();
                break;
            case "READER_MSG_TYPE_RELEASE_ALL":
                SpeechController.getInstance().clearSpeechState();
                break;
            case "READER_MSG_SYNC_WORD_INDEX":
                PageLoader.getInstance().selectPage(data);
                break;
            case "READER_MSG_GOTO_POSITION":
                SpeechController.getInstance().gotoCurrentPosition();
                return false;
            case "READER_MSG_START_OLD_VOICE":
                SpeechController.getInstance().startOldVoice();
                return false;
            case "READER_MEG_PLAY_STATUS_CHANGED":
                SpeechController.getInstance().handleCommand(data);
                return false;
            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                SpeechController.getInstance().flushSettings();
                return false;
            case "READER_MSG_SHOW_TONE_MENU":
                // parseBoolean yields true only for "true" in any letter case; null or any other
                // text gives false.
                TonePanel.getInstance().showToneMenu(Boolean.parseBoolean(data));
                return false;
            case "READER_MSG_SHOW_TTS_SPEED_MENU":
                new SpeedMenu().setupProgressMenu();
                return false;
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":
                TonePanel.getInstance().applyTone(data);
                return false;
            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE": {
                TonePanel tonePanel = TonePanel.getInstance();
                // The listener is created once and kept on the panel, so later close messages
                // reuse it.
                if (tonePanel.toneListener == null) {
                    tonePanel.toneListener = new TtsStateListener(tonePanel, null);
                }
                tonePanel.toneListener.onProgressChanged(3, 0);
                return false;
            }
            case "READER_MSG_RELOAD_BOOK":
                TtsController.getInstance().clearListener();
                return false;
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST": {
                TtsController ttsCtrl = TtsController.getInstance();
                ttsCtrl.updateNavigation(ttsCtrl.position);
                return false;
            }
            case "READER_MEG_CLOSE_READER":
                ReaderBridge.getInstance().finishReader();
                return false;
            case "READER_MEG_DISABLE_TURN_PAGE": {
                PageLoader pl = PageLoader.getInstance();
                // Clears the loading flag and stamps offset with the current time in milliseconds.
                pl.loading = false;
                pl.offset = System.currentTimeMillis();
                return false;
            }
            case "READER_MSG_RESET_AND_REPAINT":
                ReaderBridge.getInstance().refreshReader();
                return false;
            case "READER_MSG_SYNC_CHAPTER_SRCID": {
                PageLoader pageLoader = PageLoader.getInstance();
                // Resetting to -1 first means the comparison below sends progress only when a
                // chunk is found and its derived position is not -1.
                pageLoader.currentPosition = -1;
                pageLoader.chapterSynced = false;
                TtsChunk chunk = null;
                // A null map or an unknown source id gives a null chunk, which then also clears
                // bookData.
                Map<String, TtsChunk> entries = ReaderBridge.getInstance().entries;
                if (entries != null) {
                    chunk = entries.get(data);
                }
                pageLoader.bookData = chunk;
                int chapterIndex = -1;
                if (chunk != null) {
                    chapterIndex = chunk.chapterIndex;
                }
                int position = -1;
                if (chunk != null) {
                    // Integer division of the chunk length: a totalLength of 1003 gives position
                    // 200.
                    position = chunk.totalLength / 5;
                }
                if (position != pageLoader.currentPosition) {
                    pageLoader.currentPosition = position;
                    VoiceMessenger.getInstance().sendProgressChanged(String.valueOf(position));
                }
                break;
            }
            // Unknown messages are not handled and report false.
            default:
                return false;
        }
        // Reached only by the cases that break out of the switch.
        return true;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both creating one.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Only clears the shared field; the next getInstance call builds a new dispatcher, while
     * callers holding the old one keep using it.
     */
    public void clearInstance() {
        instance = null;
    }
}
