/*
 * Runnable that copies the reader's recycler view measured height into the counter of the view's
 * height info; ReaderScrollListener treats a counter of 0 as not yet measured.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ListHeightUpdater implements Runnable {
   public final LiteReaderView readerView;

   public ListHeightUpdater(LiteReaderView readerView) {
      this.readerView = readerView;
   }

   @Override
   public void run() {
      LiteReaderView.getHeightInfo(this.readerView).counter = LiteReaderView.getRecyclerView(this.readerView).getMeasuredHeight();
   }
}
