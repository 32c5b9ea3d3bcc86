/*
 * Click handler that opens the write-comment screen for a result with request code 0. It forwards
 * the gid long extra from the comment activity's own intent.
 */
package app.novel.reader2;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {
   public final DiscoveryNovelCommentActivity activity;

   public WriteCommentClickListener(DiscoveryNovelCommentActivity activity2) {
      activity = activity2;
   }

   @Override
   public void onClick(View v) {
     Intent intent = new Intent(activity, DiscoveryNovelWriteCommentActivity.class);
     // A missing gid extra is forwarded as -1.
     intent.putExtra("gid", activity.getIntent().getLongExtra("gid", -1));
     activity.startActivityForResult(intent, 0);
   }
}
