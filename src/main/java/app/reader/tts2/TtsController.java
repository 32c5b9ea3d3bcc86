/*
 * Drives reading aloud for the open book through one shared instance. setBookInfo builds a Book
 * from BookInfo, hands it to a new VoiceBookControllerImpl kept in engine, and starts speaking at
 * the saved chapter and offset through speakFrom. speakFrom records the chapter in position,
 * clears PageLoader's span state and asks engine for voice with a ReaderTtsListener. Other methods
 * read the chunk at position from ReaderBridge entries, fall back to engine text, and push button
 * states and payloads through VoiceMessenger. Most calls do nothing, or return null or false,
 * while engine is null.
 */
package app.reader.tts2;

import reader.speed.TonePanel;
import app.reader.tts.model.TtsDocument;
import app.reader.tts.model.TtsChunk;
import app.reader.tts.model.TextSpan;
import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.text.BookTextSource;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache2.PageModelList;
import app.reader.bridge.BookInfo;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdLayoutState;
import app.reader.text.speech.SpeechTextBuilder;
import app.reader.ui.ReaderController;
import app.reader.ui.VoicePlaybackState;

public class TtsController {

    /**
     * Shared instance, set by the first getInstance call.
     */
    public static TtsController instance;
    public BookTextSource engine;
    /**
     * Chapter index being read. It starts at 3 and is replaced by speakFrom, and findEntry and
     * engine.getText are keyed by it.
     */
    public int position = 3;
    /**
     * Reset by requestVoiceSync before each request: its wait loop ends once done is true, and it
     * returns completed.
     */
    public boolean completed = false;
    public boolean done = false;

