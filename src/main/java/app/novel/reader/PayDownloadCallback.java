/*
 * Forwards a network result to the activity's handler as a message: what 2 on failure, and what 4
 * carrying the ChapterBuyState on success.
 */
package app.novel.reader;

import android.os.Message;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import ad.feed.model.ChapterBuyState;

public class PayDownloadCallback implements
		app.net.callback.ResultCallback {
	public final PayDownloadCoreStoryActivity activity;

	public PayDownloadCallback(final PayDownloadCoreStoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Message msg = Message.obtain();
		msg.what = 2;
		PayDownloadCoreStoryActivity
				.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void onSuccess(Object o) {
		// A result of any other type throws ClassCastException here, and no message is sent.
		ChapterBuyState state = (ChapterBuyState) o;
		Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = state;
		PayDownloadCoreStoryActivity
				.getHandler(activity).sendMessage(msg);
	}
}
