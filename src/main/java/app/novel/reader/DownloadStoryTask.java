/*
 * Runnable that passes a book and an int to the DownloadDispatcher handler chain, then posts a
 * SyncCompleteCallback event through NovelShelfUtils.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;

import app.novel.sdk.ui.home.handler.SyncCompleteCallback;
import app.novel.shelf.NovelShelfUtils;
import app.novel.ad.DownloadDispatcher;
import app.reader.bridge.BookInfo;

public class DownloadStoryTask implements Runnable {
	public final BookInfo listContainer;
	public final int lastRiskConditionKeysKey;

	public DownloadStoryTask(
			NovelCoreDownloadStoryReceiver downloadStoryReceiver, BookInfo bookId, int rules) {
		this.listContainer = bookId;
		this.lastRiskConditionKeysKey = rules;
	}

	@Override
	public void run() {
		// Runs on the thread that executes this task; if process throws, the sync event below is
		// never posted.
		DownloadDispatcher.Helper.Callback.Handler.process(listContainer, lastRiskConditionKeysKey);
		NovelShelfUtils.postEvent(new SyncCompleteCallback());
	}
}
