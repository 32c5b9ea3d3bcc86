/*
 * Forwards clicks to the write-comment activity's submitComment, passing the stored activity.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener2 implements View.OnClickListener {
    public final DiscoveryNovelWriteCommentActivity DiscoveryNovelWriteCommentActivity;

    public WriteCommentClickListener2(DiscoveryNovelWriteCommentActivity discoveryNovelWriteCommentActivity) {
        this.DiscoveryNovelWriteCommentActivity = discoveryNovelWriteCommentActivity;
    }

    @Override
    public void onClick(View v) {
        // The name resolves to the field, because a variable hides a class of the same name, and
        // that same instance is passed as the argument.
        DiscoveryNovelWriteCommentActivity.submitComment(this.DiscoveryNovelWriteCommentActivity);
    }
}
