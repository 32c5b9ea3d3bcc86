package sdkui.shared.helper.webview;

import android.webkit.JavascriptInterface;

import com.obrevel.sdk.user.UserInfo;

/**
 * JS object "getUserId": gives the page the SDK user id.
 */
public class UserIdJsInterface {

    @JavascriptInterface
    public String getUserId() {
        return UserInfo.getUserId();
    }
}
