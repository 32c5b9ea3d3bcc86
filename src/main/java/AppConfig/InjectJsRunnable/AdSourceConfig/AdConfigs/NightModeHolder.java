package AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs;

/**
 * 日夜间模式的订阅：订阅方实现 NightModeListener，经 ReaderHelper.setPageMask(订阅键, 监听) 登记到主题服务，
 * ReaderHelper.notifyHolder(订阅键) 注销。
 */
public final class NightModeHolder {
    private NightModeHolder() {
    }

    /** 日夜间模式切换后收到新的模式。 */
    public interface NightModeListener {
        void onNightModeChanged(boolean isNightMode);
    }
}
