/*
 * Shows the reader's loading indicator. It finds the loading container and creates the
 * ReaderLoadingView on the first run, storing it on the reader view so later runs reuse it. It
 * then gives the view's content layout a transparent background, makes the container visible, and
 * calls show with a ReaderSourceHolder built on this runnable.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

import app.reader.menu.ReaderLoadingView;

public class ReaderLoadingRunnable implements Runnable {
   public final LiteReaderView readerView;

   public ReaderLoadingRunnable(LiteReaderView readerView) {
      this.readerView = readerView;
   }

   @Override
   public void run() {
      RelativeLayout loadingContainer = (RelativeLayout)this.readerView.findViewById(R.id.layoutLoadingContainer);
      if (LiteReaderView.getLoadingView(this.readerView) == null) {
         LiteReaderView.setLoadingView(this.readerView, new ReaderLoadingView(this.readerView.getContext(), loadingContainer));
      }

      short transparent = 0;
      ReaderLoadingView loadingView = LiteReaderView.getLoadingView(this.readerView);
      // argb with all four components at 0 is fully transparent, so whatever lies behind the
      // layout shows through.
      int backgroundColor = Color.argb(transparent, transparent, transparent, transparent);
      LinearLayout contentLayout = loadingView.loadingLayout;
      if (contentLayout != null) {
         contentLayout.setBackgroundColor(backgroundColor);
      }

      // The container is shown before show() is called on the loading view.
      loadingContainer.setVisibility(View.VISIBLE);
      LiteReaderView.getLoadingView(this.readerView).show(null, new ReaderSourceHolder(this));
   }
}
