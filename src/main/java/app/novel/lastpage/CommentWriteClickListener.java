/*
 * Opens the write-comment activity for the host card when clicked, passing the card's timeText as
 * the gid extra. Clicks are ignored while there is no context.
 */
package app.novel.lastpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class CommentWriteClickListener implements View.OnClickListener {

    public final LastPageCommentCard host;

    public CommentWriteClickListener(LastPageCommentCard host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Context context = host.context;
        if (context != null) {
            Intent intent = new Intent(context, DiscoveryNovelWriteCommentActivity.class);
            // This gid extra is the unparsed String, not a long.
            intent.putExtra("gid", host.timeText);
            host.context.startActivity(intent);
        }
    }
}
