package novelsdk.internal.business.ui.home.tab.item.support;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.Lazy;
import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.TabItem;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * The tab's checked icon, inflated from its stub on first use and starting transparent.
 */
public class CheckedIconProvider implements Lazy<ImageView> {
    public ImageView iconView;
    public final BaseTabItemView tabView;
    public final TabItem tabItem;

    public CheckedIconProvider(BaseTabItemView tabView, TabItem tabItem) {
        this.tabView = tabView;
        this.tabItem = tabItem;
    }

    @Override
    public ImageView get() {
        // A ViewStub inflates only once, so the view is kept.
        if (iconView == null) {
            iconView = (ImageView) ((ViewStub) tabView.findViewById(R.id.home_tab_item_imageview_select)).inflate();
            iconView.setAlpha(0f);
            if (tabItem.customStyle) {
                iconView.setImageDrawable(ServiceRegistry.isNightMode() ? tabItem.nightCheckedIcon : tabItem.dayCheckedIcon);
            } else {
                iconView.setImageDrawable(NovelUtils.loadDrawable(tabItem.checkedIconRes));
            }
        }
        return iconView;
    }
}
