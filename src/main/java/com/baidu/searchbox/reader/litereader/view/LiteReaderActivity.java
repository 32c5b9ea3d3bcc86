package com.baidu.searchbox.reader.litereader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.model.NovelInfo;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.engine.bridge.page.pirated.PiratedDirectoryCallback;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.bridge.ReaderManager;
import app.reader.cache.PiratedCatalogLoader;
import app.reader.ui.GestureHandler;
import app.reader.ui.ReaderController;
import app.cache2.BookReadType;
import org.geometerplus.fbreader.book.Book;
import app.reader.library.ReaderLibrary;
import app.reader.litereader.adapter.ActivityAnimationListener;
import app.reader.litereader.adapter.ActivityChapterCallback;
import app.reader.litereader.adapter.ActivityListener;
import app.reader.litereader.adapter.AddShelfClickListener;
import app.reader.litereader.adapter.GoBookShelfClickListener;
import app.reader.litereader.adapter.ReaderToolbarClickListener;
import app.reader.litereader.adapter.TtsStatClickListener;
import app.reader.litereader.adapter.HideAnimationListener;
import app.reader.litereader.adapter.ProgressChangeListener;
import app.reader.litereader.adapter.ReaderDataCallback;
import app.reader.litereader.adapter.ReaderActivityTask;
import app.reader.state.ReaderPage;
import app.reader.tts2.SpeechController;

/**
 * 网页小说的轻阅读页：全屏的 {@link LiteReaderView}，点按中间呼出目录菜单，底部是回书架、加书架和听书。
 * 打开时在 Intent 里带 {@link #EXTRA_BOOK_INFO}（BookInfo）。
 */
public class LiteReaderActivity extends Activity {

    public static final String EXTRA_BOOK_INFO = "bookInfo";

    public LiteReaderView readerView;
    public BookInfo bookInfo;
    public NADefaultMenuView menuView;
    public View menuLayout;
    public View legalBannerView;
    public Animation legalBannerAnimation;
    public View endCommentView;
    public FrameLayout bottomBannerView;
    public TextView shelfButton;
    public boolean addedToShelf;
    public boolean switchOn;
    public boolean menuShown;
    public List<String> selectedItems = new ArrayList<>();
    public List<String> categories = new ArrayList<>();
    public String recommendMetaData;
    /** 这本网页书在书城里对应的小说信息（加书架后宿主给出小说 id）。 */
    public NovelInfo novelInfo = new NovelInfo();
    public final LegalBannerHelper readerHelper = new LegalBannerHelper();
    public final AdState adState = new AdState();
    public final MenuState menuState = new MenuState();
    public final ListenState listenState = new ListenState();

    /** 听书的状态：正在听书时回书架先请宿主问是否停止听书；菜单收起、离开阅读页时收起听书浮层。 */
    public static class ListenState {
        public boolean isListening() {
            return SpeechController.getInstance().isSpeaking();
        }

        public void pauseListening() {
            SpeechController.getInstance().pauseBackend();
        }
    }

    /** 菜单层级：isRootLayout 为 true 时停在阅读页本身（目录菜单没打开），这时菜单的多选只记下不交给书的数据。 */
    public static class MenuState {
        public boolean isRootLayout = true;
    }

    /** 阅读页的广告状态：激励视频在播时跳章先清排版缓存、目录分类选择不存盘；广告数据给出的插入位置。 */
    public static class AdState {
        public boolean videoAdPlaying;
        public int appOutTimerAdKey;
    }

    /** 正版横幅的开关：宿主允许且还没被滑动收起时才显示。 */
    public static class LegalBannerHelper {
        public boolean hidden;

        public boolean canShowLegalBanner() {
            return !hidden && app.reader.menu.ReaderHelper.canShowLegalBanner();
        }

