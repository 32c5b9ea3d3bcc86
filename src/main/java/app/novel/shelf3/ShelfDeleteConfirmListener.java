package app.novel.shelf3;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.shelf.NovelShelfUtils;
import app.novel.ad.AdState;
import app.novel.data.ResponseItem;
import app.novel.reader2.BaseNovelCallback;

/**
 * Dialog click listener of the shelf edit activity.
 * When the controller holds response data it triggers the no-ad action and closes the activity;
 * a click statistic is always reported.
 */
public class ShelfDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final NovelShelfEditActivity activity;
    public final BaseNovelCallback controller;

    public ShelfDeleteConfirmListener(NovelShelfEditActivity activity, BaseNovelCallback controller) {
        this.activity   = activity;
        this.controller = controller;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The activity is closed only when the controller, its response data and the flags are all
        // present; otherwise the dialog click leaves it open.
        if (this.controller != null) {
            ResponseItem response = this.controller.dataSource;
            if (response != null && response.flags != null) {
                AdState.sInstance.markVipRemoved();
                this.activity.finish();
            }
        }
        // Reported on every click, whether or not the activity was finished.
        NovelShelfUtils.reportFavorite("novel", "click", "bookshelf", "noad", "sj", null, null, null);
    }
}
