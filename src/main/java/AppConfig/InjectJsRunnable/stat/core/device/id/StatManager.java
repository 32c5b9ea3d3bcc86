package AppConfig.InjectJsRunnable.stat.core.device.id;

import app.novel.init.DeviceIdHelper;

/**
 * 统计用的设备标识来源：小说 SDK 初始化时登记 DeviceIdHelper。
 */
public class StatManager {
    public static final StatManager instance = new StatManager();

    public DeviceIdHelper deviceIdHelper;
}
