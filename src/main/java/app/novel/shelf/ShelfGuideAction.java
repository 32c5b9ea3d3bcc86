/*
 * Click action for a go-to-bookshelf toast. It clears open toasts, then either asks the user to
 * stop text-to-speech first or opens the home screen's bookshelf tab, closes any open reader and
 * logs the click. The fields are set at construction and only feed the statistics call.
 */
package app.novel.shelf;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.jsbridge.NovelSkinUtils;
import app.core.SdkRuntime;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.view.AutoScrollManager;
import app.reader.bridge.ReaderHolder;
import app.novel.reader.TtsFlowManager;
import app.novel.toast.ClickAction;
import app.novel.toast.ToastManager;
import app.novel.toast.ToastUtils2;

public final class ShelfGuideAction implements ClickAction {
    /**
     * Selects which of two statistics events the click reports.
     */
    public final boolean addedToShelf;
    public final String fromPage;
    public final String pageName;
    public final String bookId;
    public final String bookName;
    public final String extra;

    public ShelfGuideAction(boolean addedToShelf,String fromPage, String pageName, String bookId, String bookName, String extra) {
        this.addedToShelf = addedToShelf;
        this.fromPage = fromPage;
        this.pageName = pageName;
        this.bookId = bookId;
        this.bookName = bookName;
        this.extra = extra;
    }

    @Override
    public void perform() {
        // Toasts go first so that none stay over the dialog or home screen that follows.
        ToastUtils2.cancelToasts();
        ToastManager.dismissAll();

        // While TTS plays, the bookshelf is not opened directly: a full-screen guide of the
        // stop-tts type is shown instead, and nothing is reported.
        if (TtsFlowManager.ttsPlaying) {
            android.content.Intent intent = new android.content.Intent(
                    SdkRuntime.getContext(),
                    NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(268435456);
            SdkRuntime.getContext().startActivity(intent);
        } else {
            NovelHomeActivity.start(NovelSkinUtils.getContext(), "reader",
                    NovelHomeActivity.Tab.BOOKSHELF);
            app.reader.callback.ReaderHost readerHost = ReaderHolder.ReaderHost.instance;
            // With no registered reader host, only navigation and reporting happen.
            if (readerHost != null) {
                AutoScrollManager.resetScrollState();
                // Ask the open reader to run its "exit" handler
                Object[] args = new Object[0];
                // This relies on the registered host being a ReaderController. A missing or
                // unavailable exit action is skipped without error.
                ReaderAction exitHandler = ((ReaderController) readerHost).actions.get("exit");
                if (exitHandler != null && exitHandler.isAvailable()) {
                    exitHandler.invoke(args);
                }
            }
            // Added-to-shelf clicks send a fixed novel event; other clicks send the stored page
            // and book fields.
            if (addedToShelf) {
                NovelShelfUtils.reportGidCid("novel", "click", "addedtoshelf", "goshelf", null);
            } else {
                NovelShelfUtils.reportUserEvent(fromPage, "click", pageName, "toast_gotoshelf", bookId, bookName, extra);
            }
        }
    }
}
