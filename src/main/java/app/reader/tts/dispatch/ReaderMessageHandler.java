/*
 * Answers reader queries: handleMessage maps a message key to a value pulled from the
 * TtsController, PageLoader, ReaderBridge, TonePanel or ImageUtils2 singletons, and returns it as
 * a plain Object. The handler keeps no state of its own beyond its lazily created shared instance.
 * Keys that match no case, and cases whose source is missing, yield null. Callers must therefore
 * check for null and cast the result to the type that key produces.
 */
package app.reader.tts.dispatch;

import java.util.List;

import app.reader.bridge.StatEvent;
import app.reader.tts2.PageLoader;
import app.reader.tts2.ReaderBridge;
import app.reader.tts2.TtsController;
import app.reader.tts.model.TtsChunk;
import app.reader.text.BookTextSource;
import reader.speed.TonePanel;
import app.imageutil.ImageUtils2;

//阅读器消息处理
public class ReaderMessageHandler {

    /**
     * Shared instance, created by getInstance and cleared by releaseInstance, so it may be null
     * between those calls.
     */
    public static ReaderMessageHandler manager;

    /**
     * Creates the instance lazily with a check, a class-level lock and a second check inside it,
     * so threads racing on the first call get the same handler.
     */
    public static ReaderMessageHandler getInstance(){
        if (manager == null){
            synchronized (ReaderMessageHandler.class){
                if (manager==null){
                    manager = new ReaderMessageHandler();
                }
            }
        }
        return manager;
    }

    /**
     * Drops the shared instance; the next getInstance call builds a fresh handler.
     */
    public void releaseInstance(){
        manager = null;
    }

    /**
     * Returns the value for the key what, or null when no case matches; args is read only by the
     * progress, next-data and voice-data cases.
     */
    public Object handleMessage(String what, String args) {
        Object data = null;
        switch (what) {
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME": {
                TtsChunk bookData = PageLoader.getInstance().bookData;
                // Integer division of the chunk length by 5, e.g. 1003 gives 200; -1 signals that
                // no chapter data is loaded yet.
                data = bookData != null ? bookData.totalLength / 5 : -1;
                break;
            }
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE": {
                data = TtsController.getInstance().getCurrentText();
                break;
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME": {
                TtsController instance = TtsController.getInstance();
                // The catalog lists the chapters in order; the entry at the position holds the
                // chapter's name (getCurrentTitle gives the chapter's id).
                List<StatEvent> catalog = instance.engine != null ? instance.engine.getVoiceList() : null;
                // Guards against a missing catalog or a position outside it, leaving data null
                // instead of throwing.
                if (catalog != null && instance.position >= 0 && instance.position < catalog.size()) {
                    data = catalog.get(instance.position).category;
                }
                break;
            }

            case "READER_GET_MSG_CURRENT_CHAPTER_CID": {
                data = TtsController.getInstance().getCurrentTitle();
                break;
            }
            case "READER_GET_MSG_READ_BOOK_INFO": {
                data = ReaderBridge.getInstance().buildBookInfo();
                break;
            }
            case "READER_GET_SPEED_SELECTED_INFO": {
                data = ReaderBridge.getInstance().getVersionInfo();
                break;
            }
            case "READER_GET_TONE_SELECTED_INFO": {
                data = ReaderBridge.getInstance().getVoiceInfo();
                break;
            }
            //跳转进度
            case "READER_GET_LETTER_PROGRESS_INFO": {
                data = ReaderBridge.getInstance().locateText(args);
                break;
            }
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX": {
                // Returns the raw position, which is not range-checked here.
                data = TtsController.getInstance().position;
                break;
            }
            //章节目录
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS": {
                // Yields null when no text source is attached.
                BookTextSource sourceData = TtsController.getInstance().engine;
                if (sourceData != null) {
                    data = sourceData.getVoiceList();
                }
                break;
            }
            //判断当前是不是朗读的书
            case "READER_GET_MSG_IS_SAME_BOOK": {
                data = ImageUtils2.isCurrentBook();
                break;
            }
            //判断是否还有数据可读
            case "READER_GET_HAS_NEXT_DATA": {
                data = TtsController.getInstance().hasNextData(args);
                break;
            }
            //是否是音源
            case "READER_GET_IS_VOICE_DATA": {
                data = ReaderBridge.getInstance().hasText(args);
                break;
            }
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER": {
                TtsController instance = TtsController.getInstance();
                BookTextSource engine = instance.engine;
                if (engine != null) {
                    // Looks up the item at the current position without the bounds check that the
                    // chapter-name case applies.
                    data = engine.getVoiceItem(instance.position);
                }
                break;
            }
            case "READER_GET_MSG_IS_WORD_IN_PAGE": {
                data = TtsController.getInstance().isPendingInRange();
                break;
            }
            case "READER_GET_MSG_TONE_TEXT":{
                data = TonePanel.getInstance().getCurrentToneName();
                break;
            }
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":{
                data = TtsController.getInstance().canRepeat();
                break;
            }
        }
        return data;
    }
}