    /**
     * Passes the error code as the total to engine.saveProgress, together with the zero cursor
     * from formatPosition(0,0,0).
     */
    public final void showError(int error) {
        String cursor = PageModelList.formatPosition(0,0,0);
        if (engine != null) {
            engine.saveProgress(error,cursor);
        }
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static TtsController getInstance() {
        if (instance == null) {
            synchronized (TtsController.class) {
                if (instance == null) {
                    instance = new TtsController();
                }
            }
        }
        return instance;
    }

    public final boolean isHighlighted() {
        VoicePlaybackState controller = VoicePlaybackState.instance;
        if (controller.isPageHighlighted(position)) {
            return true;
        }
        return false;
    }

    public void clearListener() {
        ReaderController reader = ReaderHelper.getReader();
        if (reader != null) {
            reader.setActivity(null);
        }
    }
    /**
     * An entry for the current chapter decides. Without one, the answer comes from the UI
     * controller's canUseFree flag.
     */
    public boolean isCurrentEnabled() {
        TtsChunk data = ReaderBridge.getInstance().findEntry(position);
        if (data != null) {
            return data.isEnabled;
        }
        app.reader.ui.TtsController view = app.reader.ui.TtsController.getInstance();
        return view.getTtsState().canUseFree;
    }

    public String getCurrentTitle() {
        TtsChunk data = ReaderBridge.getInstance().findEntry(position);
        if (data != null) {
            return data.text;
        }
        return null;
    }

    public String getCurrentText() {
        String pos = PageModelList.formatPosition(0,0,0);
        PageLoader loader = PageLoader.getInstance();
        // Only a selectedIndex above 3 is looked up. For example, 5 gives index 2 and reads
        // wordSpans at 5, while 3 or below leaves node null and the zero cursor is returned.
        int index = loader.selectedIndex - 3;
        TextSpan node = null;
        if (index > 0 && loader.bookData != null && loader.bookData.wordSpans != null) {
            node = loader.bookData.wordSpans.get(loader.selectedIndex);
        }
        if (node != null) {
            int pageNumber = this.position;
            AdLayoutState meta = node.leftNode;
            // Needs both an engine and the span's left node to build the voice URL for the current
            // chapter. Otherwise it falls back to the zero cursor.
            if (engine != null && meta != null) {
                pos = engine.getVoiceUrl(pageNumber, meta);
            } else {
                pos = PageModelList.formatPosition(0,0,0);
            }
        }
        return pos;
    }

    public void setBookInfo(BookInfo info) {
        // The info is stored and the old entries are cleared even when info is null. A null info
        // then returns before the engine is replaced, so the previous engine stays set.
        ReaderBridge.getInstance().bookInfo = info;
        if (ReaderBridge.getInstance().entries != null) {
            ReaderBridge.getInstance().entries.clear();
        }

        if (info == null) {
            return;
        }
        // Each call makes a fresh engine, so state from the previous book is not carried over.
        engine = new VoiceBookControllerImpl(ReaderBridge.getInstance().getContext());
        Book book = null;
        // An online book has no file: its id stands for the path, as in FBReader.openBook. With
        // neither, book stays null and null is passed to setBook.
        String path = TextUtils.isEmpty(info.path) ? info.bookId : info.path;
        if (!TextUtils.isEmpty(path)) {
            book = new Book(
                    path,
                    info.title,
                    info.encoding,
                    PageModelList.decodeReadType(info.readType),
                    info.language
            );

            // The book's id names it to the catalog and chapter loads (as FBReader.openBook sets it).
            book.setNovelId(info.bookId);
            book.setChapterIndex(info.chapterIndex);
            book.setChapterOffset(info.chapterOffset);
            book.setOldReadPosition(info.oldChapter, info.oldOffset);
            book.setGotoLast(info.gotoLast);
            book.setFree(info.free);
        }

        // The engine is reset before the new book is set, and then the player manager is
        // initialised before any speaking starts.
        engine.reset();
        engine.setBook(book);
        TtsPlayerHelper.getInstance().initManager(ReaderBridge.getInstance().getContext());
        // The cursor defaults to zero and is replaced by a non-empty chapterOffset. For example,
        // chapterIndex 4 with an empty offset gives speakFrom(4, zero cursor).
        int index = info.chapterIndex;
        String cursor = PageModelList.formatPosition(0,0,0);
        if (!TextUtils.isEmpty(info.chapterOffset)) {
            cursor = info.chapterOffset;
        }
        speakFrom(index, cursor);
    }

    /**
     * Has no null check on engine, so callers must have one set; notifySpeakStatus checks this for
     * them. Next is enabled when text exists at position+1 and previous when it exists at
     * position-1. At position 0 the previous check asks for chapter -1.
     */
    public final void updateNavigation(int position) {
        if (TextUtils.isEmpty(engine.getText(position + 1))) {
            VoiceMessenger.getInstance().sendNextEnabled(false);
        } else {
            VoiceMessenger.getInstance().sendNextEnabled(true);
        }
        if (TextUtils.isEmpty(engine.getText(position - 1))) {
            VoiceMessenger.getInstance().sendPreviousEnabled(false);
        } else {
            VoiceMessenger.getInstance().sendPreviousEnabled(true);
        }

        // Also refreshes the tone label on each call, even though it does not depend on position.
        VoiceMessenger.getInstance().sendUpdateToneText(TonePanel.getInstance().getCurrentToneName());
    }

    public final void persistProgress(int total, String cursor) {
        if (engine != null) {
            engine.saveProgress(total, cursor);
        }
    }

    /**
     * A negative chapter is clamped to 0. The old position is captured before it is overwritten so
     * the listener gets both.
     */
    public void speakFrom(int position, String cursor) {
        if (engine == null) {
            return;
        }
        if (position < 0) {
            position = 0;
        }
        int lastIndex = this.position;
        this.position = position;

        PageLoader loader = PageLoader.getInstance();
        // The loaded data moves to previousData and the span fields are cleared. Until the loader
        // is filled again, getCurrentText returns the zero cursor and isPendingInRange and
        // canRepeat return false.
        loader.previousData = loader.bookData;
        loader.selectedIndex = 0;
        loader.bookData = null;
        loader.currentSpan = null;

        engine.requestVoice(position, cursor, new ReaderTtsListener(this, lastIndex));
    }

    /**
     * Malformed JSON is logged and leaves both fields empty. A reply is sent only when both id and
     * message are non-empty.
     */
    public void handleJsonMessage(String json) {
        String s = "";
        String idStr = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                idStr = object.optString("id");
                s = object.optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(idStr) && !TextUtils.isEmpty(s)) {
            sendReply(s, idStr);
        }
    }

