/*
 * Click handler that opens the bookshelf tab of the novel home screen after a delay of 100,
 * initializes the reader manager singleton with the skin context, and finishes the guide activity
 * without reporting any stats.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.bridge.ReaderManager;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

public class OpenBookshelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public OpenBookshelfClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike GoBookshelfClickListener, there is no TTS check here, so the bookshelf is opened
        // on every click.
        NovelShelfUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                NovelHomeActivity.start(NovelSkinUtils.getContext(),
                        "reader", NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100);
        ReaderManager.getInstance(NovelSkinUtils.getContext()).init();
        activity.finish();
    }
}
