/*
 * Click handler that opens DiscoveryNovelCommentActivity for the owning LastPageCommentCard,
 * passing the value of owner.parseTimeMillis() as the gid extra and the tag readover as
 * fromaction.
 */
package app.novel.lastpage;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

public class CommentEntryClickListener implements View.OnClickListener {
    public final LastPageCommentCard owner;

    public CommentEntryClickListener(LastPageCommentCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.context != null) {
            long gid = owner.parseTimeMillis();
            // A zero value counts as no id, so the click does nothing rather than opening an empty
            // comment page.
            if (0 == gid) {
                return;
            }

            Intent intent = new Intent(owner.context, DiscoveryNovelCommentActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("fromaction", "readover");
            owner.context.startActivity(intent);
        }
    }
}
