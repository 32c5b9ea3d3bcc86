/*
 * Drives the book-detail shelf button. onInit asks the reader launcher whether the book id is on
 * the shelf, then sets the button label and the bundle's onShelf flag and rebinds the view.
 * onShelfButtonClick reports the click, then either opens the shelf tab or starts a download and a
 * shelf task and notifies the listener. reportShelfShow logs a show event, using
 * BookShelfManager's numeric lookup. onInit needs the two-argument constructor, because the
 * listener-only constructor leaves the view and bundle null and onInit then returns without work.
 */
package app.novel.bookdetail.startread;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.DisplayInfo.DoneCallback;
import app.reader.bridge.AppRuntime;
import app.novel.data.BookBundle;
import app.novel.data.BookMeta;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.novel.reader.util.NovelUtils;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import app.common.util.text.ChapterSourceStrings;
import app.novel.ad.DownloadDispatcher;
import core.sdk.base.common.config.NovelRuntime;
import app.novel.bookdetail.task.ShelfTask;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.NovelLog;
import app.novel.shelf.BookShelfGuideHelper;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.BookInfo;

/**
 *  更新书架按钮的切换状态
 */
public class AddToShelfListener implements DoneCallback, NovelBookDetailAddToShelfViewLarge.ShelfListener {

    public final NovelBookDetailAddToShelfViewLarge shelfView;
    public final BookBundle listContainer;

    @Override
    public void onInit(Object result) {

        if (null != listContainer) {
            BookMeta bookMeta = listContainer.extraBook;
            if (null != bookMeta) {
                if (!TextUtils.isEmpty(bookMeta.metaVolume)) {
                    String cid = bookMeta.metaVolume;
                    String text;
                    // This defaults to on-shelf, so without a launcher the button shows 去书架 and
                    // onShelf becomes true.
                    boolean state = true;

                    if (!TextUtils.isEmpty(bookMeta.metaVolume)) {
                        ReaderHost launcher = ReaderManager.getInstance(AppRuntime.getContext()).launcher;
                        if (launcher != null) {
                            // The raw id is turned into a key by NovelUtils.toCidKey before the
                            // shelf lookup.
                            state = launcher.isInShelf(NovelUtils.toCidKey(cid));
                        }
                    }
                    if (state) {
                        text = "去书架";
                        listContainer.extraBook.onShelf = true;
                    } else {
                        text = "加入书架";
                        listContainer.extraBook.onShelf = false;
                    }

                    // The label is stored in metaTitle on the same bundle that is then passed to
                    // bindData.
                    bookMeta.metaTitle = text;
                    shelfView.bindData(listContainer);
                }
            }
        }
    }


    public AddToShelfListener(NovelBookDetailAddToShelfViewLarge shelfView, BookBundle listContainer) {
        this.shelfView = shelfView;
        this.listContainer = listContainer;
    }
    /**
     * This is optional and is notified only after an add-to-shelf click, not when the user goes to
     * the shelf.
     */
    public BookDetailListener listener;
    
    public void reportShelfShow(BookBundle bookBundle) {
        if (bookBundle != null && bookBundle.extraBook != null) {
            BookShelfManager shelfManager = BookShelfManager.getInstance(NovelRuntime.getAppContext());
            String bookId = bookBundle.extraBook.metaVolume;
            // gid stays 0 when the id is empty or not a valid long. For example, "abc" logs the
            // parse error and looks up 0 instead of throwing.
            long gid = 0L;
            if (!TextUtils.isEmpty(bookId)) {
                try {
                    gid = Long.valueOf(bookId);
                } catch (Exception e) {
                    NovelLog.error(e);
                }
            }
            // This label comes from BookShelfManager and the numeric id, not from the onShelf flag
            // that the click path uses.
            boolean onShelf = shelfManager.isOnShelf(gid);
            NovelShelfUtils.reportFavorite(
                    bookBundle.extraBook.metaSource,
                    "show",
                    "detail",
                    onShelf ? "detail_goToShelf" : "detail_add",
                    bookBundle.from,
                    bookBundle.extraBook.metaVolume,
                    String.valueOf(bookBundle.hasMore),
                    bookBundle.bundleName);
        }
    }
    
    @Override
    public void onShelfButtonClick(BookBundle bookBundle) {
        // A rapid repeat tap returns at once, so the work below does not run twice for a double
        // tap.
        if (app.novel.util.AdHelper.isFastClick(500)) {
            return;
        }
        // Without a non-empty book id nothing happens, not even the click report.
        if (bookBundle != null && bookBundle.extraBook != null && !TextUtils.isEmpty(bookBundle.extraBook.metaVolume)) {
            NovelShelfUtils.reportFavorite(
                    bookBundle.extraBook.metaSource,
                    "click",
                    "detail",
                    bookBundle.extraBook.onShelf ? "detail_goToShelf" : "detail_add",
                    bookBundle.from,
                    bookBundle.extraBook.metaVolume,
                    String.valueOf(bookBundle.hasMore),
                    bookBundle.bundleName);
            
            // Trace: an empty from gives true, and from "feedtabnovel" gives false. Any other
            // non-empty value, such as "search", gives true.
            boolean notFromFeed = TextUtils.isEmpty(bookBundle.from) ? true : false;
            if (!notFromFeed) {
                if ("feedtabnovel".equals(bookBundle.from)
                        || "feednovelna_shelf".equals(bookBundle.from)
                        || "feednovelna_top".equals(bookBundle.from)
                        || "feednovelna_tuijian".equals(bookBundle.from)) {
                    notFromFeed = false;
                } else {
                    notFromFeed = true;
                }
            }
            
            // This branches on the cached flag that onInit set, not on a fresh shelf lookup.
            if (bookBundle.extraBook.onShelf) {
                NovelHomeActivity.start(NovelRuntime.getAppContext(), "detail", NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                BookInfo bookInfo = new BookInfo();
                bookInfo.bookId = bookBundle.extraBook.metaVolume;
                bookInfo.bookName = bookBundle.extraBook.name;
                bookInfo.rankText = ChapterSourceStrings.appendToString(new StringBuilder(), bookBundle.extraBook.metaRank, "");
                // bookType is 1 when bundleName is empty or "1", and 2 otherwise; for example,
                // bundleName "3" gives 2.
                int bookType = 1;
                if (!TextUtils.isEmpty(bookBundle.bundleName) && !"1".equals(bookBundle.bundleName)) {
                    bookType = 2;
                }
                // The steps run in order: download the book, show the shelf guide (it depends on
                // the feed origin), then start a shelf task.
                DownloadDispatcher.Tasks.Queue.Worker.startDownload(bookInfo, bookType);
                BookShelfGuideHelper.showBookShelfGuide(notFromFeed);
                NovelShelfUtils.startShelfTask(new ShelfTask());
                
                if (listener != null) {
                    listener.onShelfChanged();
                }
                
            }
        }
    }
    
    /**
     * This builds a listener with no view or bundle, so onInit is a no-op, while the click and
     * report methods use only their argument.
     */
    public AddToShelfListener(BookDetailListener listener) {
        this.shelfView = null;
        this.listContainer = null;
        this.listener = listener;
    }
}
