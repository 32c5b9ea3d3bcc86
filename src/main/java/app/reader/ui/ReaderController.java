package app.reader.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.LoadOnlineChapterTask;
import app.cache.PageHolder;
import app.cache2.ChapterStatus;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.reader.view.ShiftPageViewController;
import core.reader.menu.common.mode.LoadMode;
import app.bookmark.BookmarkStore;
import app.cache2.ChapterDirectory;
import app.cache2.PageModelList;
import app.imageutil.ImageUtils2;
import app.reader.bridge.ReadRecord;
import app.reader.callback.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.state.AdConfig2;
import app.options.ReaderOptions;
import app.reader.state.ReadingState;
import app.reader.state.RenderThread;
import core.base.reader.book.model.AnimationType;
import novel.reader.engine.app.HostActivity;

/**
 * The open reader: its book, the reader activity and page widget, the text view that lays out and
 * draws the book (GestureHandler), the named actions the menus run, the voice player and the
 * reader's loading and speech states. There is one at a time; the holders keep it.
 */
public class ReaderController extends ReaderHost {
    public Context context;
    /**
     * The open book, under the names its readers use for it.
     */
    public Book book;
    public Book priceContainer;
    public Book bookInfo;
    public String bookTitle = "";
    public String bookUrl = "";
    public String lastPageName;

    public final HashMap<String, ReaderAction> actions = new HashMap<String, ReaderAction>();
    /** 选项菜单里各项对应的操作名（建菜单时登记），操作改了状态后按它刷新菜单项。 */
    public app.reader.core.menu.MenuHolder menuHolder;

    public VoicePlayManager voicePlayManager;
    public VoicePlayManager voiceManager;

    public FBReader fbReader;
    public ZLAndroidWidget widget;
    /**
     * The view the widget shows; the book's text view while a book is open.
     */
    public RenderThread renderThread;
    public GestureHandler textView;
    public AdConfig2 adConfig;
    public AdConfig2 pageTurnOptions;
    /**
     * The reader's page options: turning direction, animation, scroll step and mode.
     */
    public ReaderOptions config;
    /** 阅读时屏幕常亮多久（app.novel.reader.core.setting）。 */
    public app.novel.reader.core.setting.ReadTimeSetting readTimeSetting;

    public boolean ready;
    public volatile boolean loading;
    public volatile boolean loadingFlag;
    public boolean refreshing;
    public boolean usingCache;
    public boolean ttsLoading;
    /**
     * Set while a chapter waits for the empty page to be answered; -1 when none waits.
     */
    public EmptyMarker emptyMarker;
    public int pendingChapterIndex = -1;

    /**
     * Day or night style ("defaultLight" / "defaultDark") and the day background theme ("simple",
     * "gray", "eye_friendly", ...).
     */
    public String themeStyle = "defaultLight";
    public String backgroundTheme = "simple";
    /**
     * Notched screens: the tap area starts below the status bar.
     */
    public boolean deviceSupported;
    public String chapterId = "";
    public int currentChapterIndex;
    public int currentPageIndex;
    public boolean speechMode;
    public boolean speechPaused;
    public boolean bookmarked;
    public boolean smoothScroll = true;
    public long readTimerStart;
    public boolean autoPageTurn;
    /**
     * Where the current chapter is read up to.
     */
    public ReadRecord readRecord;
    /**
     * The activity to speak a sold-out page notice through while reading aloud, and the page the
     * notice is for (-1: none); the page widget clears both once the notice is given.
     */
    public HostActivity hostActivity;
    public int voicePageIndex = -1;

    public ReaderController(Context context) {
        this.context = context;
        this.config = new ReaderOptions(context);
        this.settings = config;
        // The saved page-turn mode: scroll mode ("page_animation" = scroll) shows the pages in the list.
        ShiftPageViewController.shiftMode = config.animationType.get() == AnimationType.scroll;
        this.readTimeSetting = new app.novel.reader.core.setting.ReadTimeSetting(context);
        // The reader's voice player (stopped until listening starts), under both names its callers read.
        this.voicePlayManager = this.voiceManager = new VoicePlayManager(context);
        initPageMargins();
    }

    public void setBook(Book book) {
        this.book = book;
        this.priceContainer = book;
        this.bookInfo = book;
        this.bookmarks = book == null ? null : new BookmarkStore(book.getNovelId(), book.getReadType());
        this.bookmarkStore = this.bookmarks;
    }

    public void setActivity(FBReader reader) {
        this.fbReader = reader;
    }

    public FBReader getFbReader() {
        return fbReader;
    }

