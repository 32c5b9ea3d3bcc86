/*
 * Long-click handler that returns true, so the view treats each long press as consumed. The
 * activity argument is not kept.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ConsumeLongClickListener implements View.OnLongClickListener {
   public ConsumeLongClickListener(DiscoveryNovelDetailActivity discoverynoveldetailactivity) {}
@Override
   public boolean onLongClick(View v) {
      return true;
   }
}
