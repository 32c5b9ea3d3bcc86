package app.config.flag;

import android.net.Uri;
import android.text.TextUtils;

import com.hz.sdk.core.utils.DeviceIdHelper;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * 网页地址的公共参数：设备标识（cuid，应用的设备 id，还没有时为空串）和给地址接上参数。
 */
public class AppHolder {
    private static volatile AppHolder instance;

    public static AppHolder getInstance() {
        if (instance == null) {
            synchronized (AppHolder.class) {
                if (instance == null) {
                    instance = new AppHolder();
                }
            }
        }
        return instance;
    }

    private static volatile HostLabel hostLabel;

    /** 宿主的显示名（连同给出它的宿主服务）。 */
    public static HostLabel getAdLayout() {
        if (hostLabel == null) {
            synchronized (AppHolder.class) {
                if (hostLabel == null) {
                    hostLabel = new HostLabel(ServiceRegistry.getSdkProvider());
                }
            }
        }
        return hostLabel;
    }

    public String getCuid() {
        String id = DeviceIdHelper.getDeviceId();
        return id == null ? "" : id;
    }

    /** 地址接上一个参数（值按 URL 编码）；地址为空时原样返回。 */
    public String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String encoded = Uri.encode(value == null ? "" : value);
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encoded;
    }

    /** 轻浏览器打开的地址：基础地址接上 key=value。 */
    public String buildLightStartUrl(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /** 接上公共参数（cuid）。 */
    public String appendParams(String url) {
        return appendParam(url, "cuid", getCuid());
    }
}
