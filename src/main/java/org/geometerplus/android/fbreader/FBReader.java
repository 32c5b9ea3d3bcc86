package org.geometerplus.android.fbreader;

import reader.app.core.ui.ReaderSettings;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.action.ActionRegistrar;
import app.reader.action.BookRestoreTask;
import app.reader.action.EduViewClickListener;
import app.reader.action.OpenReaderTask;
import app.reader.action.ReaderHookTask;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHolder;
import app.reader.library.ReaderLibrary;
import app.reader.menu.LoadingOverlay;
import app.reader.menu.ReadTimeBottomBar;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;
import app.reader.state.ReaderPage;
import app.reader.ui.GestureHandler;
import app.reader.ui.ReaderController;
import app.reader.view.ShiftPageViewController;

/**
 * 翻页阅读界面：一个全屏的 RelativeLayout，正文区（阅读视图 ZLAndroidWidget）在最底层，其上依次是
 * 章节广告、章尾感谢、引导气泡、底部横幅与阅读时长条几个容器；打开时从 Intent 中的 BookInfo 建书，
 * 交给 ReaderController，由 ActionRegistrar 登记各项操作后打开。菜单的显示与隐藏交给 ReaderMenuController，
 * 系统状态栏随菜单进出。
 */
public class FBReader extends androidx.fragment.app.FragmentActivity {
    /** Intent 中携带书信息（BookInfo.toJson）的键。 */
    public static final String EXTRA_BOOK_INFO = "bookInfo";
    /** Intent 中携带顶部法律声明文字的键。 */
    public static final String EXTRA_LEGAL_NOTICE = "legalNotice";

    /** 顶部法律声明：宿主取到的文字。 */
    public static class LegalNotice {
        public String text;

        public LegalNotice(String text) {
            this.text = text;
        }
    }

    private ReaderController controller;
    private ZLAndroidWidget widget;
    private RelativeLayout rootView;
    private FrameLayout bodyView;
    private RelativeLayout chapterAdLayout;
    private RelativeLayout chapterTailAdLayout;
    private RelativeLayout bookTailLayout;
    private RelativeLayout guideLayout;
    private RelativeLayout bannerLayout;
    private View topNoticeView;
    private LegalNotice legalNotice;
    private ReadTimeBottomBar readTimeBar;
    private LoadingOverlay loadingOverlay;
    private BookInfo bookInfo;
    private ReaderPage currentPage;