    public void setWidget(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    public ZLAndroidWidget getPageView() {
        return widget;
    }

    public ZLAndroidWidget getPageWidget() {
        return widget;
    }

    /**
     * The book's text view: the one that lays the chapters out into pages and draws them.
     */
    public GestureHandler getAdConfig() {
        return textView;
    }

    public GestureHandler getReaderSession() {
        return textView;
    }

    public GestureHandler getReaderDelegate() {
        return textView;
    }

    public GestureHandler getModelHolder() {
        return textView;
    }

    public GestureHandler getReaderState() {
        return textView;
    }

    public PageModelList getPageModelList() {
        return textView == null ? null : textView.pageModelList;
    }

    public ChapterDirectory getChapterDirectory() {
        PageModelList model = getPageModelList();
        return model == null ? null : model.directory;
    }

    public ReadRecord getReadRecord() {
        return readRecord;
    }

    public boolean isSameBook(Book other) {
        return other != null && book != null && TextUtils.equals(other.getNovelId(), book.getNovelId());
    }

    /**
     * Multi-source books have a second directory to change source from.
     */
    public boolean isMultiSource() {
        PageModelList model = getPageModelList();
        return model != null && model.sourceDirectory != null;
    }

    public boolean hasChangeSource() {
        return isMultiSource();
    }

    public boolean isDataReady() {
        return ready && getPageModelList() != null;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReaderReady() {
        return ready && !loading;
    }

    /**
     * Touches and page turns wait while a chapter loads or the page is being laid out again.
     */
    public boolean isBusy() {
        return loading || refreshing;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    /**
     * "defaultDark" at night, else the day background theme.
     */
    public String getThemeName() {
        return isNightMode() ? themeStyle : backgroundTheme;
    }

    public String getThemeStyle() {
        return themeStyle;
    }

    public String getBackgroundTheme() {
        return backgroundTheme;
    }

    public boolean isNightMode() {
        return "defaultDark".equals(themeStyle);
    }

    public int getBackgroundColor() {
        return isNightMode() ? Color.BLACK : Color.WHITE;
    }

    public int getTextColor() {
        return isNightMode() ? 0xFF666666 : 0xFF333333;
    }

    public int getNightTextColor() {
        return isNightMode() ? 0xFF666666 : 0xFF999999;
    }

    public ColorProfile getColorProfile() {
        String name = getThemeName();
        ColorProfile profile = ColorProfile.ourProfilesMap.get(name);
        if (profile == null) {
            profile = new ColorProfile(name);
            ColorProfile.ourProfilesMap.put(name, profile);
        }
        return profile;
    }

    /**
     * The book's settings key names the style and background the book was last read with.
     */
    public void reloadSettings(String key) {
        if (TextUtils.isEmpty(key)) return;
        android.content.SharedPreferences prefs = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
        themeStyle = prefs.getString(key + "_style", themeStyle);
        backgroundTheme = prefs.getString(key + "_theme", backgroundTheme);
    }

    public boolean hasTitle() {
        return !TextUtils.isEmpty(bookTitle);
    }

    public boolean isSmoothScrollEnabled() {
        return smoothScroll;
    }

    /** The page on screen holds a bookmark of the book's store (one between its start and end). */
    public boolean isBookmarked() {
        app.reader.state.ReaderPage page = textView == null ? null : textView.getPage(app.reader.page.PageDirection.current);
        PageModelList model = getPageModelList();
        bookmarked = page != null && model != null && bookmarks != null && bookmarks.containsBookmark(page.chapterIndex,
                model.positionOf(page.chapterIndex, page.startCursor), model.positionOf(page.chapterIndex, page.endCursor));
        return bookmarked;
    }

    /**
     * Bookmarks the page on screen: its chapter (count), where it starts (comment), the chapter's
     * name (title) and its opening words (description) go to the book's store.
     */
    public void addBookmark() {
        app.reader.state.ReaderPage page = textView == null ? null : textView.getPage(app.reader.page.PageDirection.current);
        PageModelList model = getPageModelList();
        if (page == null || model == null || bookmarks == null) return;
        app.bookmark.NoteBuilder note = app.bookmark.Note.newBuilder();
        note.setOffset(page.chapterIndex);
        note.comment = model.positionOf(page.chapterIndex, page.startCursor);
        app.cache2.ChapterItem2 chapter = model.directory == null ? null : model.directory.getChapter(page.chapterIndex);
        note.title = chapter == null || chapter.chapterName == null ? "" : chapter.chapterName;
        StringBuilder words = new StringBuilder();
        app.reader.state.AdLayoutState at = new app.reader.state.AdLayoutState(page.startCursor);
        while (words.length() < 30 && at.group != null && !at.isEnd()) {
            words.append(at.getWord());
            at.moveToNextWord();
        }
        note.author = words.toString();
        note.bitField0_ |= 0x45;
        bookmarks.addBookmark(note.buildPartial());
        bookmarked = true;
    }

    /** Takes the bookmarks of the page on screen off the book's store. */
    public void removeBookmark() {
        app.reader.state.ReaderPage page = textView == null ? null : textView.getPage(app.reader.page.PageDirection.current);
        PageModelList model = getPageModelList();
        app.bookmark.PageList data = bookmarks == null ? null : bookmarks.getData();
        if (page == null || model == null || data == null || data.entries == null) return;
        String start = model.positionOf(page.chapterIndex, page.startCursor);
        String end = model.positionOf(page.chapterIndex, page.endCursor);
        for (app.bookmark.Note note : new java.util.ArrayList<app.bookmark.Note>(data.entries)) {
            if (note != null && note.count == page.chapterIndex
                    && ZLAndroidWidget.isVersionInRange(start, end, note.getComment())) {
                bookmarks.removeBookmark(note);
            }
        }
        bookmarked = false;
    }

    public void refreshBookmarkState() {
        if (widget != null) widget.postInvalidate();
    }

    public boolean isPageTurnLocked() {
        return isBusy();
    }

    public boolean isAutoPageTurn() {
        return autoPageTurn;
    }

    public boolean isVoiceReading() {
        return isSpeaking();
    }

    /**
     * After a chapter load the speech goes on from the loaded chapter.
     */
    public void updateTtsState() {
        ttsLoading = false;
    }

    /**
     * A chapter that could not be read from the cache: the storage error is shown and loading
     * ends.
     */
    public void showError(Exception e) {
        resetState();
        ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
    }

    public void onLoadFailed(Exception e) {
        showError(e);
    }

    public void handleError(Exception e) {
        showError(e);
    }

    public boolean isSpeechMode() {
        return speechMode;
    }

    public boolean isSpeaking() {
        return speechMode && !speechPaused;
    }

    public boolean isPaused() {
        return speechMode && speechPaused;
    }

    public void pauseSpeech() {
        if (speechMode) speechPaused = true;
    }

    public void resumeSpeech() {
        if (speechMode) speechPaused = false;
    }

    /** The reader's "exit" action (TtsPlayTask): the reader closes. */
    public void playTts() {
        finishReader();
    }

    public void closeSpeech() {
        speechMode = false;
        speechPaused = false;
        ttsLoading = false;
    }

    public VoicePlaybackState getPlaybackState() {
        return VoicePlaybackState.instance;
    }

    /**
     * Timer tasks (the page footer's refresh): each runs after delay ms, then every period ms on
     * the main thread, once per task however often it is added.
     */
    public final HashMap<Runnable, Runnable> timerTasks = new HashMap<Runnable, Runnable>();
    public final android.os.Handler timerHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public void postDelayed(final Runnable task, long delay, final long period) {
        synchronized (timerTasks) {
            if (timerTasks.containsKey(task)) return;
            Runnable repeat = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    timerHandler.postDelayed(this, period);
                }
            };
            timerTasks.put(task, repeat);
            timerHandler.postDelayed(repeat, delay);
        }
    }

    public void startReadTimer() {
        readTimerStart = System.currentTimeMillis();
    }

    /**
     * Loading states back to idle after a load ended or was cancelled.
     */
    public void resetState() {
        loading = false;
        loadingFlag = false;
        refreshing = false;
        ttsLoading = false;
    }

    /**
     * Paid (encrypted) chapters are read in the paid state; after it the page is laid out again
     * unless asked not to.
     */
    public void applyState(boolean encrypted, boolean refresh) {
        usingCache = !encrypted && usingCache;
        if (refresh) refreshPage();
    }

    /** How the banner ad is cleared off the page (2 after a purchase); the page is drawn again. */
    public int clearMode;

    public void setClearMode(int mode) {
        clearMode = mode;
        refreshPage();
    }

    public void stopAnimation() {
        refreshing = false;
        if (widget != null) widget.postInvalidate();
    }

    public void refresh() {
        refreshPage();
    }

    public void refreshPage() {
        if (widget != null) widget.postInvalidate();
    }

    public void refreshChapter() {
        refreshing = true;
        refreshPage();
    }

    public void prepare() {
        ready = true;
        firstDraw = false;
    }

    /**
     * Event parameters the danmu and the host read: {key: value}.
     */
    public JSONObject buildParam(String key, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public String wrapParam(JSONObject params) {
        return params == null ? "" : params.toString();
    }

    /**
     * The page size the widget lays the pages out in; the screen state and where the book came
     * from.
     */
    public int pageWidth;
    public int pageHeight;
    public int orientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public boolean fullScreen;
    public int brightness = -1;
    public String source = "";
    public long lastReadTime;
    /**
     * Set when the reader runs on a hooked (Xposed) device.
     */
    public boolean hookedFlag;
    /**
     * Views painted with the reader's theme, by key; a theme change paints them again.
     */
    public final HashMap<String, View> themedViews = new HashMap<String, View>();

    @Override
    public String formatText(String raw) {
        if (raw == null) return "";
        return raw.replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    @Override
    public void updatePage(int page, boolean back, String chapterId) {
        currentPageIndex = page;
        if (chapterId != null) this.chapterId = chapterId;
        lastReadTime = System.currentTimeMillis();
        refreshPage();
    }

    @Override
    public void setPageInfo(AnimationType animationType) {
        if (animationType == null || animationType == config.animationType.get()) return;
        config.animationType.set(animationType);
        // Scroll mode is the list's (ShiftPageViewController.isAdEnabled); the page-turn stat reads the mode again.
        ShiftPageViewController.shiftMode = animationType == AnimationType.scroll;
        reader.app.core.ui.ReaderSettings.lastSavedMode = -1;
        refreshPage();
    }

    @Override
    public AnimationType getAnimationType() {
        return config.animationType.get();
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (fbReader != null) fbReader.setRequestedOrientation(orientation);
    }

    @Override
    public void reloadContent() {
        refreshChapter();
    }

    @Override
    public void finishReader() {
        closeSpeech();
        resetState();
        if (fbReader != null) fbReader.finish();
    }

    @Override
    public boolean isInitialized() {
        return ready;
    }

    @Override
    public void setFullScreen(boolean fullscreen) {
        this.fullScreen = fullscreen;
        if (fbReader == null) return;
        if (fullscreen) {
            fbReader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            fbReader.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean isVisible() {
        return widget != null && widget.isShown();
    }

    @Override
    public boolean isLoaded() {
        return isReaderReady();
    }

    @Override
    public void saveSetting(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    @Override
    public void applyView(View view, String key) {
        if (view == null) return;
        if (!TextUtils.isEmpty(key)) themedViews.put(key, view);
        view.setBackgroundColor(getBackgroundColor());
    }

    /**
     * The day background theme by name; the main view and every themed view take its colour.
     */
    @Override
    public void setViewTheme(View main, String cls) {
        if (!TextUtils.isEmpty(cls)) backgroundTheme = cls;
        if (main != null) main.setBackgroundColor(getBackgroundColor());
        for (View view : themedViews.values()) {
            view.setBackgroundColor(getBackgroundColor());
        }
    }

    /**
     * How far into the book, in percent: chapters before the current one of all chapters.
     */
    @Override
    public int getReadProgress() {
        ChapterDirectory directory = getChapterDirectory();
        if (directory == null || directory.chapters == null || directory.chapters.isEmpty()) return 0;
        return Math.min(100, (currentChapterIndex + 1) * 100 / directory.chapters.size());
    }

    /**
     * Ends a load under way; false when none was.
     */
    @Override
    public boolean finishLoading() {
        if (!loading && !loadingFlag) return false;
        resetState();
        return true;
    }

    @Override
    public long getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public boolean hasNext() {
        ChapterDirectory directory = getChapterDirectory();
        return directory != null && directory.chapters != null && currentChapterIndex < directory.chapters.size() - 1;
    }

    /**
     * 0-255; below 0 the system brightness.
     */
    @Override
    public void setBrightness(int level) {
        this.brightness = level;
        if (fbReader == null) return;
        WindowManager.LayoutParams attrs = fbReader.getWindow().getAttributes();
        attrs.screenBrightness = level < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(level, 255) / 255f;
        fbReader.getWindow().setAttributes(attrs);
    }

    @Override
    public long getReadDuration() {
        return readTimerStart <= 0 ? 0 : System.currentTimeMillis() - readTimerStart;
    }

    /**
     * A chapter is loaded unless one loads now; a preload also for the chapter on screen.
     */
    @Override
    public boolean shouldLoadChapter(int sticked, boolean preload) {
        if (loading) return false;
        return preload || sticked != currentChapterIndex;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setPageSize(int width, int height) {
        this.pageWidth = width;
        this.pageHeight = height;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return widget != null && !isBusy() && widget.onTouchEvent(event);
    }

    @Override
    public String getCurrentChapterId() {
        return chapterId;
    }

    @Override
    public boolean isMenuShowing() {
        ReaderMenuController menu = ReaderHelper.getMenuController();
        return menu != null && menu.isMenuShowing();
    }

    /**
     * The loading was cancelled (its dialog closed): no chapter waits any more.
     */
    public void cancel() {
        pendingChapterIndex = -1;
        emptyMarker = null;
        resetState();
    }
    public boolean isDanmuEnabled() {
        return ReaderHelper.isDanmuEnabled();
    }

    /**
     * The reader page is gone from the screen (its activity closed or the widget taken off the
     * window) while the reader itself still runs, e.g. for speech.
     */
    public boolean isDetached() {
        return fbReader == null || fbReader.isFinishing() || widget == null || !widget.isAttachedToWindow();
    }

    /** The record the chapter on screen was loaded with (a login / pay chapter's, kept by its load), else readRecord. */
    public ReadRecord getCurrentRecord() {
        PageModelList models = getPageModelList();
        ReadRecord loaded = models == null || textView.getPage(app.reader.page.PageDirection.current) == null ? null
                : models.getRecord(textView.getPage(app.reader.page.PageDirection.current).chapterIndex);
        return loaded != null ? loaded : readRecord;
    }

    public GestureHandler getGestureHandler() {
        return textView;
    }

    public PageModelList getPageModels() {
        return getPageModelList();
    }

    public int getIndex() {
        return currentChapterIndex;
    }

    /** 字号档位（FontSizeChanger 加减）与行距百分比（LineSpaceAction 设定）。 */
    public static final int MAX_FONT_LEVEL = 9;
    public int fontSizeLevel = 2;
    public int lineSpace = 170;
    /**
     * The open book's bookmarks, one store per book and read type, made when the book is set; the
     * widget reads it under both names.
     */
    public BookmarkStore bookmarks;
    public BookmarkStore bookmarkStore;

    /** Tells whether a link on the page was opened before (the visited link colour). */
    public app.reader.ui.ReaderAds.Callbacks.Holders.CallbackHolder.ButtonClickCallback buttonCallback;

    /** Told when a page turn starts and ends; the page draw thread drops it when it aborts. */
    public app.reader.view.PageTurnListener pageListener;

    public void setPageListener(app.reader.view.PageTurnListener listener) {
        this.pageListener = listener;
    }

    /**
     * Opens the book again from its catalog: the page holder is released and a fresh open task is
     * queued for it; the answer goes to the page widget as a chapter load (a storage error or a
     * failed open falls back to the last page).
     */
    public void openBook(Context context, String novelId, Book book, PageModelList list) {
        PageHolder pageHolder = ReaderHelper.getPageHolder(context);
        ZLAndroidWidget view = widget;
        if (context == null || book == null || list == null || pageHolder == null || view == null) return;
        Context appContext = context.getApplicationContext();
        pageHolder.release();
        app.cache.ChapterOpenTask task = new app.cache.ChapterOpenTask(appContext,
                CacheFiles.buildCacheName(novelId, book.getReadType(), 8, true), book, list,
                new app.reader.view.ReaderEventListener(view, getReaderSession(), book, list));
        pageHolder.startLoad(1, novelId, LoadMode.ONLINEIMMEDIATELY, task, false);
    }

    /**
     * Reads the book into a fresh page list (the text view's model and the repository's
     * readerData): the book's file is parsed offline by a BookLoadTask on the page holder; when it
     * ends, BookEventListener lays out the saved position (or the start).
     */
    public void loadBook(Context context) {
        PageHolder pageHolder = ReaderHelper.getPageHolder(context);
        if (context == null || book == null || textView == null || pageHolder == null) return;
        boolean online = book.getReadType() != null && book.getReadType() != app.cache2.BookReadType.PLAIN_OFFLINE;
        PageModelList list = new PageModelList(book.getNovelId(), "zh",
                online ? book.getReadType() : app.cache2.BookReadType.PLAIN_OFFLINE);
        textView.setModel(list);
        app.reader.engine.bridge.page.pirated.ReaderBookRepository.getInstance().readerData = list;
        if (online) {
            // ChapterLoadTask, the online load's listener, clears loadingFlag once the chapter is laid out
            loadingFlag = true;
            // An online book: the data service learns the book, its catalog is opened (ChapterOpenTask)
            // and ChapterLoadTask lays out the saved chapter, fetching its text (requestChapter).
            if (pageHolder.pageData != null && pageHolder.pageData.owner != null) {
                pageHolder.pageData.owner.onPageStart(-1, book.createBookInfo());
            }
            pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, new app.cache.ChapterOpenTask(
                    context.getApplicationContext(), CacheFiles.buildCacheName(book.getNovelId(), book.getReadType(), 8, true),
                    book, list, new ChapterLoadTask(this, book, list, pageHolder)), false);
            return;
        }
        loading = true;
        app.cache.BookLoadTask task = new app.cache.BookLoadTask(context.getApplicationContext(),
                CacheFiles.buildCacheName(book.getNovelId(), book.getReadType(), 2, false), book, list, false,
                new BookEventListener(this, context.getApplicationContext(), book, list));
        pageHolder.startLoad(3, book.getNovelId(), LoadMode.OFFLINE, task, false);
    }

    /**
     * True until the first chapter is laid out (prepare); till then the widget only repaints.
     */
    public boolean firstDraw = true;

    /**
     * Fetches a chapter the page list has no text for: the chapter is marked preparing in the
     * book's page models and its online load is queued on the page holder; once it arrives it is
     * laid out into the page list (loadChapter). A chapter already preparing is not asked twice.
     */
    public void requestChapter(final int chapterIndex) {
        final PageModelList models = getPageModelList();
        PageHolder pageHolder = ReaderHelper.getPageHolder(context);
        if (book == null || models == null || pageHolder == null || chapterIndex < 0) return;
        if (models.getSegmentText(chapterIndex) == ChapterStatus.PREPARING) return;
        models.addSegment(chapterIndex, 1, ChapterStatus.PREPARING);
        LoadOnlineChapterTask task = new LoadOnlineChapterTask(context,
                CacheFiles.buildCacheKey(book.getNovelId(), chapterIndex, book.getReadType(), 3),
                book, chapterIndex, 2, models, new CacheListener() {
                    @Override
                    public void onEvent(int kind, Object... args) {
                        // 0: the chapter's text is stored; 5 / 6: it asks to log in / to be bought
                        // (the task keeps its record); other failures are marked by the task itself.
                        if (kind == 0 || kind == 5 || kind == 6) {
                            loadChapter(chapterIndex, PageModelList.formatPosition(0, 0, 0));
                        }
                    }
                });
        pageHolder.startLoad(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
    }

    /**
     * Lays the chapter out into the page list from the given position; the page list asks for
     * its text (requestChapter) when it has none yet.
     */
    public void loadChapter(int chapterIndex, String position) {
        // Turning pages (not scroll mode): the chapter is laid out from the position into the text
        // view's current page, which the widget draws; a chapter without text yet is fetched.
        if (!ShiftPageViewController.isShiftMode() && textView != null && textView.pageModelList != null) {
            app.reader.state.AdLayoutState start = textView.pageModelList.resolveTextRange(chapterIndex,
                    TextUtils.isEmpty(position) ? PageModelList.formatPosition(0, 0, 0) : position);
            app.reader.state.ReaderPage page = new app.reader.state.ReaderPage();
            page.chapterIndex = chapterIndex;
            page.position = position;
            if (start == null) {
                // a chapter the server asked to log in for or to buy first (its record is kept) gets
                // its status page, which the widget covers with the host's login / pay panel
                if (textView.pageModelList.getRecord(chapterIndex) == null) {
                    requestChapter(chapterIndex);
                    return;
                }
                page.state = textView.pageModelList.getSegmentText(chapterIndex) == ChapterStatus.FAILED_LOGIN_ERROR
                        ? app.reader.state.PageState.Failed_Login : app.reader.state.PageState.Failed_Pay;
                textView.setPage(app.reader.page.PageDirection.current, page);
                pageState = page.state;
                if (widget != null) widget.refreshPage();
                return;
            }
            page.startCursor.copyFrom(start);
            textView.layoutPage(page, page.startCursor, page.endCursor);
            page.state = app.reader.state.PageState.Ready;
            textView.setPage(app.reader.page.PageDirection.current, page);
            pageState = page.state;
            refreshPage();
            return;
        }
        ShiftPageViewController pageView = ShiftPageViewController.getInstance();
        if (pageView == null || pageView.adapter == null) return;
        pageView.adapter.loadChapter(chapterIndex, position);
    }

    /**
     * Where the reader is: the book's chapter models and the page on screen (its chapter is the
     * current one); null while the text view has no current page.
     */
    public ReadingState getReadingState() {
        GestureHandler view = textView;
        return view == null || view.currentChapter == null ? null : new ReadingState(view.pageModelList, view.currentChapter);
    }

    /**
     * Where reading aloud goes on from: the start of the page on screen; the next item starts where
     * that page ends. Null while the text view has no current page.
     */
    public app.reader.state.AdLayoutState getCurrentLayoutState() {
        GestureHandler view = textView;
        app.reader.state.ReaderPage page = view == null ? null : view.getPage(app.reader.page.PageDirection.current);
        return page == null ? null : page.startCursor;
    }

    public app.reader.state.AdLayoutState getNextLayoutState() {
        GestureHandler view = textView;
        app.reader.state.ReaderPage page = view == null ? null : view.getPage(app.reader.page.PageDirection.current);
        return page == null ? null : page.endCursor;
    }

    /**
     * A tap on the page: runs the action the tap zones gave (its code from TapZoneMap) with the
     * touch point; a zone without an action does nothing.
     */
    public void dispatchTap(int action, int x, int y) {
        ReaderAction readerAction = actions.get(TapZoneMap.getActionName(action));
        if (readerAction != null) {
            readerAction.invoke(x, y);
        }
    }

    /**
     * The chapter on screen is the given one again (the empty page's reload countdown ended): it
     * becomes the current chapter and its text is fetched anew.
     */
    public void setCurrentChapter(int chapterIndex) {
        currentChapterIndex = chapterIndex;
        requestChapter(chapterIndex);
    }

    /**
     * Opens the chapter at the given position (a PageModelList.formatPosition string; "-1:-1:-1"
     * is the chapter's end): it becomes the current chapter and is laid out from there. The
     * catalog, the page jump and the bookmarks open a chapter under the names below.
     */
    public void openChapter(int chapterIndex, String position) {
        currentChapterIndex = chapterIndex;
        loadChapter(chapterIndex, position);
    }

    public void setPosition(int chapterIndex, String position) {
        openChapter(chapterIndex, position);
    }

    /** Opens the saved reading position (chapter and position string of the entry); nothing without one. */
    public void setPosition(app.cache2.TextEntry entry) {
        if (entry != null) {
            openChapter(Math.max(0, entry.kind), entry.label);
        }
    }

    public void scrollTo(int chapterIndex, String position) {
        openChapter(chapterIndex, position);
    }

    public void openBookmark(int chapterIndex, String position) {
        openChapter(chapterIndex, position);
    }

    public void openDefaultBookmark(int chapterIndex, String position) {
        openChapter(chapterIndex, position);
    }

    /**
     * The entry on an empty page (the chapter end's "next" and the like): the list scrolls to the
     * page it points at; -1 (no target) does nothing.
     */
    public void goToPage(int pageIndex) {
        ShiftPageViewController pageView = ShiftPageViewController.getInstance();
        if (pageIndex < 0 || pageView == null) return;
        pageView.jumpToPosition(pageIndex);
    }

    /**
     * The "refreshPage" action (OpenOptionsAction), which the middle of the page runs: the
     * reader's menu opens.
     */
    public void openOptions() {
        // The options are the reader's menu (the middle tap zone); it comes up over the page.
        if (fbReader != null) fbReader.onMenuShown();
    }

    /**
     * A chapter whose load failed is fetched again (its retry button).
     */
    public void retryLoad(int chapterIndex) {
        requestChapter(chapterIndex);
    }

    /**
     * The colour profile by name: "defaultDark" is the night style, any other name the day style
     * with that background theme.
     */
    public void setColorProfileName(String name) {
        if ("defaultDark".equals(name)) {
            themeStyle = "defaultDark";
        } else {
            themeStyle = "defaultLight";
            backgroundTheme = name;
        }
    }

    /** The theme changed (ThemeSwitchTask): the widget draws its pages again in the new colours. */
    public void repaint() {
        if (widget != null) widget.refreshPage();
    }

    /**
     * A page margin in pixels, kept in the reader settings under its key (default given in dp).
     * The painters and animations read it under the names they use: get, getValue, getMargin,
     * getMarginSize.
     */
    public class MarginOption {
        public final String key;
        public final int defaultValue;

        MarginOption(String key, int defaultDp) {
            this.key = key;
            this.defaultValue = Math.round(defaultDp * context.getResources().getDisplayMetrics().density);
        }

        public int get() {
            return context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).getInt(key, defaultValue);
        }

        public void set(int value) {
            context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }

        public int getValue() {
            return get();
        }

        public int getMargin() {
            return get();
        }

        public int getMarginSize() {
            return get();
        }
    }

    /**
     * The page's left, right, top and bottom margins and the footer's height; the gesture handler
     * reads the left and right margins as its scroll range and distance, the slide animation the
     * top and bottom ones as its layout and padding config.
     */
    public MarginOption leftMargin;
    public MarginOption rightMargin;
    public MarginOption topMargin;
    public MarginOption bottomMarginOption;
    public MarginOption footerHeightOption;
    public MarginOption scrollRange;
    public MarginOption scrollDistance;
    public MarginOption layoutConfig;
    public MarginOption paddingConfig;

    void initPageMargins() {
        leftMargin = new MarginOption("page_margin_left", 20);
        rightMargin = new MarginOption("page_margin_right", 20);
        topMargin = new MarginOption("page_margin_top", 20);
        bottomMarginOption = new MarginOption("page_margin_bottom", 20);
        footerHeightOption = new MarginOption("page_footer_height", 24);
        doubleTapEnabled = new SwitchOption("page_double_tap", false);
        scrollEnabled = new SwitchOption("page_scroll", true);
        scrollRange = leftMargin;
        scrollDistance = rightMargin;
        layoutConfig = topMargin;
        paddingConfig = bottomMarginOption;
    }

    /**
     * An on/off page setting kept in the reader settings: whether a double tap has its own action
     * (a single tap then waits to see no second one follows), and whether the page may scroll.
     */
    public class SwitchOption {
        public final String key;
        public final boolean defaultValue;

        SwitchOption(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }

        public boolean getValue() {
            return get();
        }
    }

    public SwitchOption doubleTapEnabled;
    public SwitchOption scrollEnabled;

    /**
     * A plain whole-number page setting kept in the reader settings: the page view's height in
     * pixels (0 until the view is measured), how many pages one turn moves, and the longest pause
     * in milliseconds between the two taps of a double tap.
     */
    public class IntOption {
        public final String key;
        public final int defaultValue;

        IntOption(String key, int defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public int get() {
            return context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).getInt(key, defaultValue);
        }

        public void set(int value) {
            context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }

    public final IntOption viewHeight = new IntOption("page_view_height", 0);
    public final IntOption pageCount = new IntOption("page_turn_count", 1);
    public final IntOption tapInterval = new IntOption("page_double_tap_interval", 300);

    /** The status bar is see-through, so the page's top strip sits below it. */
    public boolean translucentStatusBar;
    /** State of the page on screen, as the widget last drew it. */
    public app.reader.state.PageState pageState;

    /**
     * A font setting kept in the reader settings: the family names to try, in order, separated by
     * commas (the footer painters hand the list to their canvas).
     */
    public class FontOption {
        public final String key;
        public final String defaultValue;

        FontOption(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String get() {
            return context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).getString(key, defaultValue);
        }

        public void set(String value) {
            context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }

        public java.util.List<String> getFonts() {
            java.util.List<String> fonts = new java.util.ArrayList<String>();
            for (String name : TextUtils.split(get(), ",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    fonts.add(name.trim());
                }
            }
            return fonts;
        }
    }

    /**
     * What the page footer shows (status bar with battery, clock, reading progress, the header
     * hint) and the font it is written in.
     */
    public class FooterOptions {
        public final SwitchOption showStatusBar = new SwitchOption("footer_show_status_bar", true);
        public final SwitchOption showClock = new SwitchOption("footer_show_clock", true);
        public final SwitchOption showProgress = new SwitchOption("footer_show_progress", true);
        public final SwitchOption showHeaderHint = new SwitchOption("footer_show_header_hint", true);
        public final FontOption font = new FontOption("footer_font", "sans-serif");
    }

    public final FooterOptions footerOptions = new FooterOptions();

    /**
     * Turns one page with the page-turn animation, without a touch point (a tap zone's or key's
     * page turn).
     */
    public void startPageTurn(app.reader.page.PageDirection direction, app.reader.page.PageData orientation, int speed) {
        if (widget != null) {
            widget.startAnimatedScrolling(direction, null, null, orientation, speed);
        }
    }

    /**
     * The chapter with this id is fetched again (the loading page's retry): its index in the
     * book's directory is looked up; an id the directory lacks asks for nothing.
     */
    public void requestLoad(String chapterId) {
        ChapterDirectory directory = getChapterDirectory();
        if (directory == null || directory.chapters == null) return;
        for (int i = 0; i < directory.chapters.size(); i++) {
            app.cache2.ChapterItem2 item = directory.chapters.get(i);
            if (item != null && TextUtils.equals(item.chapterId, chapterId)) {
                requestChapter(i);
                return;
            }
        }
    }

    /**
     * The reopened book's read type, as its BookInfo gives it (a BookReadType ordinal); an
     * ordinal outside the known types leaves the book as it is.
     */
    public void setReadType(int readType) {
        if (book != null && readType >= 0 && readType < app.cache2.BookReadType.values().length) {
            book.setReadType(app.cache2.BookReadType.values()[readType]);
        }
    }
}
