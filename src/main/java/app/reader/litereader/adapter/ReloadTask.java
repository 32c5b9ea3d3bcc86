/*
 * Runnable that marks the top load as done and then removes the top loading row, but only when the
 * view reports one as present.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReloadTask implements Runnable {
	public final LiteReaderView view;

	public ReloadTask(LiteReaderView lv) {
		this.view = lv;
	}

	@Override
	public void run() {
		LiteReaderView.setTopLoadDone(this.view, true);
		if (LiteReaderView.hasTopLoading(this.view)) {
			LiteReaderView.getReaderAdapter(this.view).updateTopLoading(LoadEvent.remove);
		}
	}
}
