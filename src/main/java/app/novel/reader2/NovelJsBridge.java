/*
 * Exposes the novel page's JavaScript calls through @JavascriptInterface methods and forwards each
 * one to the NovelJsDelegate held in mDelegate. The forwarders first ask getDelegate(), except
 * pullToRefresh, which reads the field directly. When no delegate is set, getDelegate() registers
 * a NovelInfoHolder built around this bridge with AppCacheSettings and returns null. The call then
 * falls back to a default: false for boolean methods, null for most string methods, and nothing
 * for void ones.
 */
package app.novel.reader2;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import plugin.novel.core.api.js.NovelJsDelegate;
import plugin.novel.core.runtime.loader.AppCacheSettings;
import app.browser.jsbridge.BaseJsInterface;

public class NovelJsBridge extends BaseJsInterface implements NovelJsDelegate {

    /**
     * This field is the target of every forwarded call. This class never assigns it, and while it
     * is null each getDelegate() call requests another registration.
     */
    public NovelJsDelegate mDelegate;

    public NovelJsBridge(Context context, BdSailorWebView webView) {
        super(context, webView);
    }

    /**
     * The field is read once into a local, so the null test and the returned value agree. When it
     * is null, a holder is registered and null is still returned, so the current JavaScript call
     * is answered with a default instead of waiting for the plugin.
     */
    public final NovelJsDelegate getDelegate() {
        final NovelJsDelegate delegate = mDelegate;
        if(delegate != null) {
            return delegate;
        }
        // The logged flag is always the literal true.
        Log.i("dev--", "插件是否加载" + true);
        AppCacheSettings.registerPlugin(new NovelInfoHolder(this));
        return null;
    }

    /**
     * Forwarders read the delegate twice, once for the test and once for the call; because &&
     * short-circuits, a missing delegate registers one holder and yields false.
     */
    @JavascriptInterface @Override public boolean isNightMode() {
        return getDelegate() != null && getDelegate().isNightMode();
    }

