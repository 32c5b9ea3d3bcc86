/*
 * Cancel button of the install popup: it runs the same follow-update flow as a decline, then
 * reports the cancel click.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelBookInfo;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;

/**
 * 安装弹窗取消按钮监听器
 */
public class ShelfConfirmDialogListener
implements DialogInterface.OnClickListener {

    public final NovelFloatGuideActivity hostActivity;
    public final NovelBookInfo bookModel;
    public final boolean addToShelf;

    public ShelfConfirmDialogListener(NovelFloatGuideActivity activity,
            NovelBookInfo bookModel, boolean addToShelf) {
        this.hostActivity = activity;
        this.bookModel = bookModel;
        this.addToShelf = addToShelf;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With isNovelAdd false, only four steps run: the broadcast, a catalog delete for type 4
        // books, the cancel report and the activity finish. The event below is sent after finish
        // has been requested.
        NovelFollowManager.getInstance().showFollowUpdate(
                this.hostActivity, false, this.bookModel, this.addToShelf);
        NovelShelfUtils.reportEvent(AdHelper.toFlag(true), "click",
                "install_popup", "cancel", null, null, null);
    }
}
