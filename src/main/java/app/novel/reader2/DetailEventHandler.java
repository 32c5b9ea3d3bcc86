/*
 * Handles button-click callbacks on the novel detail screen. For an item whose wrapped id is 9, it
 * closes the detail view and gives the activity the comment context held by the shared skin
 * holder.
 */
package app.novel.reader2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.download.actionbar.ViewWrapper;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.net.callback.impl.NovelContextHandler;
import app.novel.jsbridge.NovelSkinUtils;
import sdk.novel.core.reader.api.NovelHostDelegate;

public class DetailEventHandler implements ButtonClickCallback {
    public final DiscoveryNovelDetailActivity activity;

    public DetailEventHandler(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onEventClick(View v, ViewWrapper viewWrapper) {
        // A missing wrapped object gives 0, which matches no action. The method returns false in
        // every case.
        int type = viewWrapper.wrapped != null ? viewWrapper.wrapped.id : 0;
        if (9 == type) {
            activity.closeDetail();
            NovelHostDelegate holder = NovelSkinUtils.getSkinHolder().listContainer;
            // The list container must be a NovelContextHandler for the cast to succeed. With no
            // container, a null context is set.
            activity.setCommentContext(holder != null ? ((NovelContextHandler) holder).getCommentContext() : null);
        }
        return false;
    }
}
