/*
 * Process-wide singleton holding the read-aloud state: play state, current book, chapter and page
 * flags, and the attached player view. Most getters ask ToneConfigStore for a string key. They
 * fall back to a default (false, 0, -1, an empty string or null) when the value is missing or of
 * another type, so no cast can fail. Fields are public and written from other classes. For
 * example, PauseTask sets playState, and ChapterLoadCallback calls setReadBookInfo, which keeps
 * currentBook and DownloadTaskManager on the same book.
 */
package app.reader.playback;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ChapterState;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.StatEvent;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.ReaderManager;
import app.tone.callback.ToneViewCallback;
import app.novel.download.DownloadTaskManager;
import app.novel.tts.bridge.GuideTtsHelper;
import app.novel.tts.bridge.ToneConfigStore;
import app.model.book.BaseBookInfo;

public class ReaderPlayer {

    /**
     * Starts at REFRESHING, so isPlaying and isTtsActive stay false until another class sets a
     * play state.
     */
    public PlayState playState = PlayState.REFRESHING;

    /**
     * Both start true, so canShowMenu and isPlayerActive turn on as soon as a player view is set.
     */
    public boolean ready = true;
    public boolean visible = true;

    /**
     * Read by getChapterTotalTime; it is a separate value from the one getChapterCid asks the
     * store for.
     */
    public String chapterCid;
    public BookInfo currentBook;
    public boolean isWordInPageForJump() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP", null);
        if (param != null && param instanceof Boolean) {
            return ((Boolean) param).booleanValue();
        }
        return false;
    }

    /**
     * Reads a speed index from a download record's extraInfo, looking the record up by the negated
     * id: el 42 loads record -42. Returns 0 when the record or its text is missing, the prefix is
     * absent or the number does not parse.
     */
    public int getSpeedIndex(long el) {
        int speedIndex = 0;
        String timeStr;

        BaseBookInfo baseBookInfo = SearchBoxDownloadDao.getInstance().loadRecord(el*-1);
        if(baseBookInfo == null) {
            return 0;
        }
        timeStr = baseBookInfo.extraInfo;
        if(TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        if(timeStr.startsWith("rps:")) {
            // Example: "rps:3_120" loses its four-character prefix and splits into ["3", "120"],
            // giving 3. "rps:3" gives only one part and leaves 0.
            String[] speedInfo = timeStr.substring(4).split("_");
            if(speedInfo != null && speedInfo.length == 2) {
                try {
                    speedIndex = Integer.valueOf(speedInfo[0]);
                } catch (NumberFormatException e) {
                    NovelLog.logException(e);
                }
            }
        }
        return speedIndex;
    }

    /**
     * Any exception from the store is printed and swallowed, and the fallback is an empty string,
     * not null.
     */
    public String getChapterCid() {
        try {
            Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_CID", null);
            if (param instanceof String) {
                return (String) param;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getSelectedSpeed() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_SPEED_SELECTED_INFO", null);
        if (param instanceof Integer) {
            return ((Integer) param).intValue();
        }
        return 0;
    }

    /**
     * Returns null when the stored value is not a List, but an empty list when it is a List with
     * no StatEvent items. Other items are dropped, so [event, "x"] yields [event].
     */
    public List<StatEvent> getCurrentCatalogs() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);

        List<StatEvent> configItems = new ArrayList<StatEvent>();
        if (param instanceof List) {
            List items = (List) param;
            for (Object item : items) {
                if (item instanceof StatEvent) {
                    configItems.add((StatEvent) item);
                }
            }
        } else {
            return null;
        }
        return configItems;
    }

    /**
     * For a chapter id that GuideTtsHelper does not count as playable, returns
     * GuideTtsHelper.getMaxLetters() without reading the store. Otherwise -1 marks a missing
     * value.
     */
    public int getChapterTotalTime() {
        if (!GuideTtsHelper.isPlayableId(chapterCid)) {
            return GuideTtsHelper.getMaxLetters();
        }
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null);
        if (param != null && param instanceof Integer) {
            return ((Integer) param).intValue();
        }
        return -1;
    }

    public int getCurrentChapterIndex() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null);
        if (param != null && param instanceof Integer) {
            return ((Integer) param).intValue();
        }
        return -1;
    }

    public BookInfo getReadBookInfo() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_READ_BOOK_INFO", null);
        if (param != null && param instanceof BookInfo) {
            return BookInfo.class.cast(param);
        }
        return null;
    }

    public boolean isSameBook() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_IS_SAME_BOOK", null);
        if (param != null && param instanceof Boolean) {
            return ((Boolean) param).booleanValue();
        }
        return false;
    }

    /**
     * Checks the book the store reports, not currentBook. True only when that book's type equals
     * 4, false when there is no book.
     */
    public boolean isSpecialBook() {
        boolean specialBook = false;
        BookInfo bookInfo = getReadBookInfo();
        if(bookInfo != null) {
            specialBook = bookInfo.type == 4;
        }
        return specialBook;
    }


    /** Key of the book set through setReadBookInfo, as the download dispatcher keys its books. */
    public String getBookKey() {
        return app.novel.ad.DownloadDispatcher.Helper.Impl.keyOf(currentBook);
    }

    public String getCurrentBookId() {
        if (currentBook != null) {
            return currentBook.bookId;
        }
        return null;
    }

    /**
     * Takes the name from ReaderManager's current book, not this class's currentBook, and returns
     * an empty string when that book is null.
     */
    public String getBookName() {
        String bookName = "";
        BookInfo bookInfo = ReaderManager.getInstance().mCurrentBook;
        if (bookInfo != null) {
            bookName = bookInfo.bookName;
        }
        return bookName;
    }

    public boolean isWordInPage() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_IS_WORD_IN_PAGE", null);
        if (param != null && param instanceof Boolean) {
            return ((Boolean) param).booleanValue();
        }
        return false;
    }

    /**
     * Returns null, not an empty string, when no chapter name is stored; getChapterName treats
     * both the same way.
     */
    public String queryChapterName() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_CURRENT_CHAPTER_NAME", null);
        if (param instanceof String) {
            return (String) param;
        }
        return null;
    }

    public String getTextSizeBefore() {
        Object param = ToneConfigStore.getInstance().getValue("READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE", null);
        if (param instanceof String) {
            return param.toString();
        }
        return null;
    }

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance. The second
     * check inside the lock keeps two threads from each creating one.
     */
    public static volatile ReaderPlayer instance;

    public static ReaderPlayer getInstance() {
        if(instance == null) {
            synchronized(ReaderPlayer.class) {
                if(instance == null) {
                    instance = new ReaderPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * The attached player view. It is null when no view is attached, which is why the tasks check
     * it before calling setPlayState.
     */
    public ToneViewCallback player;

    /**
     * 关闭播放器
     */
    public void closePlayer() {
        if(player != null) {
            player.close();
        }
    }

    /**
     * Only PLAYING counts; unlike isTtsActive, PAUSE_PLAYING and PAUSE do not.
     */
    public boolean isPlaying() {
        return playState == PlayState.PLAYING;
    }

    public String cachedChapterName;

    public String getCachedChapterName() {
        return cachedChapterName;
    }
    /**
     * Sets both holders in one call, which keeps them on the same book.
     */
    public void setReadBookInfo(BookInfo bookInfo) {
        this.currentBook = bookInfo;
        DownloadTaskManager.getInstance().setBookInfo(bookInfo);
    }

    public boolean isBookOpen;


    /**
     * Returns false when the reader host or its chapter state is missing, so an unknown chapter
     * counts as unlocked.
     */
    public boolean isChapterLocked() {
        ReaderHost readerHost = NovelUtils.getReaderHost();
        if (readerHost != null) {
            ChapterState chapterState = readerHost.getChapterState();
            if (chapterState != null) {
                return chapterState.locked;
            }
        }
        return false;
    }

    /** 当前用户是否会员（会员状态以阅读会话最近一次的免费答复为准） */
    public boolean isVip() {
        return NovelUtils.isVipUser();
    }

    /** 听书页的上一章/下一章能否点（小说侧消息 NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE / IS_NEXT_ENABLE 记下） */
    public boolean previousEnabled;
    public boolean nextEnabled;

    /** A read-aloud session is going on: playing, or paused in the middle of the book. */
    public boolean isTtsActive() {
        // True while playing and in both paused states; REFRESHING and any other state count as
        // idle.
        return playState == PlayState.PLAYING || playState == PlayState.PAUSE_PLAYING
                || playState == PlayState.PAUSE;
    }

    /** The player page is open and its view attached. */
    public boolean isPlayerActive() {
        return player != null && visible;
    }

    /** A book is open for reading aloud. */
    public boolean isReadingBook() {
        return isBookOpen && currentBook != null;
    }

    /** The player menu can show: the view is attached and the player is ready. */
    public boolean canShowMenu() {
        return player != null && ready;
    }

    /** The chapter being read: the reader's answer, else the last one kept. */
    public String getChapterName() {
        // TextUtils.isEmpty covers both null and "". A stored name of "" falls back to
        // cachedChapterName, while "Chapter 3" is returned as it is.
        String name = queryChapterName();
        return TextUtils.isEmpty(name) ? cachedChapterName : name;
    }

    public String getBookId() {
        return getCurrentBookId();
    }

    /** 听书页是从哪里打开的（打开请求的 key_from_page，如 value_from_book_shelf），听书页收到请求时记下 */
    public String fromSource;

    /** Where the current book was opened from: the page the player was opened from, else the book's link source. */
    public String getFromSource() {
        // The recorded page wins when it is non-empty. Otherwise the book's linkFrom is used, or
        // null when there is no book.
        if (!TextUtils.isEmpty(fromSource)) {
            return fromSource;
        }
        BookInfo book = currentBook;
        return book == null ? null : book.linkFrom;
    }

    /** The source the current book is read from. */
    public String getSourceTag() {
        BookInfo book = currentBook;
        return book == null ? null : book.source;
    }
}
