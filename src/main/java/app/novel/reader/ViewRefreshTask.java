/*
 * Runnable that, when run, passes the chapter id and view captured at construction to
 * NovelAdHelper.showAdView.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ViewRefreshTask implements Runnable {

	public final String chapterId;
	public final View targetView;

	public ViewRefreshTask(NovelCoreReaderManagerCallbackImpl readerCallback, String chapterId, View view) {
		this.chapterId = chapterId;
		this.targetView = view;
	}

	@Override
	public void run() {
		NovelAdHelper.showAdView(chapterId, targetView);
	}
}
