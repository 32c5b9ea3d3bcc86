package app.theme.bridge.dispatch.sdk;

import app.core.view.theme.ThemeSwitchHelper;
import app.novel.util2.AppHelper;
import core.base.service.sdk.provider.SdkProviderImpl;
import app.search.skin.callback.SwitchCallback;
import app.search.skin.store.SkinStore;

/**
 * 宿主主题服务的入口：夜间模式开关由皮肤存储（ThemeSwitchHelper）保存
 */
public class ServiceRegistry {

    private static volatile SkinStore skinStore;

    public static SkinStore getSkinStore() {
        if (skinStore == null) {
            synchronized (ServiceRegistry.class) {
                if (skinStore == null) {
                    skinStore = new ThemeSwitchHelper();
                }
            }
        }
        return skinStore;
    }

    /** 当前是否为夜间模式 */
    public static boolean isNightMode() {
        return getSkinStore().isReady();
    }

    /** 登记夜间模式切换的回调，同一 sign 只保留最后一次登记 */
    public static void forwardCallback(Object sign, SwitchCallback callback) {
        getSkinStore().registerCallback(sign, callback);
    }

    public static void unregisterCallback(Object sign) {
        getSkinStore().put(sign);
    }

    private static volatile UnionSdkProvider sdkProvider;

    /** 宿主的合并服务（Cookie、显示名）；宿主没有登记时用默认实现。 */
    public static UnionSdkProvider getSdkProvider() {
        if (sdkProvider == null) {
            synchronized (ServiceRegistry.class) {
                if (sdkProvider == null) {
                    sdkProvider = new SdkProviderImpl(AppHelper.getAppContext());
                }
            }
        }
        return sdkProvider;
    }

    public static void setSdkProvider(UnionSdkProvider provider) {
        sdkProvider = provider;
    }

    /** 宿主登记的 scheme 处理（不支持的 scheme 给提示、分发打点）；没有登记时为 null */
    private static volatile app.novel.net.core.UbcHolder.UbcHandler schemeProvider;

    public static app.novel.net.core.UbcHolder.UbcHandler getSchemeProvider() {
        return schemeProvider;
    }

    public static void setSchemeProvider(app.novel.net.core.UbcHolder.UbcHandler provider) {
        schemeProvider = provider;
    }
}
