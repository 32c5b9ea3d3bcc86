package app.reader.bridge;

import android.text.TextUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.novel.reader.NovelBookInfo;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/**
 * 阅读器一侧供宿主按方法名调用的接口（ReaderMethodDispatcher 按名字找到这里的方法）：打开一本书、
 * 取当前书与页的信息、暂停听书、保持亮屏等。读的是当前阅读器（ReaderHolder 里的 ReaderController）。
 */
public final class ReaderPluginApi {
    private static final ReaderPluginApi INSTANCE = new ReaderPluginApi();

    private ReaderPluginApi() {
    }

    public static ReaderPluginApi getInstance() {
        return INSTANCE;
    }

    private static ReaderController controller() {
        Object controller = ReaderHolder.ControllerHolder.instance;
        return controller instanceof ReaderController ? (ReaderController) controller : null;
    }

    /** 打开翻页阅读器看这本书：书的信息（BookInfo 的 json）随 Intent 带过去。 */
    public void openBookInFBReader(Context context, NovelBookInfo bookInfo, boolean needVerify) {
        if (context == null || bookInfo == null) {
            return;
        }
        if (!(org.geometerplus.zlibrary.core.library.ZLibrary.Instance() instanceof app.reader.library.ReaderLibrary)
                && context.getApplicationContext() instanceof android.app.Application) {
            // the reader's platform entry, as for the lite reader: the page registers with it
            new app.reader.library.ReaderLibrary((android.app.Application) context.getApplicationContext());
        }
        Intent intent = new Intent(context, FBReader.class);
        BookInfo info = new BookInfo(bookInfo);
        if (TextUtils.isEmpty(info.path)) {
            // a local book's file goes with it
            info.path = bookInfo.mFilePath;
        }
        // The shelf record's type and saved position ("rps:chapter_position") go with it.
        info.bookType = bookInfo.mBookType;
        if (!TextUtils.isEmpty(bookInfo.storageId) && info.chapterIndex < 0) {
            info.chapterIndex = bookInfo.storageType;
            info.chapterOffset = bookInfo.storageId;
        }
        intent.putExtra(FBReader.EXTRA_BOOK_INFO, info.toJson());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 数据服务的答复（ReaderManager.sendEvent）交给正在等 eventId 的加载任务：code 与结果。 */
    public void sendEvent(long eventId, int type, Object[] args) {
        ReaderManager manager = ReaderManager.getInstance(null);
        if (manager.pageSource != null) {
            manager.pageSource.completeTask(eventId, type, args);
        }
        if (manager.taskStateSource != null) {
            manager.taskStateSource.completeTask(eventId, type, args);
        }
    }

    /** 用轻阅读页打开一本网页书：书的信息随 Intent 带过去（LiteReaderActivity.EXTRA_BOOK_INFO）。 */
    public void openLiteReader(BookInfo bookInfo, boolean customCoverTurnPage) {
        Context context = AppRuntime.getAppContext();
        if (context == null || bookInfo == null) {
            return;
        }
        if (!(org.geometerplus.zlibrary.core.library.ZLibrary.Instance() instanceof app.reader.library.ReaderLibrary)
                && context.getApplicationContext() instanceof android.app.Application) {
            // 阅读引擎的平台入口每个进程一个：阅读页创建时向它登记自己
            new app.reader.library.ReaderLibrary((android.app.Application) context.getApplicationContext());
        }
        Intent intent = new Intent(context, com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.class);
        intent.putExtra(com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.EXTRA_BOOK_INFO, bookInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        ReaderController controller = controller();
        FBReader reader = controller == null ? null : controller.getFbReader();
        if (reader == null) {
            return;
        }
        if (keepScreenOn) {
            reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            reader.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 宿主交来底部横幅（没有广告时 view 为 null）与它的广告位：翻页阅读器开着时交给它的横幅控制
     * （BannerAdController.bindAdView），否则交给轻阅读页的（BannerAdManager.setupBanner）。
     */
    public void handleViewLongClick(android.view.View view, String adKey) {
        if (app.novel.reader.core.menu.ReaderHelper.getFBReader() != null) {
            app.ads.chapter.BannerAdController.getInstance().bindAdView(view, adKey);
        } else {
            app.reader.banner.BannerAdManager.getInstance().setupBanner(view, adKey);
        }
    }

    /** 暂停听书。 */
    public void pause() {
        ReaderController controller = controller();
        VoicePlayManager voice = controller == null ? null : controller.voicePlayManager;
        if (voice != null) {
            voice.pause();
        }
    }

    public void resetReaderState() {
        ReaderController controller = controller();
        if (controller != null) {
            controller.resetState();
        }
    }

    private static ReaderPage currentPage() {
        ReaderController controller = controller();
        AdConfig2 view = controller == null ? null : controller.adConfig;
        return view == null ? null : view.getCurrentPage();
    }

    public boolean isLastPage() {
        ReaderPage page = currentPage();
        return page != null && page.isLastPage();
    }

    public boolean isLoading() {
        ReaderController controller = controller();
        return controller != null && controller.loading;
    }

    public int getCurrentChapterIndex() {
        ReaderController controller = controller();
        return controller == null ? -1 : controller.getCurrentChapterIndex();
    }

    /** 当前页有书签；没有打开的书时为 false。 */
    public boolean hasBookmark() {
        ReaderController controller = controller();
        return controller != null && controller.isBookmarked();
    }

    public int getCurrentPageIndex() {
        ReaderController controller = controller();
        return controller == null ? -1 : controller.getCurrentPageIndex();
    }

    /**
     * 目录里 cid 这一章的序号：chapterIndex 处正是这一章时直接用它，否则按目录顺序找；找不到或没有
     * 打开的书时为 -1。
     */
    public int findPageIndexByCid(int chapterIndex, String cid) {
        ReaderController controller = controller();
        ChapterDirectory directory = controller == null ? null : controller.getChapterDirectory();
        if (directory == null || directory.chapters == null || cid == null || cid.length() == 0) {
            return -1;
        }
        List<ChapterItem2> chapters = directory.chapters;
        if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
            ChapterItem2 hinted = chapters.get(chapterIndex);
            if (hinted != null && cid.equals(hinted.chapterId)) {
                return chapterIndex;
            }
        }
        for (int i = 0; i < chapters.size(); i++) {
            ChapterItem2 item = chapters.get(i);
            if (item != null && cid.equals(item.chapterId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 翻到 bookInfo 记下的位置：打开的正是这本书（书号相同）且章节序号有效时，打开那一章的
     * chapterOffset 处（没有时从章首开始）。
     */
    public void loadBookmark(BookInfo bookInfo) {
        ReaderController controller = controller();
        if (controller == null || controller.book == null || bookInfo == null || bookInfo.chapterIndex < 0) {
            return;
        }
        if (!TextUtils.equals(controller.book.getNovelId(), bookInfo.bookId)) {
            return;
        }
        controller.openBookmark(bookInfo.chapterIndex, bookInfo.chapterOffset);
    }

    public String getBookId() {
        ReaderController controller = controller();
        return controller == null || controller.book == null ? null : controller.book.getNovelId();
    }

    public String getBookTitle() {
        ReaderController controller = controller();
        return controller == null ? null : controller.bookTitle;
    }

    /** 当前书与页：书号、章节 cid、章节序号与页序号。没有打开的书时为 null。 */
    public JSONObject getBookInfo() {
        ReaderController controller = controller();
        if (controller == null || controller.book == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("gid", controller.book.getNovelId());
            info.put("cid", controller.getChapterId());
            info.put("chapterIndex", controller.getCurrentChapterIndex());
            info.put("pageIndex", controller.getCurrentPageIndex());
        } catch (JSONException e) {
            return null;
        }
        return info;
    }
}
