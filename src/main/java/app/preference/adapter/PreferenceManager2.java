package app.preference.adapter;

import android.content.Context;

import com.baidu.searchbox.story.widget.setting.PreferenceManager;

/**
 * 设置页持有的管理器（设置列表的 {@link ListHost} 和 {@link PreferenceInflater} 用它）：
 * 设置项的存取、行 id 和窗口登记都沿用 {@link PreferenceManager}。
 */
public class PreferenceManager2 extends PreferenceManager {

    public PreferenceManager2(Context context) {
        super(context);
    }
}
