/*
 * Finishes the write-comment activity after a send succeeds. It shows the success toast, hides the
 * loading view, and returns the comment to the caller under KEY_COMMENT_CONTENT.
 */
package app.novel.reader2;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import app.novel.toast.ToastUtil;
import ad.feed.model.CommentData;

public class CommentSendSuccessRunnable implements Runnable {
    public final DiscoveryNovelWriteCommentActivity activity;
    public final CommentData comment;

    @Override
    public void run() {
        ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.novel_comment_send_suc)).setCancelable(false);
        DiscoveryNovelWriteCommentActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("KEY_COMMENT_CONTENT", this.comment);
        // -1 is Activity.RESULT_OK, so the caller sees a successful result and can read the
        // comment extra once this activity finishes.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public CommentSendSuccessRunnable(DiscoveryNovelWriteCommentActivity discoveryNovelWriteCommentActivity, CommentData commentData) {
        this.activity = discoveryNovelWriteCommentActivity;
        this.comment = commentData;
    }
}
