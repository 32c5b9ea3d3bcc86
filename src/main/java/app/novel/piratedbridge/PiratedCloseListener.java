/*
 * Click handler for the pirated-site dialog's close control. It finishes the activity without
 * animation, stamps the shelf tab's refresh time and clears the dialog-showing flag. Only in mode
 * 0 does it also ask the bridge to schedule a finish for the book URL, reopen that URL in the
 * browser when the session came from the shelf, and log a closechangdu click.
 */
package app.novel.piratedbridge;

import app.novel.reader.util.NovelUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.common.util.text.ChapterSourceStrings;
import app.novel.reader.util.AdResourceHelpers;
import app.novel.util.AdHelper;

public class PiratedCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.activity.finish();
		NovelBookShelfTab.lastRefreshTime = System.currentTimeMillis();
		// Passing 0, 0 suppresses the exit animation, and Android requires this call after finish.
		this.activity.overridePendingTransition(0, 0);
		NovelPiratedDialogActivity.dialogShowing = false;
		if (mode == 0) {
			PiratedNovelBridge.getInstance().scheduleFinish(true, NovelPiratedDialogActivity.getBookUrl(this.activity));
			if (TextUtils.equals("&source=shelf", NovelPiratedUtility.sourceParam) && !TextUtils.isEmpty(NovelPiratedDialogActivity.getBookUrl(this.activity))) {
				// The book URL gets a #no_fake_content fragment, is encoded, and becomes the url
				// query of the app's browser-open scheme.
				NovelUtils.openBrowserUrl(ChapterSourceStrings.newUrlBuilder("sampleapp://v1/browser/open?url=").append(Uri.encode(NovelPiratedDialogActivity.getBookUrl(this.activity) + "#no_fake_content")).toString());
			}
			// Sends an empty jsParams string when the activity has no book info.
			AdHelper.sendNovelLog("click", "closechangdu", 3, NovelPiratedDialogActivity.getBookInfo(this.activity) == null ? "" : NovelPiratedDialogActivity.getBookInfo(this.activity).jsParams);
		}
	}

	public PiratedCloseListener(NovelPiratedDialogActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public final NovelPiratedDialogActivity activity;
	public final int mode;
}
