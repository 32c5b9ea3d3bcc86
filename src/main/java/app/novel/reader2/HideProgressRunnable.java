/*
 * When run, hides the write-comment activity's loading view and then shows the stored text as a
 * toast. Because it touches views, it has to run on the UI thread.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import app.novel.toast.ToastUtil;

public class HideProgressRunnable implements Runnable {
    public final DiscoveryNovelWriteCommentActivity activity;
    public final String text;

    @Override
    public void run() {
        DiscoveryNovelWriteCommentActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        ToastUtil.show(this.activity, this.text).setCancelable(false);
    }

    public HideProgressRunnable(DiscoveryNovelWriteCommentActivity discoveryNovelWriteCommentActivity, String str) {
        this.activity = discoveryNovelWriteCommentActivity;
        this.text = str;
    }
}
