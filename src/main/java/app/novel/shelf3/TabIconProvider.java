/*
 * Lazily inflates a tab's icon view from its ViewStub on the first get, then returns the same
 * ImageView on later calls. The icon starts fully transparent. Its drawable depends on whether the
 * tab item is selected and, for a selected tab, on night mode.
 */
package app.novel.shelf3;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;

public class TabIconProvider implements TabIconFactory.Lazy<ImageView> {
    public ImageView iconView;
    public final NovelShelfTabItemView tabView;
    public final TabIconFactory.TabItem tabItem;

    public TabIconProvider(NovelShelfTabItemView novelShelfTabItemView, TabIconFactory.TabItem tabItem) {
        this.tabView = novelShelfTabItemView;
        this.tabItem = tabItem;
    }

    @Override
    public ImageView get() {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // skip the lookup.
        if (this.iconView == null) {
            this.iconView = (ImageView) ((ViewStub) this.tabView.findViewById(R.id.home_tab_item_imageview)).inflate();
            // Alpha 0 keeps the icon invisible until something raises its alpha.
            this.iconView.setAlpha(0.0f);
            if (this.tabItem.selected) {
                if (ServiceRegistry.isNightMode()) {
                    this.iconView.setImageDrawable(this.tabItem.selectedIcon);
                } else {
                    this.iconView.setImageDrawable(this.tabItem.normalIcon);
                }
            } else {
                // An unselected tab loads its drawable by iconKey instead of using the item's
                // stored icons.
                this.iconView.setImageDrawable(NovelUtils.loadIcon(this.tabItem.iconKey));
            }
        }
        return this.iconView;
    }
}
