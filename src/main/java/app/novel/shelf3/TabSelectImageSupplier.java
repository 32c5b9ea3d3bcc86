/*
 * Supplies the selected-state icon view of one shelf tab, inflating it from its ViewStub on the
 * first get and returning the cached view on every later call.
 */
package app.novel.shelf3;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory;

public class TabSelectImageSupplier implements TabIconFactory.Supplier<ImageView> {
    public ImageView imageView;
    public final NovelShelfTabItemView tabItemView;
    public final TabIconFactory.TabItem item;

    public TabSelectImageSupplier(NovelShelfTabItemView view, TabIconFactory.TabItem item) {
        this.tabItemView = view;
        this.item = item;
    }

    @Override // TabIconFactory.Supplier
    public ImageView get() {
        Drawable dayIcon;
        // Caching is required because a ViewStub can be inflated only once; after that it is no
        // longer found by id.
        if (this.imageView == null) {
            this.imageView = (ImageView) ((ViewStub) this.tabItemView.findViewById(R.id.home_tab_item_imageview_select)).inflate();
            // The view starts fully transparent, so a caller has to raise its alpha to show it.
            this.imageView.setAlpha(0.0f);
            TabIconFactory.TabItem tabItem = this.item;
            // A selected item shows selectedIcon in night mode and normalIcon in day mode; any
            // other item loads its icon by iconKey.
            if (tabItem.selected) {
                if (NightModeHelper.isNightMode()) {
                    dayIcon = this.item.selectedIcon;
                    this.imageView.setImageDrawable(dayIcon);
                } else {
                    dayIcon = this.item.normalIcon;
                    this.imageView.setImageDrawable(dayIcon);
                }
            } else {
                this.imageView.setImageDrawable(NovelUtils.loadIcon(tabItem.iconKey));
            }
        }
        return this.imageView;
    }
}
