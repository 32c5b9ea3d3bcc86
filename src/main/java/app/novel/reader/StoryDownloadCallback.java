/*
 * Handles the catalog result for one book's story download inside a NovelDownloadTask. Whether the
 * request fails or succeeds, the task's entry for bookIdFinal is removed at the end, and a failure
 * also sends a bare Message to the task's handler. A success saves only when setDownloadInfo
 * accepts the catalog. The save goes through StoryWriter, using the download_url and
 * key_content_disposition values held by the task and the type text/plain-story.
 */
package app.novel.reader;

import android.os.Message;
import android.util.Log;

import ad.feed.model.CatalogInfo;
import app.searchbox.download.SearchBoxDownloadDao;

public class StoryDownloadCallback implements app.net.callback.ResultCallback {
    public final NovelDownloadTask task;
    public final Long bookIdFinal;
    public final Boolean autoBuyFinal;
    public final Long action;
    public final boolean source;

    public StoryDownloadCallback(NovelDownloadTask task, Long bookId, Boolean autoBuy, Long action, boolean source) {
        this.task = task;
        this.bookIdFinal = bookId;
        this.autoBuyFinal = autoBuy;
        this.action = action;
        this.source = source;
    }

    @Override // app.net.callback.ResultCallback
    public void onFailure() {
        Message message;
        NovelDownloadTask.accessRemoveTask(this.task, this.bookIdFinal);
        message = Message.obtain();
        NovelDownloadTask.accessHandler(this.task).sendMessage(message);
    }

    @Override // app.net.callback.ResultCallback
    public void onSuccess(Object result) {
        CatalogInfo model = (CatalogInfo) result;
        if (this.task.setDownloadInfo(this.bookIdFinal, model)) {
            if (StoryWriter.isEnabled()) {
                Log.d(StoryWriter.TAG, " begin to download story");
            }
            NovelDownloadTask.accessValues(this.task).getAsString("key_novel_card");
            // A null autoBuy counts as false; the dao call also needs a non-null action and source
            // set to true.
            boolean isBuyDialog = this.autoBuyFinal != null && this.autoBuyFinal.booleanValue();
            if (isBuyDialog && this.action != null && this.source) {
                SearchBoxDownloadDao.getInstance().applyIds(true, this.bookIdFinal);
            }
            StoryWriter.getInstance(NovelDownloadTask.accessContext(this.task)).saveStory(NovelDownloadTask.accessValues(this.task).getAsString("download_url"), NovelDownloadTask.accessValues(this.task).getAsString("key_content_disposition"), "text/plain-story", NovelDownloadTask.accessValues(this.task));
        }
        NovelDownloadTask.accessRemoveTask(this.task, this.bookIdFinal);
    }
}
