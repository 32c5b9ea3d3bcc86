/*
 * Watches the RecyclerView's items as they come into view and leave it, and reports only ad pages
 * to the reader lifecycle dispatcher. Each event looks up the page at the given index in the
 * reader view's adapter. Pages that are missing or not in the AD state are ignored. On show, the
 * danmu plugin is first given the ad page id, and the shown event goes out only while that plugin
 * exists. Hide events are sent whether or not the plugin exists.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.menu.ReaderHelper;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.holder.AdViewHolder;
import common.util.util.text.StringHelper;
import reader.engine.page.ReaderLifecycleDispatcher;

public class PageVisibilityListener extends ItemVisibilityListener {

    public final LiteReaderView readerView;

    public PageVisibilityListener(LiteReaderView readerView, RecyclerView recyclerView) {
        super(recyclerView);
        this.readerView = readerView;
    }

    @Override
    public void onItemShown(int index, View view, int position) {
        StringHelper.logWithInt("onItemViewShow:", index, "LiteReaderView");
        // A null page, which the check below handles, is treated the same as a non-ad page.
        ReaderPage readerPage = LiteReaderView.getAdapter(readerView).getItemAt(index);
        //显示广告页
        if (readerPage == null || readerPage.pageState != PageState.AD) {
            return;
        }

        // Without a danmu plugin the method stops here, so onViewAttached is not sent with true.
        if (ReaderHelper.getDanmuPlugin() == null) {
            return;
        }
        String adPageId = AdViewHolder.getAdPageId(readerPage);

        ReaderHelper.callDanmuMethod("setCurPageId", adPageId);

        // When the item view is a container, its first child is reported as the ad view; any other
        // view is passed as it is.
        View adView = view;
        if (view instanceof ViewGroup) {
            adView = ((ViewGroup) view).getChildAt(0);
        }

        // The true flag marks the ad view as shown; onItemHidden sends the same id with false.
        ReaderLifecycleDispatcher.getInstance().onViewAttached(
                adPageId, adView, true);
    }

    @Override
    public void onItemHidden(int index, View view, int position) {
        StringHelper.logWithInt("onItemViewHide:", index, "LiteReaderView");
        // Unlike onItemShown, there is no plugin check here, so the hidden event is sent for any
        // ad page.
        ReaderPage readerPage = LiteReaderView.getAdapter(readerView).getItemAt(index);
        //隐藏广告页
        if (readerPage == null || readerPage.pageState != PageState.AD) {
            return;
        }
        View adView = view;
        if (view instanceof ViewGroup) {
            adView = ((ViewGroup) view).getChildAt(0);
        }
        String adPageId = AdViewHolder.getAdPageId(readerPage);

        ReaderLifecycleDispatcher.getInstance().onViewAttached(
                adPageId, adView, false);
    }

}
