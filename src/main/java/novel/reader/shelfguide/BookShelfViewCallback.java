/*
 * Handles a tap on the reader's shelf view. It makes the same choice as ActionBarShelfCallback
 * between the TTS guide, the bookshelf and adding the book. After opening the bookshelf it also
 * resets auto-scroll and asks the current reader host to exit. A click event is reported on every
 * path.
 */
package novel.reader.shelfguide;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.core.SdkRuntime;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.view.AutoScrollManager;
import app.novel.reader.ReaderBase;
import app.novel.reader.TtsFlowManager;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHolder;
import sdk.sdk.reader.view.db.shelf.flow.impl.BookShelfHelper;

public class BookShelfViewCallback implements NovelAddToBookShelfView.ShelfCallback {
    @Override
    public void onShelfClick(boolean isBookShelf, BookInfo bookInfo) {
        if (isBookShelf) {
            if (TtsFlowManager.ttsPlaying) {
                Intent intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.addFlags(268435456);
                SdkRuntime.getContext().startActivity(intent);
            } else {
                // The bookshelf is started before the reader exits.
                NovelHomeActivity.start(NovelSkinUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                app.reader.callback.ReaderHost host = ReaderHolder.ReaderHost.instance;
                // With no registered host, only the bookshelf opens and the reader is left as it
                // is.
                if (host != null) {
                    // Auto-scroll state is reset before the exit action runs, whether or not that
                    // action turns out to be present.
                    AutoScrollManager.resetScrollState();
                    // 通知阅读器执行退出动作
                    Object[] args = new Object[0];
                    // This cast assumes the host is a ReaderController. The action is looked up by
                    // the key "exit" and may be missing or unavailable, in which case nothing is
                    // invoked.
                    ReaderAction exitAction = ((ReaderController) host).actions.get("exit");
                    if (exitAction != null && exitAction.isAvailable()) {
                        exitAction.invoke(args);
                    }
                }
            }
        } else {
            BookShelfHelper.addToShelf(bookInfo, 1);
        }
        // This runs after every branch, including the TTS guide case, with "goshelf" for a shelved
        // book and "addshelf" otherwise.
        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", isBookShelf ?  "goshelf" : "addshelf", null);
    }
}
