/*
 * Supplies the text-to-speech player with chapter text, positions, progress and chapter lists for
 * the open book. Its data comes from a PageModelList session that a TtsController loads.
 * requestVoice is the entry point: a chunk already cached in ReaderBridge is answered from that
 * cache; otherwise, while sessionStarted is false, a new session is created and handed to the
 * controller with a SpeechResumeTask, and once it is true speakWithController is used. Most other
 * methods read from voiceSession and fall back to null, an empty list or a default position while
 * it is null. setBook must come first, because requestVoice creates nothing without a book.
 */
package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import app.reader.text.speech.SegmentSplitter;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.StatEvent;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;

import app.imageutil.ImageUtils2;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.tts2.ReaderBridge;
import app.reader.tts.model.ParagraphRef;
import app.reader.tts.model.TextSpan;
import app.reader.tts.model.TtsChunk;
import app.reader.text.BookTextSource;
import app.reader.text.PositionListener;
import com.teltavik.reader.core.tts.controller.callback.VoiceCallback;
import app.tts.playback.ReaderRefreshTask;
import app.tts.playback.SpeechResumeTask;
import app.tts.playback.SpeechStartTask;
import tts.callback.TtsController;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.state.AdLayoutState;
import app.reader.library.ReaderLibrary;
import app.reader.view.ShiftPageViewController;

public class VoiceBookControllerImpl implements BookTextSource {
    public TtsController ttsController;
    /**
     * Null until requestVoice creates it and again after reset; every reading method checks it
     * before use.
     */
    public PageModelList voiceSession;
    public VoiceCallback voiceCallback;
    public Book book;
    public Context context;
    /**
     * Chooses, in requestVoice, between loading a new session and speaking from the existing one;
     * reset clears it.
     */
    public boolean sessionStarted = false;
    /** Splits the chapter being read aloud into spoken segments; set for each loaded chapter. */
    public SegmentSplitter segmentSplitter;

    public VoiceBookControllerImpl(Context context) {
        this.context = context;
        ttsController = new VoiceBookRepositoryImpl(context);
    }

    @Override
    public void reset() {
        voiceSession = null;
        sessionStarted = false;
    }

    @Override
    public synchronized void requestVoice(int cid, String pos, PositionListener positionListener) {
        if (ttsController == null || positionListener == null) {
            return;
        }

        // 如果数据已经缓存了，则返回当前的数据的位置
        if (ReaderBridge.getInstance().findEntry(cid) != null) {
            // The cached chunk only gets its paragraph position filled; no controller call is made
            // on this path.
            fillChunkFromEntry(cid, pos, ReaderBridge.getInstance().findEntry(cid));
            positionListener.onError(cid);
            return;
        }

        if (sessionStarted) {
            speakWithController(cid, pos, positionListener);
        } else {
            // Without a book nothing is loaded and the listener is not called. The session is
            // keyed by the novel id, the fixed language tag "zh" and the book's read type, and the
            // request's cid, pos and listener travel to the controller inside the
            // SpeechResumeTask.
            if (book != null) {
                String slug = book.getNovelId();
                voiceSession = new PageModelList(slug, "zh", book.getReadType());
                ttsController.speak(book.getNovelId(), book, voiceSession, 
                        new SpeechResumeTask(this, cid, pos, positionListener));
            }
        }
    }

    /**
     * A missing listener, session or controller makes it return silently. A negative cid is
     * answered at once with onResult(0, cid), without speaking.
     */
    public final void speakWithController(int cid, String pos, PositionListener positionListener) {
        if (positionListener == null) {
            return;
        }
        PageModelList session = voiceSession;
        if (session == null) {
            return;
        }
        TtsController controller = ttsController;
        if (controller == null) {
            return;
        }
        if (cid < 0) {
            positionListener.onResult(0, cid);
            return;
        }
        controller.speakAt(cid, session, book, new SpeechStartTask(this, cid, pos, positionListener));
    }

