/*
 * A Runnable that shows an error page over the reader view when the adapter is missing or has not
 * yet created a view. The error page is created once, added to the reader view, and reused by
 * later runs. Each run makes it visible, updates its state with the given position, and installs a
 * fresh retry listener.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.chapterlist.ErrorPageView;

public class ReaderFooterShowTask implements Runnable {
    public final LiteReaderView readerView;
    public final int position;

    public ReaderFooterShowTask(LiteReaderView readerView, int position) {
        this.readerView = readerView;
        this.position = position;
    }

    @Override
    public void run() {
        // When the adapter has created a view, the task does nothing and leaves any existing error
        // page as it is.
        if (LiteReaderView.getReaderAdapter(readerView) == null || !LiteReaderView.getReaderAdapter(readerView).hasCreatedView) {
            if (LiteReaderView.getErrorPageView(readerView) == null) {
                // Network connectivity is sampled only when the page is first built; reused pages
                // keep the value from that time.
                boolean isNetworkConnected = LiteReaderView.isNetworkConnected(readerView);
                LiteReaderView.setErrorPageView(readerView, new ErrorPageView(readerView.getContext(), isNetworkConnected));
                readerView.addView(LiteReaderView.getErrorPageView(readerView));
            }
            LiteReaderView.getErrorPageView(readerView).setVisibility(View.VISIBLE);
            LiteReaderView.getErrorPageView(readerView).updateState(position);
            // A new listener replaces the old one on every run, and each callback routes to the
            // reader view as it is at that moment.
            LiteReaderView.getErrorPageView(readerView).setListener(new ErrorPageView.ErrorPageListener() {
                @Override
                public void onBookRetry() {
                    // Book and network retries both reload chapter data, while a chapter retry
                    // asks the reader controller to retry, if one exists.
                    LiteReaderView.reloadChapterData(readerView);
                }

                @Override
                public void onChapterRetry() {
                    if (LiteReaderView.getReaderController(readerView) != null) {
                        LiteReaderView.getReaderController(readerView).retryLoad();
                    }
                }

                @Override
                public void onChapterRefresh() {
                    //to do nothing
                }

                @Override
                public void onBackToOriginalPage() {
                    //to do nothing
                }

                @Override
                public void onNetworkRetry() {
                    LiteReaderView.reloadChapterData(readerView);
                }
            });
        }
    }
}
