/*
 * Dialog click handler for an install popup. It starts a download for the popup's book, passes the
 * source to the pirated-novel bridge's scheduleFinish, and reports an install click.
 */
package app.novel.guide.listeners;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.stats.AdMetaInfo;
import app.novel.data.BaseBook;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.detail.download.DownloadController2;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;

public class InstallPopupClickListener2 implements DialogInterface.OnClickListener {
    public final BaseBook popupInfo;
    public final String source;

    public InstallPopupClickListener2(NovelFloatGuideActivity owner, BaseBook info, String source) {
        popupInfo = info;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The controller is built from the book's id, description, name, last update, author,
        // category and cover, and is tagged with the RETARGET ad meta code.
        DownloadController2 controller =
                AdHelper.createDownloadController(popupInfo.bookId,
                        popupInfo.description,
                        popupInfo.bookName,
                        popupInfo.lastUpdate,
                        popupInfo.author,
                        popupInfo.category,
                        popupInfo.coverUri,
                        AdMetaInfo.RETARGET.code);
        controller.start();
        controller.dispatchStatus();
        PiratedNovelBridge.getInstance().scheduleFinish(false, source);
        // buildShelfStatus(false) supplies the event's first argument, and the trailing fields are
        // left null.
        NovelShelfUtils.reportEvent(AdHelper.buildShelfStatus(false), "click", "install_popup", "install", null, null, null);
    }
}
