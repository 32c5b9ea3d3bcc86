package AppConfig.InjectJsRunnable.AdSourceConfig.UserSettings.TaskCallbacks;

/**
 * 页面的夜间蒙层任务：日夜间模式切换时收到新的模式（ReaderHelper.setPageMask 为一个页面登记它）。
 */
public interface Task {
    void onSwitchChanged(boolean nightMode);
}