    @JavascriptInterface @Override public void showBottomButton(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().showBottomButton(params);
        }
    }

    /**
     * The delegate's result is discarded, so JavaScript always receives null from readInfo,
     * whether or not a delegate exists.
     */
    @JavascriptInterface @Override public String readInfo(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().readInfo(params);
        }
        return null;
    }

    @JavascriptInterface @Override public void updateEnterDetailPageTime(String params) {
        if(getDelegate() != null) {
            getDelegate().updateEnterDetailPageTime(params);
        }
    }

    @JavascriptInterface @Override public void closeWindow() {
        if(getDelegate() != null) {
            getDelegate().closeWindow();
        }
    }

    /**
     * Without a delegate the page receives null, as it also does from getRecentAccessRecords and
     * readPurchaseStatus.
     */
    @JavascriptInterface @Override public String getFollowStatusList(String params) {
        return getDelegate() != null ? getDelegate().getFollowStatusList(params) : null;
    }

    @JavascriptInterface @Override public void setNativeTabSwipe(String params) {
        if(getDelegate() != null) {
            getDelegate().setNativeTabSwipe(params);
        }
    }

    @JavascriptInterface @Override public boolean updatePurchaseStatus(String params) {
        return getDelegate() != null && getDelegate().updatePurchaseStatus(params);
    }

    @JavascriptInterface @Override public void deleteAccessRecord(String params) {
        if(getDelegate() != null) {
            getDelegate().deleteAccessRecord(params);
        }
    }

    /**
     * Unlike the other string forwarders, this one answers an empty string instead of null when no
     * delegate is set.
     */
    @JavascriptInterface @Override public String getLastReadBookStatus(String params) {
        return getDelegate() != null ? getDelegate().getLastReadBookStatus(params) : "";
    }

    @JavascriptInterface @Override public void toastWithTypes(String params) {
        if(getDelegate() != null) {
            getDelegate().toastWithTypes(params);
        }
    }

    @JavascriptInterface @Override
    public void closeCurrentAndInvoke(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().closeCurrentAndInvoke(params);
        }
    }

    @JavascriptInterface @Override public String getRecentAccessRecords(String params) {
        return getDelegate() != null ? getDelegate().getRecentAccessRecords(params) : null;
    }

    @JavascriptInterface @Override
    public void purchaseNovel(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().purchaseNovel(params);
        }
    }

    @JavascriptInterface @Override
    public void readPurchasedNovel(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().readPurchasedNovel(params);
        }
    }

    @JavascriptInterface @Override
    public void callNativeShare(String params) {
        if(getDelegate() != null) {
            getDelegate().callNativeShare(params);
        }
    }

    @JavascriptInterface @Override
    public void showNewUserBonus(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().showNewUserBonus(params);
        }
    }

    @JavascriptInterface @Override
    public void onUserReceiveNewCoupon(String params) {
        if(this.getDelegate() != null) {
            this.getDelegate().onUserReceiveNewCoupon(params);
        }
    }

    @JavascriptInterface @Override public void showShelfPositionGuide() {
        if(getDelegate() != null) {
            getDelegate().showShelfPositionGuide();
        }
    }

    @JavascriptInterface @Override public void ubcTimeReport(String params) {
        if(getDelegate() != null) {
            getDelegate().ubcTimeReport(params);
        }
    }

    @JavascriptInterface @Override
    public void onTabSwitch(String param) {
        if(getDelegate() != null) {
            getDelegate().onTabSwitch(param);
        }
    }

    @JavascriptInterface @Override
    public void pageVisibility(String param) {
        if(getDelegate() != null) {
            getDelegate().pageVisibility(param);
        }
    }

    @JavascriptInterface @Override
    public void refreshBottomButton(String param) {
        if(getDelegate() != null) {
            getDelegate().refreshBottomButton(param);
        }
    }

    @JavascriptInterface @Override
    public String readPurchaseStatus(String param) {
        if(getDelegate() != null) {
            return getDelegate().readPurchaseStatus(param);
        }
        return null;
    }

    @JavascriptInterface @Override public void novelPageLoadComplete(String param) {
        if(getDelegate() != null) {
            getDelegate().novelPageLoadComplete(param);
        }
    }

    /**
     * A missing delegate and a delegate that returns false both reach the page as false, so the
     * two cases look the same to it.
     */
    @JavascriptInterface @Override public boolean openReader(String param) {
        return getDelegate() != null && getDelegate().openReader(param);
    }

    @JavascriptInterface @Override public boolean openCatalog(String param) {
        return getDelegate() != null && getDelegate().openCatalog(param);
    }

    @JavascriptInterface @Override public boolean openSubPage(String param) {
        return getDelegate() != null && getDelegate().openSubPage(param);
    }

    @JavascriptInterface @Override
    public boolean follow(String param) {
        // This is written as an if statement but behaves like the && forwarders: it returns false
        // without a delegate.
        if(getDelegate() != null) {
            return getDelegate().follow(param);
        }
        return false;
    }

    @JavascriptInterface @Override public boolean invokeTiebaPlugin(String param) {
        return getDelegate() != null && getDelegate().invokeTiebaPlugin(param);
    }

    @JavascriptInterface @Override
    public void openBeanRechargePage(String param) {
        if(getDelegate() != null) {
            getDelegate().openBeanRechargePage(param);
        }
    }

    @JavascriptInterface @Override
    public void closeBeanRechargePage(String param) {
        if(getDelegate() != null) {
            getDelegate().closeBeanRechargePage(param);
        }
    }

    @JavascriptInterface @Override
    public void closeBuyChapterPage(String param) {
        if(getDelegate() != null) {
            getDelegate().closeBuyChapterPage(param);
        }
    }

    @JavascriptInterface @Override public boolean shelfContainsOLNovel() {
        return getDelegate() != null && getDelegate().shelfContainsOLNovel();
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String param) {
        if(getDelegate() != null) {
            getDelegate().novelSubIAP(param);
        }
    }

    // Uses the delegate only if present; does not trigger plugin loading
    @Override
    @JavascriptInterface
    public void pullToRefresh(String params) {
        final NovelJsDelegate delegate = this.mDelegate;
        if(delegate != null) {
            delegate.pullToRefresh(params);
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String params) {
        // Unlike pullToRefresh above, the finished notice goes through getDelegate(), so it can
        // request plugin registration when no delegate is set.
        if(getDelegate() != null) {
            getDelegate().pullToRefreshFinished(params);
        }
    }
}
