package app.novel.sdk.common.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

/**
 * 首页底部 tab 的组成：每个 tab 的数据（TabItem）、按 tab 造视图的工厂，以及按需才创建的图标视图。
 */
public final class TabViewHolder {

    private TabViewHolder() {
    }

    public static final class TabIconFactory {

        private TabIconFactory() {
        }

        /** 第一次 get 时才创建，之后返回同一个 */
        public interface Lazy<T> {
            T get();
        }

        public interface Provider<T> extends Lazy<T> {
        }

        public interface Supplier<T> extends Lazy<T> {
        }

        /** 一个 tab：选中与否，图标（夜间 / 日间两张，或按名字加载的图标） */
        public static class TabItem {
            public boolean selected;
            public Drawable selectedIcon;
            public Drawable normalIcon;
            public String iconKey;

            /** tab 文案 */
            public String title;
            /** 是否为当前选中的 tab */
            public boolean checked;
            /** 运营配置的样式：图标用下发的日间 / 夜间图片，文字用下发的颜色 */
            public boolean customStyle;
            /** 运营配置的文字颜色（日间选中 / 未选中，夜间选中 / 未选中） */
            public boolean operational;
            public int checkedColor;
            public int normalColor;
            public int operationalCheckedColor;
            public int operationalNormalColor;
            /** 默认文字颜色的资源 id */
            public int checkedColorRes;
            public int normalColorRes;
            public int checkedTextColor;
            public int normalTextColor;
            /** 运营样式下四种状态的文字颜色 */
            public int dayCheckedTextColor;
            public int dayNormalTextColor;
            public int nightCheckedTextColor;
            public int nightNormalTextColor;
            /** 运营样式下四种状态的图标 */
            public Drawable dayCheckedIcon;
            public Drawable dayNormalIcon;
            public Drawable nightCheckedIcon;
            public Drawable nightNormalIcon;
            /** 默认图标的资源 id */
            public int checkedIconRes;
            public int normalIconRes;
        }

        /** 按 tab 的数据造出 tab 视图 */
        public abstract static class TabViewFactory {
            public abstract View createView(Context context, TabItem tabItem);
        }

        /** 一页 tab：按 tab 数据造出一排页签，选中 currentTag 那个；tab 的 id 是它的文案。 */
        public abstract static class TabPageBase {
            public HomeFragmentTabHost tabHost;

            /** tabHost 造好、页签都加上之后调用，由子类配样式和切换监听。 */
            public abstract HomeFragmentTabHost createTabHost();

            public HomeFragmentTabHost buildTabHost(Context context, List<TabItem> items,
                                                    TabViewFactory factory, String currentTag) {
                tabHost = new HomeFragmentTabHost(context);
                if (items != null) {
                    for (TabItem item : items) {
                        tabHost.addTab(item.title, factory.createView(context, item));
                    }
                }
                if (currentTag != null) {
                    tabHost.setCurrentTabByTag(currentTag);
                }
                return createTabHost();
            }
        }
    }
}