    private Handler noticeHandler;
    private Runnable noticeTask;
    private boolean noticeFetched;
    private boolean resumed;
    private boolean destroyed;
    private boolean fullscreen = true;
    private boolean bannerVisible;
    private boolean danmuOpen;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable screenOffTask = new Runnable() {
        @Override
        public void run() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderSettings.getInstance(this).featureEnabled = true;
        ZLibrary library = ZLibrary.Instance();
        if (!(library instanceof ReaderLibrary)) {
            // The reader engine's platform entry, one a process; the menus find the page through it.
            library = new ReaderLibrary(getApplication());
        }
        ((ReaderLibrary) library).setActivity(this);
        buildViews();
        controller = ReaderHelper.getReader();
        if (controller == null) {
            controller = new ReaderController(this);
            ReaderHolder.ControllerHolder.instance = controller;
        }
        // 滚动翻页的页面控制（ShiftPageViewController.getInstance）与阅读视图（手势与排版，controller 的
        // textView / renderThread / adConfig / pageTurnOptions 是它）。页面控制先建：它读视图的当前页。
        // Its own layer over the page: the list stands there between a header and a footer (AttachViewsTask).
        View scrollHeader = new View(this);
        scrollHeader.setId(View.generateViewId());
        scrollHeader.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        View scrollFooter = new View(this);
        scrollFooter.setId(View.generateViewId());
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        scrollFooter.setLayoutParams(footerParams);
        widget.setPageController(new ShiftPageViewController(this,
                addLayer(ViewGroup.LayoutParams.MATCH_PARENT, -1), scrollHeader, scrollFooter, 0));
        // The error page the widget checks before each turn, over the same root.
        widget.setErrorView(new app.reader.menu.ErrorPageView(this, rootView));
        // The panel a chapter's pay page goes in, over the page (the menus check it is not up).
        widget.readerPanel = new app.reader.menu.ReaderPanel(this, bodyView, controller);
        // The menus over the same root; the widget keeps the controller under both its names.
        ReaderMenuController menu = new ReaderMenuController(this, rootView, controller, this);
        widget.setAnimationProvider(menu);
        widget.animationProvider = menu;
        menu.speechEnabled = true;
        GestureHandler textView = new GestureHandler(controller);
        controller.textView = textView;
        controller.renderThread = textView;
        controller.adConfig = textView;
        controller.pageTurnOptions = textView;
        String notice = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_LEGAL_NOTICE);
        if (!TextUtils.isEmpty(notice)) {
            legalNotice = new LegalNotice(notice);
        }
        // The page's own action: a tap on the page, a bookmark jump and the "more" panel close the menu.
        controller.actions.put("menu_hide", new app.reader.action.ReaderActionBase(this, controller) {
            @Override
            public void execute(Object... params) {
                FBReader reader = readerRef.get();
                if (reader != null) {
                    reader.hideMenu();
                }
            }
        });
        // 登记操作并打开书（ActionRegistrar 依次调 attachController、openBook、finishSetup）。
        new ActionRegistrar(this).run();
    }

    private void buildViews() {
        rootView = new RelativeLayout(this);
        bodyView = new FrameLayout(this);
        widget = new ZLAndroidWidget(this);
        bodyView.addView(widget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(bodyView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chapterAdLayout = addLayer(ViewGroup.LayoutParams.MATCH_PARENT, -1);
        chapterTailAdLayout = addLayer(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
        bookTailLayout = addLayer(ViewGroup.LayoutParams.MATCH_PARENT, -1);
        guideLayout = addLayer(ViewGroup.LayoutParams.MATCH_PARENT, -1);
        bannerLayout = addLayer(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
        topNoticeView = addLayer(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout timeBarLayout = addLayer(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
        timeBarLayout.setVisibility(View.VISIBLE);
        readTimeBar = new ReadTimeBottomBar(timeBarLayout);
        loadingOverlay = new LoadingOverlay(this, rootView);
        widget.setLoadingOverlay(loadingOverlay, new LoadingDismissAction(this));
        if (UserEduView.needShow(this)) {
            // 第一次打开：盖上引导，点一下收起。
            UserEduView eduView = new UserEduView(this);
            eduView.setOnClickListener(new EduViewClickListener(this, eduView));
            rootView.addView(eduView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            UserEduView.markShown(this);
        }
        setContentView(rootView);
    }

    private RelativeLayout addLayer(int height, int rule) {
        RelativeLayout layer = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (rule != -1) {
            lp.addRule(rule);
        }
        layer.setVisibility(View.GONE);
        rootView.addView(layer, lp);
        return layer;
    }

    // ---- 供 action 包的任务使用的静态入口 ----

    public static ReaderController getReaderController(FBReader reader) {
        return reader.controller;
    }

    public static ReaderController getController(FBReader reader) {
        return reader.controller;
    }

    /** 控制器接上本界面与阅读视图。 */
    public static void attachController(FBReader reader, ReaderController controller) {
        reader.controller = controller;
        controller.setActivity(reader);
        controller.setWidget(reader.widget);
    }

    /**
     * 从 Intent 读出书信息建书并交给控制器；book 不为 null 时直接打开它。forceReload 为 true 时同一本书也重新打开。
     */
    public static void openBook(FBReader reader, Intent intent, Book book, boolean forceReload) {
        if (book == null && intent != null) {
            String json = intent.getStringExtra(EXTRA_BOOK_INFO);
            if (!TextUtils.isEmpty(json)) {
                reader.bookInfo = BookInfo.parse(json);
            }
            if (reader.bookInfo != null) {
                String path = TextUtils.isEmpty(reader.bookInfo.path) ? reader.bookInfo.bookId : reader.bookInfo.path;
                // A book with a file is read from it offline as plain text (loadBook); one without
                // is an online book, its catalog and chapters fetched through the data service.
                book = new Book(path, reader.bookInfo.bookName, reader.bookInfo.encoding,
                        TextUtils.isEmpty(reader.bookInfo.path) ? app.cache2.BookReadType.ORGANIZED_ONLINE
                                : app.cache2.BookReadType.PLAIN_OFFLINE,
                        reader.bookInfo.language);
                book.setNovelId(reader.bookInfo.bookId);
                book.setChapterIndex(reader.bookInfo.chapterIndex);
                book.setChapterOffset(reader.bookInfo.chapterOffset);
            }
        }
        if (book == null || reader.controller == null) {
            return;
        }
        if (!forceReload && reader.controller.book != null && reader.controller.isSameBook(book)) {
            return;
        }
        reader.controller.setBook(book);
        showLoading(reader);
        reader.mainHandler.post(new BookRestoreTask(reader));
    }

    /** 打开后：计算挂机标记，通知进入阅读器。 */
    public static void finishSetup(FBReader reader) {
        if (reader.controller == null) {
            return;
        }
        reader.mainHandler.post(new ReaderHookTask(reader));
        reader.mainHandler.post(new OpenReaderTask(reader));
    }

    /** 书交给控制器后准备页面并刷新。 */
    public static void prepareBook(FBReader reader, ReaderController controller) {
        controller.loadBook(reader);
        controller.prepare();
        controller.refresh();
        reader.loadingOverlay.hideLoading();
        // 书已备好并开始：告诉宿主（宿主记下横幅要请求的书，刷新底部横幅）。
        app.reader.bridge.ReaderHost host = ReaderHelper.getReaderHost();
        BookInfo info = reader.getBookInfo();
        if (host != null && info != null) {
            host.onBookPrepare(info);
            host.onBookStart(info);
        }
    }

    private static void showLoading(FBReader reader) {
        reader.loadingOverlay.show(new LoadingDismissAction(reader), null);
    }

    // ---- 加载面板收起时的后续工作（LoadingOverlay.hideLoading 调用） ----

    /** 加载面板收起：重绘阅读视图。 */
    public static void invalidateWidget(FBReader reader) {
        if (reader.widget != null) {
            reader.widget.postInvalidate();
        }
    }

    /** 当前页。 */
    public static ReaderPage getCurrentPage(FBReader reader) {
        return reader.currentPage;
    }

    public void setCurrentPage(ReaderPage page) {
        this.currentPage = page;
    }

    /** 顶部声明是否已取过。 */
    public static boolean isNoticeFetched(FBReader reader) {
        return reader.noticeFetched;
    }

    public static void setNoticeFetched(FBReader reader, boolean fetched) {
        reader.noticeFetched = fetched;
    }

    public static Handler getNoticeHandler(FBReader reader) {
        return reader.noticeHandler;
    }

    public static void setNoticeHandler(FBReader reader, Handler handler) {
        reader.noticeHandler = handler;
    }

    public static void setNoticeTask(FBReader reader, Runnable task) {
        reader.noticeTask = task;
    }

    public static Runnable getNoticeTask(FBReader reader) {
        return reader.noticeTask;
    }

    public static View getTopNoticeView(FBReader reader) {
        return reader.topNoticeView;
    }

    public static LegalNotice getLegalNotice(FBReader reader) {
        return reader.legalNotice;
    }

    /** 加载结束：阅读视图取焦点以接收按键。 */
    public void focusWidget() {
        if (widget != null) {
            widget.requestFocus();
        }
    }

    // ---- 各层容器 ----

    /** 章尾感谢（书尾）容器。 */
    public RelativeLayout getBookTailLayout() {
        return bookTailLayout;
    }

    /** 章尾广告容器。 */
    public RelativeLayout getChapterTailAdLayout() {
        return chapterTailAdLayout;
    }

    /** 引导气泡容器。 */
    public RelativeLayout getGuideLayout() {
        return guideLayout;
    }

    /** 底部横幅广告容器。 */
    public RelativeLayout getBannerLayout() {
        return bannerLayout;
    }

    /** 章节间广告容器。 */
    public RelativeLayout getChapterAdLayout() {
        return chapterAdLayout;
    }

    /** 正文区，第一个子视图是阅读视图。 */
    public ViewGroup getBodyView() {
        return bodyView;
    }

    public ReadTimeBottomBar getReadTimeBar() {
        return readTimeBar;
    }

    public Activity n() {
        return this;
    }

    public BookInfo getBookInfo() {
        if (bookInfo == null && controller != null && controller.book != null) {
            bookInfo = controller.book.createBookInfo();
        }
        return bookInfo;
    }

    // ---- 状态 ----

    /** 界面已关闭或正在关闭。 */
    public boolean isClosing() {
        return destroyed || isFinishing();
    }

    /** 界面在前台。 */
    public boolean isForeground() {
        return resumed;
    }

    /** 前台阅读（朗读统计里的 frontend/backend）。 */
    public boolean isFrontend() {
        return resumed;
    }

    /** 章节加载完后由界面自己刷新宿主内容时返回 true：界面在前台且未关闭。 */
    public boolean isActive() {
        return resumed && !isClosing();
    }

    public boolean isNightMode() {
        return controller != null && controller.isNightMode();
    }

    /** 操作只在书已就绪、界面未关闭时执行。 */
    public boolean isActionAllowed() {
        return controller != null && controller.isReady() && !isClosing();
    }

    // ---- 菜单与全屏 ----

    /** 菜单是否显示。 */
    public boolean isMenuShowing() {
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        return menu != null && menu.isMenuShowing();
    }

    public boolean isMenuVisible() {
        return isMenuShowing();
    }

    /** 收起菜单。 */
    public void hideMenu() {
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        if (menu != null && menu.isMenuShowing()) {
            menu.hideCurrentMenu();
        }
    }

    public void closeMenu() {
        hideMenu();
    }

    public void dismissMenu() {
        hideMenu();
    }

    /** 显示菜单，同时退出全屏。 */
    public void onMenuShown() {
        setFullscreen(false);
        ReaderMenuController menu = ReaderHelper.getReaderMenu();
        if (menu != null) {
            menu.refreshSpeechMenu();
        }
    }

    /** 菜单收起后回到全屏。 */
    public void onMenuHidden() {
        setFullscreen(true);
    }

    private void setFullscreen(boolean on) {
        fullscreen = on;
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 退出自动滚动：底部横幅回来。 */
    public void restoreBanner() {
        bannerLayout.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
    }

    /** 退出自动滚动：屏幕按设置熄灭。 */
    public void releaseScreenOn() {
        mainHandler.removeCallbacks(screenOffTask);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** 屏幕常亮（自动滚动、"永不熄屏"设置、挂起时）。 */
    public void keepScreenOn() {
        mainHandler.removeCallbacks(screenOffTask);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** 屏幕保持常亮 minutes 分钟，之后按系统设置熄灭。 */
    public void keepScreenOnFor(int minutes) {
        keepScreenOn();
        mainHandler.postDelayed(screenOffTask, minutes * 60000L);
    }

    public void setScreenBrightness(int percent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(100, percent)) / 100f;
        getWindow().setAttributes(lp);
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof ReaderLibrary) {
            ((ReaderLibrary) library).setBrightness(percent);
        }
    }

    // ---- 刷新 ----

    public void refreshView() {
        if (widget != null) {
            widget.postInvalidate();
        }
    }

    public void redraw() {
        refreshView();
    }

    public void repaint() {
        refreshView();
    }

    public void refreshContent() {
        refresh();
    }

    /** 重新排版当前章节并刷新（购买成功、重新加载）。 */
    public void refresh() {
        if (controller != null) {
            controller.refreshChapter();
        }
        refreshView();
    }

    public void refreshAfterPurchase() {
        refresh();
    }

    public void reload() {
        refresh();
    }

    /** 字号等设置改动后重排版。 */
    public void runAction() {
        if (controller != null) {
            controller.refreshPage();
        }
        refreshView();
    }

    /** 朗读停止：回到翻页。 */
    public void closeSpeech() {
        if (controller != null) {
            controller.closeSpeech();
        }
        refreshView();
    }

    /** 章首页广告与自动翻页：forward 为 true 时往后翻一页。 */
    public void turnPage(boolean forward) {
        if (controller != null) {
            controller.refreshPage();
        }
        refreshView();
    }

    /** 往前翻时关掉底部横幅。 */
    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        bannerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 弹幕打开：刷新当前页上的弹幕。 */
    public void onDanmuOpened() {
        danmuOpen = true;
        refreshView();
    }

    /** 在界面线程执行。 */
    public void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /** The volume keys run the reader's volume-key actions: down turns forward, up turns back. */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        String name = keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN ? "volumeKeyScrollForward"
                : keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP ? "volumeKeyScrollBackward" : null;
        app.reader.ui.ReaderAction action = name == null || controller == null ? null : controller.actions.get(name);
        return action != null && action.invoke() || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof ReaderLibrary) {
            ((ReaderLibrary) library).setActivity(this);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        saveReadProgress();
        super.onPause();
    }

    /**
     * Where the page on screen is goes to the host's progress store (the shelf record), as
     * "rps:chapter_position", which the shelf hands back when it opens the book again.
     */
    private void saveReadProgress() {
        ReaderPage page = controller == null || controller.textView == null ? null
                : controller.textView.getPage(app.reader.page.PageDirection.current);
        BookInfo info = getBookInfo();
        if (page == null || info == null || controller.getPageModelList() == null) {
            return;
        }
        info.readPositionChapter = page.chapterIndex;
        info.chapterPosition = "rps:" + page.chapterIndex + "_"
                + controller.getPageModelList().positionOf(page.chapterIndex, page.startCursor);
        info.readProgress = controller.getReadProgress();
        app.novel.reader.progress.ReadProgressManager.getInstance().saveReadProgress(this, info, false);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // The book closes with its page; opening it again reads it anew from where it was left.
        if (controller != null && controller.fbReader == this) {
            controller.setBook(null);
            // The page's timer tasks (the footer refresh) stop with it; the next page posts its own.
            synchronized (controller.timerTasks) {
                controller.timerHandler.removeCallbacksAndMessages(null);
                controller.timerTasks.clear();
            }
        }
        ReaderSettings.getInstance(this).featureEnabled = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
        }
        loadingOverlay.release();
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof ReaderLibrary && ((ReaderLibrary) library).getActivity() == this) {
            ((ReaderLibrary) library).setActivity(null);
        }
        super.onDestroy();
    }
}
