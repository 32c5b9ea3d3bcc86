/*
 * Handles a tap on the action bar's shelf button. For a book already on the shelf it opens the
 * bookshelf tab of the novel home, or, while TTS is playing, a full-screen floating guide instead.
 * For any other book it adds the book to the shelf.
 */
package novel.reader.shelfguide;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.jsbridge.NovelSkinUtils;
import app.core.SdkRuntime;
import app.novel.reader.TtsFlowManager;
import app.reader.bridge.BookInfo;
import sdk.sdk.reader.view.db.shelf.flow.impl.BookShelfHelper;

public class ActionBarShelfCallback implements NovelAddToBookShelfActionBarView.ShelfCallback {
    @Override
    public void onShelfClick(boolean isBookShelf, BookInfo bookInfo) {
        if (isBookShelf) {
            // TtsFlowManager.ttsPlaying is shared static state, so the branch depends on playback
            // started elsewhere.
            if (TtsFlowManager.ttsPlaying) {
                Intent intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.addFlags(268435456);
                SdkRuntime.getContext().startActivity(intent);
            } else {
                // The "detail" source tag separates this entry from BookShelfViewCallback, which
                // passes "reader".
                NovelHomeActivity.start(NovelSkinUtils.getContext(), "detail", NovelHomeActivity.Tab.BOOKSHELF);
            }
        } else {
            BookShelfHelper.addToShelf(bookInfo, 1);
        }
    }
}
