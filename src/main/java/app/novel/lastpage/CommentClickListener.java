/*
 * Click handler that opens a comment screen for a section, using the holder's parsed time value as
 * the gid. Clicks do nothing when that value is 0 or the holder has no context. Section type "2"
 * passes the section's listCommand as the start URL of the web comment activity. Every other type
 * passes the gid to the write-comment activity.
 */
package app.novel.lastpage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class CommentClickListener implements View.OnClickListener {

    public final PromptUpdateViewHolder bar;
    public final CommentInfo section;

    public CommentClickListener(PromptUpdateViewHolder bar, CommentInfo section) {
        this.bar = bar;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        long gid = bar.parseTimeMillis();
        // 0 means timeText was empty or parsed to a non-positive value, so no screen is opened.
        if (0 == gid) {
            return;
        }
        if (bar.context != null) {
            // type "2" opens the web comment page, anything else the write page
            if (!TextUtils.isEmpty(section.type) && section.type.equals("2")) {
                Intent intent = new Intent(bar.context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", section.listCommand);
                bar.context.startActivity(intent);
            } else {
                Intent intent = new Intent(bar.context, DiscoveryNovelWriteCommentActivity.class);
                // The gid is sent as a long here, while CommentWriteClickListener sends the raw
                // timeText string.
                intent.putExtra("gid", gid);
                bar.context.startActivity(intent);
            }


        }
    }
}
