package novelsdk.internal.business.ui.home.tab.item.support;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

import app.novel.sdk.common.widget.tab.TabViewHolder.TabIconFactory.Lazy;

/**
 * The tab's alternate icon (the loading icon shown in place of the checked one), inflated from its
 * stub on first use and starting transparent.
 */
public class TabIconFactory implements Lazy<ImageView> {
    public ImageView iconView;
    public final BaseTabItemView tabView;

    public TabIconFactory(BaseTabItemView tabView) {
        this.tabView = tabView;
    }

    @Override
    public ImageView get() {
        if (iconView == null) {
            iconView = (ImageView) ((ViewStub) tabView.findViewById(R.id.home_tab_item_loading_view)).inflate();
            iconView.setAlpha(0f);
            Drawable drawable = tabView.getResources().getDrawable(R.drawable.novel_home_tab_loading);
            iconView.setImageDrawable(drawable);
        }
        return iconView;
    }
}
