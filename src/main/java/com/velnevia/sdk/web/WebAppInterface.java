/*
 * Exposes methods to a WebView page's JavaScript through @JavascriptInterface. Every method works
 * on the Context given to the constructor. The page can read the version, get a signed string,
 * query installed packages, read the static values that MiniAppConfig.setConfig stored, copy text,
 * show toasts, open URLs or other apps, finish the hosting Activity and save an image through
 * ImageDownloader. goBack and the permission request cast the context to Activity, so they depend
 * on it being one. Most methods catch exceptions and print them instead of reporting errors to the
 * page.
 */
package com.velnevia.sdk.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevia.sdk.MiniAppConfig;
import com.velnevia.sdk.util.ImageDownloader;
import com.velnevia.sdk.util.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {

    Context context;

    public WebAppInterface (Context c) {
        this.context = c;
    }

    @JavascriptInterface
    public String getVersion() {
        return "1.0.0";
    }


    /**
     * 供JS调用，将两个参数与密钥拼接后签名
     */
    @JavascriptInterface
    public String getSign(String description, String domain) {
        // Order matters: description, then domain, then the fixed suffix. For example, "a" and "b"
        // give "ab" followed by the suffix. The result of SignUtil.sign is returned unchanged.
        String str = description + domain + "YOUR_SIGN_SECRET";
        return SignUtil.sign(str);
    }

    @JavascriptInterface
    public boolean isInstallApk(String packagename) {
        // A null or empty name returns false without querying the package manager.
        if (TextUtils.isEmpty(packagename)) return false;
        PackageInfo packageInfo = null;
        // Any exception, such as NameNotFoundException for an absent package, leaves packageInfo
        // null and yields false.
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public boolean isRunningApplication(String packageName) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null || packageName == null || packageName.length() == 0) {
            return false;
        }

        // Returns true only when the package is found and isSystemApp reports false. An unknown
        // package prints NameNotFoundException and falls through to false.
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info != null && !isSystemApp(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public void showToast(String content) {
        Toast.makeText(this.context, content, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void goBack() {
        // If the context is not an Activity, the ClassCastException is caught and the call does
        // nothing.
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void Browser(String url) {
        try {
            System.out.println("--------Browser-----------" + url);
            // Null, empty or the literal string "undefined" are ignored. Any other value is parsed
            // as a URI for ACTION_VIEW.
            if (TextUtils.isEmpty(url) || "undefined".equals(url)) {
                return;
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets startActivity succeed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void jumpToGame(String url) {
        try {
            // Builds an intent whose action is "<own package name>.main_action", restricted to the
            // host's own package and carrying url as the "path" extra. If nothing there handles
            // that action, the exception is caught and an error toast is shown.
            Intent mainIntent = new Intent();
            System.out.println(context.getApplicationContext().getPackageName() + ".main_action");
            mainIntent.setAction(context.getApplicationContext().getPackageName() + ".main_action");
            mainIntent.setPackage(context.getApplicationContext().getPackageName());
            mainIntent.putExtra("path", url);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            Toast.makeText(this.context, "跳转出错", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void launchTargetApp(String packageName) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // That case shows a not-installed toast instead of throwing.
            Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } else {
                Toast.makeText(this.context, "应用未安装", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void copyWebText(String content) {
        try {
            ClipboardManager cmb = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is stored as plain text with the fixed label "Label". Any failure,
            // including a null service, is printed.
            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String getWzConfig() {
        // The keys are fixed. With org.json, putting a null value removes the key, so fields never
        // set through setConfig are left out of the returned JSON.
        JSONObject paramsObj = new JSONObject();
        try {

            paramsObj.put("wzUserId", MiniAppConfig.userId);
            paramsObj.put("wzMemberId", MiniAppConfig.memberId);
            paramsObj.put("wzUserName", MiniAppConfig.userName);
            paramsObj.put("wzProduct", MiniAppConfig.product);
            paramsObj.put("wzChannel",MiniAppConfig.channel);
            paramsObj.put("wzAppId",MiniAppConfig.appId);
            paramsObj.put("userExt",MiniAppConfig.userExt);
            paramsObj.put("extra",MiniAppConfig.extra);
            paramsObj.put("reserve",MiniAppConfig.reserve);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj.toString();
    }

    @JavascriptInterface
    public void toWeChatScanDirect(String base64){
        try {
            // Runtime permission checks apply only from API 23. Older versions go straight to the
            // download.
            if(Build.VERSION.SDK_INT >= 23){
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Without the permission, the request is made with code 200 and the method returns
                // without downloading. The page must call it again once the permission is granted.
                if (permission != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity)context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                    return;
                }
            }
            ImageDownloader downloader = new ImageDownloader(context);
            // The argument goes in as params[0], which ImageDownloader fetches as a URL.
            downloader.execute(base64);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // 0x200000 即 ApplicationInfo.FLAG_STOPPED
    private static boolean isSystemApp(ApplicationInfo appInfo) {
        // True when bit 0x200000 is set in the flags. For example, flags 0x200001 give true and
        // 0x1 gives false.
        return (appInfo.flags & 0x200000) != 0;
    }
}