    /**
     * The message is wrapped as a one-line list for pageCache. No pageCache or an empty payload
     * means nothing is sent.
     */
    public void sendReply(String message, String id) {
        ReaderBridge helper = ReaderBridge.getInstance();
        String payload = null;
        if (helper.pageCache != null) {
            List<String> spans = new ArrayList<>();
            spans.add(message);
            payload = helper.pageCache.buildFromLines(spans, id);
        }
        if (!TextUtils.isEmpty(payload)) {
            VoiceMessenger.getInstance().sendStartVoiceToToast(payload);
        }
    }
    /**
     * Builds a document stamped with the loader's selected index and sends it as a voice settings
     * change. Nothing is sent without pageCache or with an empty payload.
     */
    public void readCurrentPage() {
        SpeechTextBuilder builder = ReaderBridge.getInstance().pageCache;
        String payload = null;

        if (builder != null) {
            TtsDocument doc = builder.newDocument();
            doc.index = PageLoader.getInstance().selectedIndex;
            payload = doc.toJson();
        }
        if (!TextUtils.isEmpty(payload)) {
            VoiceMessenger.getInstance().sendVoiceSettingsChange(payload);
        }
    }
    /**
     * Entry content wins. Without an entry, the engine's text for the chapter is used.
     */
    public String getCurrentContent() {
        TtsChunk data = ReaderBridge.getInstance().findEntry(position);
        if (data != null) {
            return data.content;
        }
        if (engine != null) {
            return engine.getText(position);
        }
        return null;
    }
    /**
     * The string is parsed as a chapter index, and an empty or unparsable one becomes 0. The
     * caller's thread is blocked, polling every 200 ms for at most about two seconds.
     */
    public boolean requestVoiceSync(String cursorStr){
        int cursor =0;
        try{
            if(!TextUtils.isEmpty(cursorStr)){
                cursor=Integer.parseInt(cursorStr);
            }
        }catch(Exception e){
            cursor=0;
        }

        if(engine==null){
            return false;
        }
        // The flags are cleared before the request so a previous call's result is not read as this
        // one's.
        done = false;
        completed=false;
        long deadline = (System.currentTimeMillis() + 2000L);
        engine.requestVoice(cursor,PageModelList.formatPosition(0,0,0),new TextCursorListener(this));

        // wait up to two seconds for the listener to report a result
        while (System.currentTimeMillis() - deadline<0 && !done){
            SystemClock.sleep(200L);
        }
        // On timeout this is whatever completed holds, which stays false unless it was set after
        // the reset.
        return completed;
    }
    public AdLayoutState getCurrentBook(){
        if(engine!=null){
            return engine.getCurrentVoiceItem();
        }
        return null;
    }

    public AdLayoutState getNextBook(){
        if(engine!=null){
            return engine.getNextVoiceItem();
        }
        return null;
    }

    public boolean isPendingInRange(){
        PageLoader loader = PageLoader.getInstance();
        TextSpan node = loader.currentSpan;
        if(node!=null){
            // Asks the loader whether the page on the current span's left side can be loaded. No
            // current span counts as false.
            return loader.canLoadPage(node.leftNode);
        }
        return false;
    }
    public void seekTo(int position){
        // Jumps to the chapter from its start, using the zero cursor.
        speakFrom(position,PageModelList.formatPosition(0,0,0));
    }
    public boolean canRepeat(){
        PageLoader loader = PageLoader.getInstance();
        TextSpan node = loader.currentSpan;
        // True when a current span exists and the page on either its left or its right side can be
        // loaded.
        return node!=null && (loader.canLoadPage(node.leftNode) || loader.canLoadPage(loader.currentSpan.rightNode));
    }

    /** Reading aloud is running: an engine is set and playback is not paused. */
    public boolean isTtsActive() {
        return engine != null && !VoicePlaybackState.instance.paused;
    }

    /**
     * The chunk at the current position was taken off (its entry is no longer enabled), so it may
     * not be read aloud.
     */
    public boolean isContentRestricted() {
        TtsChunk data = ReaderBridge.getInstance().findEntry(position);
        // A missing entry is not restricted; only an entry that exists and is disabled blocks
        // reading.
        return data != null && !data.isEnabled;
    }

    /** After a speak request answered: the previous/next buttons follow the text around position. */
    public void notifySpeakStatus(int position) {
        if (engine != null) {
            updateNavigation(position);
        }
    }

    /** Reading aloud may switch to the multi-role voice by itself: it is running and has text. */
    public boolean canAutoStart() {
        return isTtsActive() && hasText();
    }

    /** The chunk at the current position has text to speak. */
    public boolean hasText() {
        // Looks only at the entry's text through getCurrentTitle. With no entry this is false,
        // even if the engine has text for the chapter.
        return !TextUtils.isEmpty(getCurrentTitle());
    }

    /**
     * Whether the engine has text at the chapter index given as a decimal string; no engine, or an
     * empty or unparsable index, counts as no data.
     */
    public boolean hasNextData(String chapterIndex) {
        if (engine == null || TextUtils.isEmpty(chapterIndex)) {
            return false;
        }
        try {
            // Surrounding spaces are trimmed, so " 7 " checks getText(7).
            return !TextUtils.isEmpty(engine.getText(Integer.parseInt(chapterIndex.trim())));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
