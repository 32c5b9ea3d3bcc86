package app.preference.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.baidu.searchbox.story.widget.setting.PreferenceManager;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

/**
 * 设置页持有的管理器：从 XML 资源填出设置树（交给 PreferenceInflater），把根设置屏记下，
 * 设置项的存取、行 id 和窗口登记都沿用 {@link PreferenceManager}。
 */
public class PreferenceManager2 extends PreferenceManager {

    public PreferenceManager2(Context context) {
        super(context);
    }

    /** 从 XML 资源填出设置树；rootPreferences 为空时 XML 的根就是设置屏。 */
    public PreferenceScreen inflateFromResource(int xmlResId, PreferenceScreen rootPreferences) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            PreferenceInflater inflater = new PreferenceInflater(context, this);
            PreferenceScreen screen = (PreferenceScreen) inflater.inflate(parser, rootPreferences, true);
            setPreferences(screen);
            return screen;
        } finally {
            parser.close();
        }
    }
}
