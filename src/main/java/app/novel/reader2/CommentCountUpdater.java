/*
 * Runnable that writes the comment count into the activity's title bar, as the localized "all
 * comments" string followed by the count in parentheses.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;

public class CommentCountUpdater implements Runnable {
    public final DiscoveryNovelCommentActivity activity;

    public CommentCountUpdater(DiscoveryNovelCommentActivity discoveryNovelCommentActivity) {
        activity = discoveryNovelCommentActivity;
    }

    @Override
    public void run() {
        String formatCnt = ChapterSourceStrings.newBuilder("(")
                .append(DiscoveryNovelCommentActivity.getCommentCount(activity)).append(")").toString();
        // Counts above 999 are capped for display: 5 gives "(5)", 999 gives "(999+)" only if
        // exceeded, and 1000 gives "(999+)".
        if (DiscoveryNovelCommentActivity.getCommentCount(activity) > 999) {
            formatCnt = "(999+)";
        }
        DiscoveryNovelCommentActivity.getTitleBar(activity)
                .setTitle(activity.getString(R.string.novel_all_comment) + formatCnt);
    }
}
