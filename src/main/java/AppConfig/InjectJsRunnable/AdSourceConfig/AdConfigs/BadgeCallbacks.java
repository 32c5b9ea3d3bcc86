package AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs;

/**
 * 角标相关的回调。
 */
public class BadgeCallbacks {

    /** 开关状态变化时通知（打开和关闭都会通知）。 */
    public interface CheckedListener {
        void onCheckedChanged(boolean isChecked);
    }
}
