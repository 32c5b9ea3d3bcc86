package app.novel.sdk.common.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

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
        }

        /** 按 tab 的数据造出 tab 视图 */
        public abstract static class TabViewFactory {
            public abstract View createView(Context context, TabItem tabItem);
        }
    }
}
