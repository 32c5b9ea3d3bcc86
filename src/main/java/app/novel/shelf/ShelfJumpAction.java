/*
 * Click action that clears visible toasts and goes to the bookshelf tab. While text-to-speech is
 * playing, it instead shows a full-screen guide asking the user to stop it first. Unlike
 * ShelfGuideAction, it leaves the reader open and reports nothing.
 */
package app.novel.shelf;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.jsbridge.NovelSkinUtils;
import app.core.SdkRuntime;
import app.novel.reader.TtsFlowManager;
import app.novel.toast.ClickAction;
import app.novel.toast.ToastManager;
import app.novel.toast.ToastUtil;
import app.novel.toast.ToastUtils2;

public final class ShelfJumpAction implements ClickAction {
    public final ToastUtil shelfPage;
    public final boolean showGuide;

    public ShelfJumpAction(ToastUtil page, boolean showGuide) {
        shelfPage = page;
        this.showGuide = showGuide;
    }

    @Override
    public void perform() {
        ToastUtils2.cancelToasts();
        ToastManager.dismissAll();
        // Same branch as in the guide action: the guide type string selects the stop-tts dialog.
        if (TtsFlowManager.ttsPlaying) {
            android.content.Intent intent = new android.content.Intent(
                    SdkRuntime.getContext(),
                    NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            // The flag is Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a
            // context that may not be an Activity.
            intent.addFlags(268435456);
            SdkRuntime.getContext().startActivity(intent);
        } else {
            NovelHomeActivity.start(NovelSkinUtils.getContext(), "reader",
                    NovelHomeActivity.Tab.BOOKSHELF);
        }
    }
}
