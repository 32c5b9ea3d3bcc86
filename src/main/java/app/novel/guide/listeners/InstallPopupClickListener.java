/*
 * Handles the install button of the install popup. It builds a download controller for the book
 * held in clickListener, starts it and dispatches its status, then hands off to
 * NovelFollowManager's follow-update flow and reports the install click. The follow-update step
 * finishes the host activity, so the download is started before the screen goes away.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.data.BaseBook;
import app.novel.detail.download.DownloadController2;
import app.novel.reader.NovelBookInfo;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdMetaInfo;

public class InstallPopupClickListener
implements DialogInterface.OnClickListener {

    public final NovelFloatGuideActivity hostActivity;
    public final BaseBook clickListener;
    public final NovelBookInfo bookModel;
    public final boolean addToShelf;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every book field of clickListener and the retarget ad meta value go into the controller;
        // a null clickListener throws here before anything else runs.
        DownloadController2 controller = AdHelper.createDownloadController(
                this.clickListener.bookId, this.clickListener.description,
                this.clickListener.bookName, this.clickListener.lastUpdate,
                this.clickListener.author, this.clickListener.source,
                this.clickListener.coverUri, AdMetaInfo.RETARGET.value);
        controller.toggle();
        controller.dispatchStatus();
        // With isNovelAdd false, the shelf add path of showFollowUpdate is skipped.
        NovelFollowManager.getInstance().showFollowUpdate(
                this.hostActivity, false, this.bookModel, this.addToShelf);
        NovelShelfUtils.reportEvent(AdHelper.toFlag(true), "click",
                "install_popup", "install", null, null, null);
    }

    public InstallPopupClickListener(NovelFloatGuideActivity activity,
            BaseBook clickListener, NovelBookInfo bookModel, boolean addToShelf) {
        this.hostActivity = activity;
        this.clickListener = clickListener;
        this.bookModel = bookModel;
        this.addToShelf = addToShelf;
    }
}
