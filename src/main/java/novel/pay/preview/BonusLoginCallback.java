/*
 * Handles a bus event result by casting it to BaseTabCallback and logging a tagged debug line; the
 * manager passed in is stored but not read in this class.
 */
package novel.pay.preview;

import app.novel.reader2.NovelLog;
import app.novel.shelf2.BaseTabCallback;
import com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager;
import app.novel.comment.base.callback.BusEventCallback;

public class BonusLoginCallback implements BusEventCallback {
    public final BonusPreviewManager manager;

    public BonusLoginCallback(BonusPreviewManager bonusPreviewManager) {
        this.manager = bonusPreviewManager;
    }

    @Override
    public void onResult(Object obj) {
        // A null result passes this cast, while a non-null object of another type throws
        // ClassCastException before anything is logged.
        BaseTabCallback tab = (BaseTabCallback) obj;
        NovelLog.logDebugTagged("BonusPreviewManager", "onLoginEvent");
        if (tab != null) {
            throw null;
        }
    }
}
