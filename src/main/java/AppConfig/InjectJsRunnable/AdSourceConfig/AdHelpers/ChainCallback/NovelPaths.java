package AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.ChainCallback;

import com.baidu.searchbox.novel.host.api.HostAppInfo;
import com.baidu.searchbox.service.registry.ServiceRegistry;

/**
 * 小说 SDK 的宿主接入信息。
 */
public class NovelPaths {

    /** 宿主登记的 appsid；宿主尚未登记时为空串。 */
    public static String getAppId() {
        HostAppInfo host = ServiceRegistry.getHandler();
        String appsid = host == null ? null : host.getAppsid();
        return appsid == null ? "" : appsid;
    }
}
