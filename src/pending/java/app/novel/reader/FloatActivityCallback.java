/*
 * A NovelRequestUtils.FetchSetShelfCallback that keeps a ReaderFloatActivity; onComplete does
 * nothing when the result is null.
 */
package app.novel.reader;

import com.baidu.searchbox.story.ReaderFloatActivity;

import app.novel.shelf2.BaseTabCallback;
import platform.searchbox.core.app.NovelRequestUtils;

public class FloatActivityCallback implements
		NovelRequestUtils.FetchSetShelfCallback {

	public final ReaderFloatActivity activity;

	public FloatActivityCallback(final ReaderFloatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onComplete(Object data) {
		// any non-null result fails here
		if ((BaseTabCallback) data != null) {
			throw new NullPointerException();
		}
	}

}
