/*
 * Click handler that starts DiscoveryNovelWebCommentActivity with the comment block's listCommand
 * as its start URL extra, provided the owning card still has a context.
 */
package app.novel.lastpage;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

import app.novel.jsbridge.NovelSkinUtils;

public class WebCommentClickListener implements View.OnClickListener {
    public final LastPageCommentCard owner;

    public final CommentInfo comment;

    public WebCommentClickListener(LastPageCommentCard owner, CommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if(owner.context != null) {
            Intent commentIntent = new Intent(owner.context, DiscoveryNovelWebCommentActivity.class);
            commentIntent.putExtra("bdsb_light_start_url", comment.listCommand);

            // The URL is logged only when the static NovelSkinUtils.skinEnabled flag is set; the
            // activity starts either way, even with an empty listCommand.
            if(NovelSkinUtils.skinEnabled) {
                Log.d("commentsLayoutManager", "lastpage jump h5 comment url: " + comment.listCommand);
            }

            owner.context.startActivity(commentIntent);
        }
    }
}