    /**
     * Maps a chapter index to its chapter id string, preferring chapterId and falling back to the
     * "cid" field of the JSON in extraInfo. It returns null when the session, directory or chapter
     * is missing. If extraInfo is not valid JSON, the stack trace is printed and the empty
     * chapterId is returned.
     */
    public String getCid(int cid) {
        if (voiceSession == null) {
            return null;
        }
        
        ChapterDirectory directory = voiceSession.directory;
        if (directory == null) {
            return null;
        }
        
        ChapterItem2 item = directory.getChapter(cid);
        if (item == null) {
            return null;
        }
        
        String cidStr = item.chapterId;
        if (TextUtils.isEmpty(cidStr)) {
            String extra = item.extraInfo;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject obj = new JSONObject(extra);
                    cidStr = obj.optString("cid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return cidStr;
    }

    @Override
    public void saveProgress(int cid, String pos) {
        if (voiceSession == null || voiceSession.directory == null) {
            return;
        }
        ChapterDirectory directory = voiceSession.directory;
        // Only indices from 0 to chapters.size() - 1 are saved; with 10 chapters, cid 10 or -1 is
        // ignored.
        if (cid < 0 || cid >= directory.chapters.size()) {
            return;
        }
        
        float progress = voiceSession.getProgress(cid, pos);
        ChapterItem2 chapterItem = directory.getChapter(cid);
        String chapterTitle = null;
        int encryptType = 0;
        
        if (chapterItem != null) {
            chapterTitle = chapterItem.chapterName;
            encryptType = chapterItem.updateEncryptType();
        }
        
        BookInfo bookInfo = book.createBookInfo();
        bookInfo.chapterIndex = cid;
        bookInfo.chapterOffset = pos;
        bookInfo.progress = progress;
        bookInfo.chapterName = chapterTitle;
        bookInfo.encryptType = encryptType;
        bookInfo.percent = ImageUtils2.computeProgress(progress, cid);
        bookInfo.cid = ImageUtils2.getCidAt(bookInfo.chapterIndex);
        
        // The position is written onto the Book itself as well as reported to the host below.
        book.setChapterIndex(cid);
        book.setChapterOffset(pos);
        
        String message = "保存读书进度：" + pos;
        
        ReaderHost readerHost = ReaderManager.getInstance(context).launcher;
        if (readerHost != null) {
            readerHost.onBookUpdate(bookInfo);
            // The same BookInfo is sent twice, the second time with its key prefixed by "-", so a
            // key "abc" is also reported as "-abc".
            bookInfo.key = "-" + bookInfo.key;
            readerHost.onBookUpdate(bookInfo);
        }
    }

    @Override
    public ReadRecord getVoiceItem(int cid) {
        if (voiceSession == null) {
            return null;
        }

        ReadRecord param = voiceSession.getRecord(cid);
        ChapterStatus status = voiceSession.getSegmentText(cid);
        
        if (param != null) {
            // ordinals 6 and 7 mark chapters that need a login or a payment
            switch (status.ordinal()) {
                case 6:
                    param.itemStatus = ItemStatus.STATUS_NOT_LOGIN;
                    break;
                case 7:
                    param.itemStatus = ItemStatus.STATUS_NOT_PAY;
                    break;
                default:
                    break;
            }
        }
        
        return param;
    }

    @Override
    public AdLayoutState getCurrentVoiceItem() {
        // Both layout getters read from the reader controller that ReaderHelper currently holds
        // and return null when there is none.
        ReaderController util = ReaderHelper.getReader();
        return util == null ? null : util.getCurrentLayoutState();
    }

    @Override
    public AdLayoutState getNextVoiceItem() {
        ReaderController util = ReaderHelper.getReader();
        return util == null ? null : util.getNextLayoutState();
    }

    @Override
    public List<StatEvent> getVoiceList() {
        List<StatEvent> readRecords = new ArrayList<>();
        
        if (voiceSession == null) {
            return readRecords;
        }
        
        ChapterDirectory dir = voiceSession.directory;
        if (dir == null) {
            return readRecords;
        }
        
        List<ChapterItem2> list = dir.chapters;
        if (list == null || list.size() <= 0) {
            return readRecords;
        }
        
        for (ChapterItem2 item : list) {
            StatEvent mChapter = null;
            if (item != null) {
                mChapter = new StatEvent(item.chapterId, item.chapterName, item.extraInfo);
                mChapter.sourceId = item.sourceId;
                mChapter.setDuration(item.getDataLength());
                mChapter.encryptType = item.updateEncryptType();
                mChapter.chapterIndex = item.chapterIndex;
            }
            if (mChapter != null) {
                readRecords.add(mChapter);
            }
        }
        return readRecords;
    }

    @Override
    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public String getText(int cid) {
        return voiceSession != null ? voiceSession.getChapterText(cid) : null;
    }

    @Override
    public String getVoiceUrl(int cid, AdLayoutState region) {
        // Without a session, the position formatted from three zeros is returned instead of null.
        return voiceSession != null ? voiceSession.positionOf(cid, region) : PageModelList.formatPosition(0, 0, 0);
    }

    @Override
    public void playNext() {
        if (ShiftPageViewController.refreshPending) {
            ReaderLibrary library = (ReaderLibrary) ZLibrary.Instance();
            if (library != null) {
                FBReader bookReader = library.getFBReader();
                if (bookReader != null) {
                    bookReader.runOnUiThread(new ReaderRefreshTask(this, bookReader));
                }
            }
        } else {
            ReaderController reader = (ReaderController) ReaderHolder.context;
            if (reader == null) {
                return;
            }
            Object[] params = new Object[0];
            ReaderAction action = reader.actions.get("nextPageVoice");
            if (action != null) {
                action.run(params);
            }
        }
    }

    /**
     * Sets the chunk's paragraphIndex and position from the first word span whose left node sits
     * at the layout position resolved for cid and pos. With no session, no spans or no match, the
     * new ParagraphRef is stored unchanged.
     */
    public final void fillChunkFromEntry(int cid, String pos, TtsChunk chunk) {
        Map<Integer, TextSpan> textSpanMap = chunk.wordSpans;
        AdLayoutState layoutState = voiceSession != null ? voiceSession.resolveTextRange(cid, pos) : null;
        ParagraphRef reference = new ParagraphRef();
        float progress = voiceSession != null ? voiceSession.getProgress(cid, pos) : 0.0f;

        if (layoutState != null && layoutState.listContainer != null) {
            List items = layoutState.listContainer.items;
            // A page index at or past the item count, or an ended layout, is reset before
            // matching, so spans are compared against the reset position.
            if (items != null && (layoutState.pageIndex >= items.size() || layoutState.isEnd())) {
                layoutState.resetPosition();
            }
        }

        if (textSpanMap != null && layoutState != null) {
            int size = textSpanMap.size();
            // Spans are looked up by the keys 0 to size - 1, so a map whose keys skip numbers
            // leaves higher keys unchecked; the first match ends the loop.
            for (int i = 0; i < size; i++) {
                TextSpan span = textSpanMap.get(i);
                if (span != null && layoutState.getPosition() == span.leftNode.getPosition()) {
                    int position = layoutState.offset;
                    int start = span.leftNode.offset;
                    reference.index = span.depth;
                    break;
                }
            }
        }
        chunk.paragraphIndex = reference.index;
        chunk.position = reference;
    }
}
