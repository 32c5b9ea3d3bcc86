/*
 * Handles a guide button that leads to the bookshelf. If text-to-speech is playing, it opens a
 * second full-screen guide activity to ask about stopping playback. Otherwise it schedules the
 * novel home screen on its bookshelf tab and reports a stats event, with fromTab choosing between
 * two reporting calls. In every case the current guide activity finishes at the end of the click.
 */
package app.novel.guide.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.TtsFlowManager;
import app.core.SdkRuntime;
import app.novel.util.AdHelper;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

public class GoBookshelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final boolean fromTab;
    public final String bookId;
    public final String slot;
    public final String source;
    public final String ext;
    public final String extra;

    public GoBookshelfClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, boolean fromTab, String bookId, String slot, String source, String ext, String extra) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.fromTab = fromTab;
        this.bookId = bookId;
        this.slot = slot;
        this.source = source;
        this.ext = ext;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        if (TtsFlowManager.ttsPlaying) {
            // While TTS is playing, show the dialog asking to stop it before going to the bookshelf
            Intent intent =
                    new Intent(SdkRuntime.getAppContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            // The intent is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkRuntime.getAppContext().startActivity(intent);
        } else {
            // The home screen is opened only after runDelayed's delay of 100, while finish() below
            // runs at once, so this guide is already finishing when the bookshelf opens.
            NovelShelfUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    NovelHomeActivity.start(NovelSkinUtils.getContext(),
                            "reader", NovelHomeActivity.Tab.BOOKSHELF);
                }
            }, 100);
            if (fromTab) {
                NovelShelfUtils.reportGidCid("novel", "click", "addedtoshelf", "yes", null);
            } else {
                // In this branch fromTab is false, so an empty or null bookId falls back to
                // AdHelper.buildSourceParam(false); otherwise the book id itself is the first
                // argument.
                NovelShelfUtils.reportUserEvent(TextUtils.isEmpty(bookId) ? AdHelper.buildSourceParam(fromTab) : bookId,
                        "click", slot, "addedtoshelf_yes", source, ext, extra);
            }
        }
        // Reached in both branches, so in the TTS case the new full-screen guide takes the place
        // of this one.
        activity.finish();
    }
}
