package app.preference.adapter;

import android.content.Context;
import android.widget.ListView;

import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

/**
 * 设置页里承载设置列表的部分：持有列表和 {@link PreferenceManager2}，设置树填好或变了就
 * 通过 {@link RefreshHandler} 把设置屏绑到列表上，列表就绪后由 {@link FocusNotifier} 让它可以取得焦点。
 */
public class ListHost {

    /** RefreshHandler 处理的“绑定设置树”消息。 */
    public static final int MSG_BIND_PREFERENCES = 1;

    public final ListView listView;
    public final PreferenceManager2 preferenceManager;
    public final RefreshHandler handler = new RefreshHandler(this);

    public ListHost(Context context, ListView listView) {
        this.listView = listView;
        this.preferenceManager = new PreferenceManager2(context);
        handler.post(new FocusNotifier(this));
    }

    /** 从 XML 资源填出设置树，随后绑到列表上。 */
    public PreferenceScreen addPreferencesFromResource(int xmlResId) {
        PreferenceScreen screen = preferenceManager.inflateFromResource(xmlResId, null);
        if (!handler.hasMessages(MSG_BIND_PREFERENCES)) {
            handler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
        }
        return screen;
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
