package sdkui.shared.helper.webview;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

/**
 * JS object "setBalance": the page reports the user's balance, which is kept for the SDK screens.
 */
public class BalanceJsInterface {

    public final Activity activity;

    public BalanceJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setBalance(String balance) {
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putString("obrevel_sdk_balance", balance).apply();
    }
}
