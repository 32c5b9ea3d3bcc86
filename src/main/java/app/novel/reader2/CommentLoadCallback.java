/*
 * Receives the result of a comment load for the write-comment screen. On success it passes the
 * first item to the activity, with the author from the constructor set on it. A failed request, a
 * null list or an empty list shows the network error text instead.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import ad.feed.model.AdItemList;
import ad.feed.model.CommentData;
import app.net.callback.ResultCallback;

public class CommentLoadCallback implements ResultCallback<AdItemList> {
   public final DiscoveryNovelWriteCommentActivity activity;
   public final String author;

   public CommentLoadCallback(DiscoveryNovelWriteCommentActivity discoverynovelwritecommentactivity, String s) {
      activity = discoverynovelwritecommentactivity;
      author = s;
   }

   @Override
   public void onFailure() {
      DiscoveryNovelWriteCommentActivity.showError(activity, activity.getString(R.string.novel_net_error));
   }

   @Override
   public void onSuccess(AdItemList adItemList) {
      // Only the first item is used, and any others are ignored. The stored author replaces
      // whatever author the response carried.
      if (adItemList != null && adItemList.items.size() > 0) {
         CommentData commentData = adItemList.items.get(0);
         commentData.author = author;
         DiscoveryNovelWriteCommentActivity.onCommentLoaded(activity, commentData);
         return;
      }
      DiscoveryNovelWriteCommentActivity.showError(activity, activity.getString(R.string.novel_net_error));
   }
}
