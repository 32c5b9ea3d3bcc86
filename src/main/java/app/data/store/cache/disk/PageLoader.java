/*
 * Sends a page load to its listener and blocks until the listener completes or cancels the task.
 */
package app.data.store.cache.disk;

import app.reader.bridge.BookInfo;
import app.reader.bridge.PageGroup;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderListener;

public class PageLoader extends LoadTask {
	
	public PageLoader(ReaderListener owner){
		this.owner = owner;
	}
	
	public final void requestLoad(final BookInfo book, final PageGroup model, final ReadRecord position, final boolean animated) {
		if (this.owner == null) {
			return;
		}
		// The task is started before the listener is called, so a completion carrying this id is
		// accepted even if it arrives before awaitTask runs.
		final long start = this.startTask();
		final ReaderListener owner = this.owner;
		if (owner != null) {
			owner.onPageLoadedCached(start, book, model, position, animated);
		}
		this.awaitTask();
	}
}