        /** 阅读页一滑动就收起横幅，本次阅读不再显示。 */
        public void hideLegalBanner() {
            hidden = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getSerializableExtra(EXTRA_BOOK_INFO) instanceof BookInfo) {
            bookInfo = (BookInfo) intent.getSerializableExtra(EXTRA_BOOK_INFO);
        }
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof ReaderLibrary) {
            ((ReaderLibrary) library).setActivity(this);
        }
        setContentView(buildContent());
        updateShelfButton(this);
        openBook();
    }

    /**
     * 把这本网页书交给阅读数据（ReaderBookRepository 的书与章节数据、ReaderManager 的目录加载），加载目录；
     * 目录建好后打开书里记下的那一章（没有时第一章）。章节排版用阅读器的文字视图：还没有阅读器时建一个。
     */
    public void openBook() {
        ReaderBookRepository repository = ReaderBookRepository.getInstance();
        if (bookInfo == null) {
            return;
        }
        Book book = new Book(bookInfo.bookId, bookInfo.bookName, bookInfo.encoding, BookReadType.ORGANIZED_ONLINE, bookInfo.language);
        book.setNovelId(bookInfo.bookId);
        book.setChapterId(bookInfo.cid);
        book.setChapterIndex(bookInfo.chapterIndex);
        book.setChapterOffset(bookInfo.chapterOffset);
        repository.book = book;
        repository.readerData = new PageModelList(bookInfo.bookId, bookInfo.language, book.getReadType());
        repository.piratedExtra = null;
        // 排好的页按章序号缓存，指向上一本书的章节数据：换书时丢掉
        reader.engine.page.TextRenderEngine.getInstance().clearCache();
        if (app.novel.reader.core.menu.ReaderHelper.getReader() == null) {
            ReaderController controller = new ReaderController(getApplicationContext());
            GestureHandler textView = new GestureHandler(controller);
            controller.textView = textView;
            controller.renderThread = textView;
            controller.adConfig = textView;
            controller.pageTurnOptions = textView;
        }
        ReaderManager manager = ReaderManager.getInstance(this);
        if (manager.textPlugin == null) {
            manager.textPlugin = new PiratedCatalogLoader();
        }
        readerView.showLoading();
        manager.textPlugin.loadPiratedCatalogFromBook(bookInfo, false,
                new PiratedDirectoryCallback(repository, null, new DirectoryReadyCallback(this)));
    }

    /** 目录建好（在后台线程回调）：回到主线程打开那一章；目录取不到时显示出错页。 */
    public static final class DirectoryReadyCallback implements app.reader.callback.ResultCallback {
        public final LiteReaderActivity activity;

        public DirectoryReadyCallback(LiteReaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            activity.readerView.post(() -> {
                int index = indexOfChapterId(activity.bookInfo.cid);
                Book book = ReaderBookRepository.getInstance().book;
                if (index < 0 && book != null) {
                    index = book.getChapterIndex();
                }
                activity.openChapter(Math.max(index, 0));
            });
        }

        @Override
        public void onError(int code, String msg) {
            activity.readerView.post(() -> {
                activity.readerView.dismissLoading();
                activity.readerView.showErrorPage();
            });
        }
    }

    public final View buildContent() {
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        readerView = new LiteReaderView(this);
        readerView.setChapterCallback(new ActivityChapterCallback(this));
        readerView.setActivityListener(new ActivityListener(this));
        readerView.setOnClickListener(new ReaderToolbarClickListener(this));
        column.addView(readerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        endCommentView = new TextView(this);
        endCommentView.setVisibility(View.GONE);
        column.addView(endCommentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        legalBannerView = new FrameLayout(this);
        legalBannerView.setVisibility(View.GONE);
        column.addView(legalBannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        legalBannerAnimation = new AlphaAnimation(1f, 0f);
        legalBannerAnimation.setDuration(300L);
        legalBannerAnimation.setFillAfter(true);

        bottomBannerView = new FrameLayout(this);
        bottomBannerView.setVisibility(View.GONE);
        column.addView(bottomBannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setVisibility(View.INVISIBLE);
        menuView = new NADefaultMenuView(this);
        menuView.itemSelectListener = new app.reader.litereader.adapter.MenuItemSelectHandler(this);
        menuView.progressListener = new ProgressChangeListener(this);
        new MenuSelectionBinder(this).attach(menuView);
        menuView.listView.setOnItemClickListener(new app.reader.chapterlist.MenuItemClickListener(menuView));
        menu.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bottomButton(bar, new GoBookShelfClickListener(this)).setText(R.string.novel_lite_reader_go_shelf);
        shelfButton = bottomButton(bar, new AddShelfClickListener(this));
        bottomButton(bar, new TtsStatClickListener(this)).setText(R.string.novel_lite_reader_tts);
        menu.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuLayout = menu;
        root.addView(menuLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** 菜单底部一排的按钮（等宽）。 */
    public final TextView bottomButton(LinearLayout bar, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** 点按页面中间：显示或收起目录菜单。 */
    public void toggleMenu() {
        Animation animation;
        if (menuShown) {
            animation = new AlphaAnimation(1f, 0f);
            animation.setAnimationListener(new HideAnimationListener(this));
        } else {
            animation = new AlphaAnimation(0f, 1f);
            animation.setAnimationListener(new ActivityAnimationListener(this));
            List<String> titles = catalogTitles();
            menuView.setItems(titles, readerView.getCurrentChapterIndex());
            // 进度条按章：拖到第几格就跳到第几章
            NADefaultMenuView.getProgressBar(menuView).setMax(Math.max(titles.size() - 1, 0));
            menuView.setProgress(readerView.getCurrentChapterIndex());
        }
        menuShown = !menuShown;
        menuState.isRootLayout = !menuShown;
        animation.setDuration(200L);
        menuLayout.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        if (menuShown) {
            toggleMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readerView.post(new ReaderActivityTask(this));
    }

    @Override
    protected void onDestroy() {
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof ReaderLibrary && ((ReaderLibrary) library).getActivity() == this) {
            ((ReaderLibrary) library).setActivity(null);
        }
        super.onDestroy();
    }

    // ---- 给宿主和回调用的成员 ----

    public LiteReaderView getLiteReaderView() {
        return readerView;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public BookInfo getCurrentBookInfo() {
        return bookInfo;
    }

    public Context getReaderContext() {
        return this;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean on) {
        this.switchOn = on;
    }

    public View getBottomBannerView() {
        return bottomBannerView;
    }

    /** 把广告横幅放进底部横幅位并显示。 */
    public void showBottomBannerAd(View adLayout) {
        if (adLayout == null) {
            return;
        }
        if (adLayout.getParent() instanceof ViewGroup && adLayout.getParent() != bottomBannerView) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }
        if (adLayout.getParent() == null) {
            bottomBannerView.removeAllViews();
            bottomBannerView.addView(adLayout);
        }
        bottomBannerView.setVisibility(View.VISIBLE);
    }

    public void refreshView() {
        readerView.refreshContent();
    }

    public void finishReader() {
        finish();
    }

    public void setRecommendMetaData(String params) {
        this.recommendMetaData = params;
    }

    /** 打开第 chapterIndex 章：已在列表里就滚过去，否则清空列表从这一章重新加载。 */
    public void openChapter(int chapterIndex) {
        int position = positionOfChapter(chapterIndex);
        if (position >= 0) {
            LiteReaderView.jumpToChapter(readerView, position);
        } else {
            LiteReaderView.getAdapter(readerView).setItems(null);
            readerView.chapterIndex = chapterIndex;
            readerView.showLoading();
            LiteReaderView.loadChapterPages(readerView, chapterIndex, new ReaderDataCallback(readerView, null), 0, null);
        }
        onPageSwitched(this, chapterIndex);
    }

    public static int indexOfChapterId(String chapterId) {
        ChapterDirectory directory = directory();
        if (TextUtils.isEmpty(chapterId) || directory == null || directory.chapters == null) {
            return -1;
        }
        for (int i = 0; i < directory.chapters.size(); i++) {
            if (TextUtils.equals(directory.chapters.get(i).chapterId, chapterId)) {
                return i;
            }
        }
        return -1;
    }

    /** 宿主通知跳到某一章：参数里的 cid 是目录中的章节 id。 */
    public void jumpToChapter(String params, int offset) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String chapterId = params;
        try {
            chapterId = new JSONObject(params).optString("cid", params);
        } catch (Exception e) {
            // 参数本身就是章节 id
        }
        int index = indexOfChapterId(chapterId);
        if (index < 0) {
            return;
        }
        int position = positionOfChapter(index);
        if (position >= 0) {
            LiteReaderView.jumpToChapter(readerView, position + offset);
            onPageSwitched(this, index);
        } else {
            openChapter(index);
        }
    }

    public final int positionOfChapter(int chapterIndex) {
        List<ReaderPage> items = LiteReaderView.getAdapter(readerView).items;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).chapterIndex == chapterIndex) {
                return i;
            }
        }
        return -1;
    }

    public static ChapterDirectory directory() {
        PageModelList data = ReaderBookRepository.getInstance().readerData;
        return data != null ? data.directory : null;
    }

    public final List<String> catalogTitles() {
        List<String> titles = new ArrayList<>();
        PageModelList data = ReaderBookRepository.getInstance().readerData;
        ChapterDirectory directory = directory();
        if (data != null && directory != null && directory.chapters != null) {
            for (int i = 0; i < directory.chapters.size(); i++) {
                titles.add(data.getChapterName(i));
            }
        }
        return titles;
    }

    /** 目录更新：hidden 为 true 时清空目录。 */
    public void updateCatalog(List<String> catalog, boolean hidden) {
        if (hidden || catalog == null) {
            menuView.clearMenu();
            return;
        }
        menuView.setItems(catalog, readerView.getCurrentChapterIndex());
    }

    public void refreshCatalog() {
        menuView.setItems(catalogTitles(), readerView.getCurrentChapterIndex());
        menuView.refreshMenu();
    }

    /** 把当前书交给宿主记为书架上的书。 */
    public void addToShelf() {
        if (bookInfo == null) {
            return;
        }
        ReaderHost host = getReaderHost(this);
        if (host != null) {
            host.onBookUpdate(bookInfo);
        }
    }

    /** 跳章结果的监听，from 是发起跳章的入口（1 进度条，3 目录）。 */
    public LiteReaderView.ChapterJumpListener getMenuInfo(int from) {
        return new ChapterJumpResultListener(this, from);
    }

    public LiteReaderView.ChapterJumpListener getChapterJumpListener(int from) {
        return getMenuInfo(from);
    }

    public void addBookToShelf() {
        addToShelf();
    }

    public static BookInfo getBookInfo(LiteReaderActivity activity) {
        return activity.bookInfo;
    }

    public static ReaderHost getReaderHost(LiteReaderActivity activity) {
        return app.novel.reader.core.menu.ReaderHelper.getReaderHost();
    }

    public static ListenState getListenState(LiteReaderActivity activity) {
        return activity.listenState;
    }

    /** 点按阅读页（中间）：显示或收起目录菜单。 */
    public static void onReaderClick(LiteReaderActivity activity) {
        activity.toggleMenu();
    }

    /** 菜单里点了听书：菜单收起。 */
    public static void closeMenu(LiteReaderActivity activity) {
        if (activity.menuShown) {
            activity.toggleMenu();
        }
    }

    public static ReaderHost getHost(LiteReaderActivity activity) {
        return getReaderHost(activity);
    }

    public static void setAddedToShelf(LiteReaderActivity activity, boolean added) {
        activity.addedToShelf = added;
    }

    public static void updateShelfButton(LiteReaderActivity activity) {
        activity.shelfButton.setText(activity.addedToShelf ? R.string.novel_lite_reader_in_shelf : R.string.novel_lite_reader_add_shelf);
        activity.shelfButton.setEnabled(!activity.addedToShelf);
    }

    /** 书架状态变了：通知宿主书的信息已更新。 */
    public static void notifyShelfChanged(LiteReaderActivity activity) {
        ReaderHost host = getReaderHost(activity);
        if (host != null && activity.bookInfo != null) {
            host.onBookChanged(activity.bookInfo);
        }
    }

    public static View getAnimatedView(LiteReaderActivity activity) {
        return activity.menuLayout;
    }

    public static View getMenuView(LiteReaderActivity activity) {
        return activity.menuLayout;
    }

    public static View getEndCommentView(LiteReaderActivity activity) {
        return activity.endCommentView;
    }

    public static View getLegalBannerView(LiteReaderActivity activity) {
        return activity.legalBannerView;
    }

    public static Animation getLegalBannerAnimation(LiteReaderActivity activity) {
        return activity.legalBannerAnimation;
    }

    public static String getCurrentChapterId(LiteReaderActivity activity) {
        ChapterDirectory directory = directory();
        int index = activity.readerView.getCurrentChapterIndex();
        if (directory == null || directory.chapters == null || index < 0 || index >= directory.chapters.size()) {
            return null;
        }
        return directory.chapters.get(index).chapterId;
    }

    /** 跳章成功：目录菜单选中这一章。 */
    public static void onPageSwitched(LiteReaderActivity activity, int chapterIndex) {
        activity.menuView.selectedPosition = chapterIndex;
        activity.menuView.refreshMenu();
    }

    public static void refreshReaderState(LiteReaderActivity activity) {
        activity.readerView.refreshContent();
        updateShelfButton(activity);
    }

    public static void setSelectedItems(LiteReaderActivity activity, List<String> items) {
        activity.selectedItems = items != null ? items : new ArrayList<String>();
    }

    public static void setCategories(LiteReaderActivity activity, List<String> categories) {
        activity.categories = categories != null ? categories : new ArrayList<String>();
    }

    public static void markAddedToShelf(LiteReaderActivity activity, boolean added) {
        setAddedToShelf(activity, added);
    }

    public static void refreshShelfButton(LiteReaderActivity activity) {
        updateShelfButton(activity);
    }

    public static void notifyBookChanged(LiteReaderActivity activity) {
        notifyShelfChanged(activity);
    }

    public static NovelInfo getNovelInfo(LiteReaderActivity activity) {
        return activity.novelInfo;
    }

    public static NovelInfo getNovel(LiteReaderActivity activity) {
        return activity.novelInfo;
    }

    /** 宿主给出了小说 id：把它记进书的信息交给宿主，再刷新阅读页和书架按钮。 */
    public static void reloadNovel(LiteReaderActivity activity) {
        if (activity.bookInfo != null && activity.novelInfo.getNovelId() != null) {
            activity.bookInfo.novelId = activity.novelInfo.getNovelId();
        }
        ReaderHost host = getReaderHost(activity);
        if (host != null && activity.bookInfo != null) {
            host.onBookUpdate(activity.bookInfo);
        }
        refreshReaderState(activity);
    }

    public static void refreshNovel(LiteReaderActivity activity) {
        reloadNovel(activity);
    }

    public static LiteReaderView getReaderView(LiteReaderActivity activity) {
        return activity.readerView;
    }

    public static LiteReaderView getReadingView(LiteReaderActivity activity) {
        return activity.readerView;
    }

    /** 目录里第 chapterIndex 章（没有时为 null）。 */
    public static ChapterItem2 getChapter(LiteReaderActivity activity, int chapterIndex) {
        ChapterDirectory directory = directory();
        if (directory == null || directory.chapters == null || chapterIndex < 0 || chapterIndex >= directory.chapters.size()) {
            return null;
        }
        return directory.chapters.get(chapterIndex);
    }

    public static NADefaultMenuView getProgressController(LiteReaderActivity activity) {
        return activity.menuView;
    }

    public static AdState getReaderState(LiteReaderActivity activity) {
        return activity.adState;
    }

    public static AdState getAdHolder(LiteReaderActivity activity) {
        return activity.adState;
    }

    public static MenuState getMenuState(LiteReaderActivity activity) {
        return activity.menuState;
    }

    public static LegalBannerHelper getReaderHelper(LiteReaderActivity activity) {
        return activity.readerHelper;
    }
}
