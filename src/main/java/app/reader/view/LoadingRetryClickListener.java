/*
 * Retries loading a page that failed. It hides the holder's footer and shows its header, and flips
 * the adapter's page-loading and loading-shown flags. It asks the reader to reload the page's
 * chapter and reports the click. A ShowNoNetworkTask is scheduled on the clicked view five seconds
 * later.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;

import app.reader.stats.event.EventReporter;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

public class LoadingRetryClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    pageHolder.footer.setVisibility(View.GONE);
    ShiftPageAdapter.setPageLoadingOf(this.controlLayout, false);
    pageHolder.header.setVisibility(View.VISIBLE);
    ShiftPageAdapter.setLoadingShownOf(this.controlLayout, true);
    // A null reader skips only the load request; the view changes, report and delayed task still
    // happen.
    ReaderController reader = listener;
    if (reader != null) {
      reader.requestLoad(this.pageItem.chapterId);
    }

    EventReporter.reportEvent("", "click", "reader_loading", "reader_loading_refresh", "");
    v.postDelayed(new ShowNoNetworkTask(this), 5000L);
  }

  public LoadingRetryClickListener(ShiftPageAdapter adapter, ReaderItemHolder holder, ReaderController readerController, ReaderPage page, ViewGroup group) {
    controlLayout = adapter;
    pageHolder = holder;
    listener = readerController;
    pageItem = page;
    container = group;
  }

  public final ShiftPageAdapter controlLayout;
  public final ReaderItemHolder pageHolder;
  public final ReaderController listener;
  public final ReaderPage pageItem;
  public final ViewGroup container;
}
