package app.novel.common.config.listener;

/**
 * 设置项的值变化监听：开关类设置改动后回调新值。
 */
public interface OnValueChangedListener {
    void onValueChanged(boolean newVal);
}
