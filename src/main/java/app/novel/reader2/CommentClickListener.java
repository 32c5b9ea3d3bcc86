/*
 * Click handler for the comment screen: a user with a non-empty name opens the comment writer, and
 * any other user gets the activity's login request.
 */
package app.novel.reader2;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.reader.util.NovelUtils;

public class CommentClickListener implements View.OnClickListener {
   public final DiscoveryNovelCommentActivity activity;

   public CommentClickListener(DiscoveryNovelCommentActivity discoverynovelcommentactivity) {
      activity = discoverynovelcommentactivity;
   }

   @Override
   public void onClick(View v) {
     // A null name and an empty name both count as logged out, since TextUtils.isEmpty treats them
     // alike.
     if (!TextUtils.isEmpty(NovelUtils.getUserName(activity))) {
        com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity.openWriteComment(activity);
     } else {
         com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity.requestLogin(activity);
     }
   }
}
