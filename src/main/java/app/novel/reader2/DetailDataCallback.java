/*
 * Bus callback that opens the detail screen for the book in a loaded detail result, passing the
 * book's gid as a string together with two true flags and a null last argument.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.model.book.BaseBookInfo;
import app.novel.comment.base.callback.BusEventCallback;

public class DetailDataCallback implements BusEventCallback {
    public final DiscoveryNovelDetailActivity activity;

    public DetailDataCallback(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        activity = discoveryNovelDetailActivity;
    }

    @Override
    public void onResult(Object obj) {
        // The result must be a DetailModel.DetailData or null; any other type throws
        // ClassCastException.
        DetailModel.DetailData detailData = (DetailModel.DetailData) obj;
        // A null result or a result without book info opens nothing.
        if (detailData != null) {
            BaseBookInfo baseBookInfo = detailData.bookInfo;
            if (baseBookInfo != null) {
                DiscoveryNovelDetailActivity
                        .openDetail(activity, String.valueOf(baseBookInfo.gid), true, true, null);
            }
        }
    }
}
