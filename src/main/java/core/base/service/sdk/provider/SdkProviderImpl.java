package core.base.service.sdk.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

import app.theme.bridge.dispatch.sdk.UnionSdkProvider;

/**
 * 宿主服务的默认实现：Cookie 写进系统 WebView 的 CookieManager；显示名和副标题取自应用的包信息。
 */
public class SdkProviderImpl implements UnionSdkProvider {

    public final Context context;

    public SdkProviderImpl(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void setCookie(String url, String cookie, boolean sync) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        if (sync) {
            manager.flush();
        }
    }

    @Override
    public void refresh() {
        CookieManager.getInstance().flush();
    }

    @Override
    public String getLabel() {
        if (context == null) {
            return null;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    @Override
    public String getSubtitle() {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
