/*
 * Lazily supplies the loading ImageView shown on a shelf tab item, inflating it from a ViewStub on
 * the first get() and returning the cached view afterwards.
 */
package app.novel.shelf3;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import app.novel.sdk.common.widget.tab.TabViewHolder;

public class LoadingViewProvider implements TabViewHolder.TabIconFactory.Provider<ImageView> {
    public ImageView loadingView;
    public final NovelShelfTabItemView tabItem;

    public LoadingViewProvider(NovelShelfTabItemView novelShelfTabItemView) {
        tabItem = novelShelfTabItemView;
    }

    @Override
    public ImageView get() {
        // The cache matters because a ViewStub leaves the hierarchy once inflated, so a second
        // lookup by its id would not find the stub.
        if (loadingView == null) {
            // Inflate the loading view on first use, fully transparent
            loadingView = (ImageView) ((ViewStub) tabItem.findViewById(R.id.home_tab_item_loading_view)).inflate();
            loadingView.setAlpha(0.0F);
            NovelShelfTabItemView view = tabItem;
            int loadingResId = R.drawable.novel_home_tab_loading;
            Drawable drawable = view.getDrawable(loadingResId);
            // The tab item's own getDrawable is tried first; only a null result falls back to
            // loading the same resource through the context.
            if (drawable != null) {
                loadingView.setImageDrawable(drawable);
            } else {
                loadingView.setImageDrawable(tabItem.context.getResources().getDrawable(loadingResId));
            }
        }
        return loadingView;
    }
}
