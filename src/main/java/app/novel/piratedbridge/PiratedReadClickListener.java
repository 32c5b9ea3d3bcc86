/*
 * Click handler for the dialog's read action: for a positive gid it marks that gid deleted in the
 * download store and notifies the shared follow callback, and in every case it dismisses the
 * dialog.
 */
package app.novel.piratedbridge;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.reader2.FollowCallback;
import app.novel.reader2.NovelJsDispatcher;
import app.searchbox.download.SearchBoxDownloadDao;

public class PiratedReadClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		try {
			// A gid of zero or less leaves nothing to update, so the dialog just closes.
			if (NovelPiratedDialogActivity.getGid(this.activity) <= 0L) {
				this.activity.dismissDialog();
				return;
			}
			SearchBoxDownloadDao.getInstance().markDeleted(NovelPiratedDialogActivity.getGid(this.activity), true, false);
			FollowCallback followRequest = NovelJsDispatcher.followCallback;
			if (followRequest != null) {
				followRequest.onFollowed();
			}
			this.activity.dismissDialog();
			return;
		} catch (Exception err) {
			this.activity.dismissDialog();
		}
	}

	public PiratedReadClickListener(NovelPiratedDialogActivity activity) {
		this.activity = activity;
	}

	public final NovelPiratedDialogActivity activity;
}
