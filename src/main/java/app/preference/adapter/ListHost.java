package app.preference.adapter;

import android.content.Context;
import android.widget.ListView;

import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

/**
 * 设置页里承载设置列表的部分：持有列表和 {@link PreferenceManager2}，设置树填好或变了就
 * 通过 {@link RefreshHandler} 把设置屏绑到列表上，列表就绪后由 {@link FocusNotifier} 让它可以取得焦点。
 */
public class ListHost {

    public final ListView listView;
    public final PreferenceManager2 preferenceManager;
    public final RefreshHandler handler = new RefreshHandler(this);

    public ListHost(Context context, ListView listView) {
        this.listView = listView;
        this.preferenceManager = new PreferenceManager2(context);
        handler.post(new FocusNotifier(this));
    }

    public static ListView getListView(ListHost host) {
        return host.listView;
    }

    /** 把设置屏绑到列表上。 */
    public static void refresh(ListHost host) {
        PreferenceScreen screen = (PreferenceScreen) host.preferenceManager.preferenceScreen;
        if (screen != null) {
            screen.bindListView(host.listView);
        }
    }
}
