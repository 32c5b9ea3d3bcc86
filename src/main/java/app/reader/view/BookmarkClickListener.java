/*
 * When clicked, this saves the current book's reading progress through the host launcher if one
 * exists. It then adds the page and site pair to the error panel's reported set and updates the
 * panel's report button. The widget, page number and site name are fixed at construction. The save
 * step is skipped quietly when the launcher, the current controller, its book info or its read
 * record is missing, but the reporting steps run either way.
 */
package app.reader.view;

import android.view.View;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.ErrorPageView;
import app.reader.ui.ReaderController;

public class BookmarkClickListener implements View.OnClickListener {

    public final ZLAndroidWidget this$1;
    public final int val$lastPageNumber;
    public final String val$siteName;

    public BookmarkClickListener(ZLAndroidWidget this$1, int lastPageNumber, String siteName) {
        this.this$1 = this$1;
        this.val$lastPageNumber = lastPageNumber;
        this.val$siteName = siteName;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ErrorPageView panel = ZLAndroidWidget.getErrorView(this.this$1);
        int pageNumber = this.val$lastPageNumber;
        String siteName = this.val$siteName;
        // The launcher is looked up through the panel's app context on each click, so a launcher
        // attached after construction is still used.
        ReaderHost reader = ReaderManager.getInstance(panel.appContext).launcher;
        if (reader != null) {
            ReaderController controller = (ReaderController) ReaderHolder.Current.instance;
            if (controller != null) {
                BookInfo bookInfo = null;
                Book book = controller.book;
                if (book != null) {
                    bookInfo = book.createBookInfo();
                }
                ReadRecord readRecord = controller.getReadRecord();
                // A controller with no book leaves bookInfo null, and that skips the save just as
                // a missing read record does.
                if (bookInfo != null && readRecord != null) {
                    reader.saveBookProgress(bookInfo, readRecord);
                }
            }
        }
        // The key is built from both the page number and the site name, so the same site on
        // another page is recorded as a separate entry.
        panel.reportedSites.add(ErrorPageView.buildSiteKey(pageNumber, siteName));
        panel.updateReportButton(pageNumber, siteName);
    }
}
