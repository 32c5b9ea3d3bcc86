/*
 * Retries loading a chapter from an error page. Only failed-data, unshelved and filtered-title
 * pages qualify. Without network a tip is shown and nothing loads; otherwise a loading view
 * appears and the chapter is reloaded with a callback that holds this handler.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.imageutil.ImageUtils2;
import app.reader.menu.ReaderHelper;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;

public class ErrorPageRetryHandler {
    
    public final LiteReaderView readerView;
    
    public ErrorPageRetryHandler(LiteReaderView readerView) {
        this.readerView = readerView;
    }
    
    public void handlePageState(ReaderPage item, int errorPageCount) {
        if (item.state == PageState.Failed_Data || item.state == PageState.UNSHELVE || item.state == PageState.CHAPTER_TITLE_HAS_FILTER) {
            Logger2.d("LiteReaderView", "error page retry load data");
            // The network check comes first so the loading view is not shown when the request
            // cannot start.
            if (!ImageUtils2.isNetworkAvailable(LiteReaderView.getHostActivity(readerView))) {
                ReaderHelper.showNoNetworkTip(LiteReaderView.getHostActivity(readerView));
                return;
            }
            
            readerView.showLoadingView();
            LiteReaderView.loadChapterData(readerView,
                    item.chapterIndex, new RetryChapterLoadCallback(this), 3, null);
        }
    }
}
