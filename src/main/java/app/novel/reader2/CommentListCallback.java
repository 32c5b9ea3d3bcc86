/*
 * Merges a page of comments from a network request into the comment activity's shared list and
 * pull-to-refresh state, reaching the activity only through its static accessors. onSuccess drops
 * comments whose id is already in the activity's loaded-id set and records each kept id. It also
 * tracks the largest numeric id, appends the kept comments, then sorts the list and posts message
 * 0 to the activity's handler. onFailure re-enables pulling and posts message 2 only when no
 * comments have been loaded yet.
 */
package app.novel.reader2;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import java.util.Collections;

import ad.feed.model.AdItemList;
import app.net.callback.ResultCallback;

public class CommentListCallback implements ResultCallback {

    public final DiscoveryNovelCommentActivity commentActivity;

    public CommentListCallback(DiscoveryNovelCommentActivity activity) {
        this.commentActivity = activity;
    }

    @Override public void onFailure() {
        DiscoveryNovelCommentActivity.setPullLoadEnabled(commentActivity,
                DiscoveryNovelCommentActivity.getPullRefreshView(commentActivity), true);
        DiscoveryNovelCommentActivity.onPullUpRefreshComplete(commentActivity,
                DiscoveryNovelCommentActivity.getPullRefreshView(commentActivity));
        // Comments already shown stay on screen after a failed page, because the failure message
        // is sent only while the list is still empty.
        if(DiscoveryNovelCommentActivity.getCommentList(commentActivity).size() > 0) {
            return;
        }
        final Message msg = Message.obtain();
        msg.what = 2;
        DiscoveryNovelCommentActivity.getHandler(commentActivity).sendMessage(msg);
    }

    @Override public void onSuccess(Object data) {
        final AdItemList entity = (AdItemList) data;
        if(entity == null || entity.items == null) {
            return;
        }
        // This size is taken before duplicates are removed, so it is the page size as received,
        // and it drives the "more pages" decision below.
        final int oldSize = entity.items.size();
        for(int i = 0; i < entity.items.size(); i++) {
            final String commentId = entity.items.get(i).commentId;
            // Each kept id is added to the set at the end of its pass, so an id repeated later in
            // the same page is dropped as well.
            if(DiscoveryNovelCommentActivity.getLoadedCommentIds(commentActivity).contains(commentId)) {
                entity.items.remove(i);
                // The next item moved into this slot, so check it too
                i--;
                continue;
            }
            try {
                // A non-numeric id lands in the catch; it is still recorded as loaded and
                // appended, but it never raises the max id.
                final int currId = Integer.parseInt(commentId);
                if(currId > DiscoveryNovelCommentActivity.getMaxCommentId(commentActivity)) {
                    DiscoveryNovelCommentActivity.setMaxCommentId(commentActivity, currId);
                }
            } catch(final Exception e) {
                e.printStackTrace();
            }
            DiscoveryNovelCommentActivity.getLoadedCommentIds(commentActivity).add(commentId);
        }
        DiscoveryNovelCommentActivity.getCommentList(commentActivity).addAll(entity.items);
        DiscoveryNovelCommentActivity.setCommentTotal(commentActivity, entity.itemCount);
        DiscoveryNovelCommentActivity.updateCommentState(commentActivity);
        if(oldSize > 0) {
            DiscoveryNovelCommentActivity.onCommentsLoaded(commentActivity);
        }
        // A short page: stop loading more
        if(oldSize < 20) {
            // With the threshold of 20, a page of 12 items turns pull-loading off and marks no
            // more data, while a page of exactly 20 keeps it on even if all 20 were duplicates.
            DiscoveryNovelCommentActivity.setPullLoadEnabled(commentActivity,
                    DiscoveryNovelCommentActivity.getPullRefreshView(commentActivity), false);
            DiscoveryNovelCommentActivity.setHasMoreData(commentActivity,
                    DiscoveryNovelCommentActivity.getPullRefreshView(commentActivity), false);
        } else {
            DiscoveryNovelCommentActivity.setPullLoadEnabled(commentActivity,
                    DiscoveryNovelCommentActivity.getPullRefreshView(commentActivity), true);
        }
        DiscoveryNovelCommentActivity.onPullUpRefreshComplete(commentActivity,
                DiscoveryNovelCommentActivity.getPullRefreshView(commentActivity));
        // When the list already has entries and nothing new survived deduplication, sorting and
        // the redraw message are skipped; with an empty list, message 0 is still sent.
        if(DiscoveryNovelCommentActivity.getCommentList(commentActivity).size() > 0 && entity.items.size() == 0) {
            return;
        }
        Collections.sort(DiscoveryNovelCommentActivity.getCommentList(commentActivity),
                DiscoveryNovelCommentActivity.getCommentComparator(commentActivity));
        final Message msg = Message.obtain();
        msg.what = 0;
        DiscoveryNovelCommentActivity.getHandler(commentActivity).sendMessage(msg);
    }
}
