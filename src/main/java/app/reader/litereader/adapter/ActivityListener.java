/*
 * Holds the reader activity so the reader view's scroll callback can reach it;
 * ReaderScrollListener casts the callback back to this type to reach the activity's views.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityListener implements LiteReaderView.ScrollCallback {
   public final LiteReaderActivity activity;

   public ActivityListener(LiteReaderActivity activity) {
      this.activity = activity;
   }
}
