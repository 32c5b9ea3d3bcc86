package ext.support.widget.preference.adapter.data;

/**
 * 设置项所在的界面销毁时要收到通知的设置项（如带对话框的设置项，借此关掉还开着的对话框）。
 */
public interface PreferenceDetachListener {
    void onDetached();
}
