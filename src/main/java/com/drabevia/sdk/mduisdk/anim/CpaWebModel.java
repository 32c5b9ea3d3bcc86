/*
 * Turns a task link from an embedded X5 web page into a TaskInfo2, hands it to SdkConfig to open,
 * and pushes results back to that page as JavaScript calls. The constructor resets a daily counter
 * in PrefsHelper, and every method then uses the Activity passed in for preferences, launching
 * intents and posting to the UI thread. getStringParam, getIntParam and getDoubleParam read the
 * query parameters that handleUri and buildTaskInfo map onto task fields. openTaskPage either
 * starts a detail screen or registers a download callback and calls handleUri. Its progress
 * reports and openExternalUrl's launch errors reach the page through callH5Action.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.drabevia.sdk.mduisdk.DownloadCallback;
import com.drabevia.sdk.mduisdk.SdkConfig;
import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.PrefsHelper;
import com.drabevia.sdk.mduisdk.model.TaskInfo2;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CpaWebModel {
    private Activity activity;
    /**
     * The pattern ends in a dash, so the stored DATE_KEY value has a trailing "-" and is only ever
     * compared with output of this same formatter.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");
    /**
     * On the first construction of a day, today's string differs from the saved one, so both keys
     * are rewritten and COUNT_KEY restarts at 0. Later constructions on the same day leave the
     * count alone.
     */
    public CpaWebModel(Activity activity){
        this.activity = activity;
        String date = dateFormat.format(new Date());
        String lastDate = PrefsHelper.getInstance(activity).getStringParam(ConfigKeys.DATE_KEY);
        if(!date.equals(lastDate)){
            PrefsHelper.getInstance(activity).putString(ConfigKeys.DATE_KEY,date);
            PrefsHelper.getInstance(activity).putInt(ConfigKeys.COUNT_KEY,0);
        }
    }

    /**
     * Builds the task from the link's query and opens it right away through SdkConfig. Unlike
     * buildTaskInfo, it also reads the guide image, button name and auto-download flag. A
     * non-numeric value in any int or double parameter throws NumberFormatException out of this
     * method.
     */
    public void handleUri(Uri uri) {
        TaskInfo2 data = new TaskInfo2();
        String type = getStringParam(uri, "isSignType");
        // isSignType "1" picks the sign_activities list and, further down, mode 1 for openTask.
        // Any other value, or a missing one, picks activities and mode 0.
        if("1".equals(type)){
            data.setActivities(getStringParam(uri,"sign_activities"));
        }else{
            data.setActivities(getStringParam(uri,"activities"));
        }
        data.setName(getStringParam(uri,"name"));
        data.setUpdateInstall(getIntParam(uri,"is_update_install"));
        data.setDuration(getIntParam(uri,"duration"));
        data.setSignDuration(getIntParam(uri,"sign_duration"));
        data.setPrice(getStringParam(uri,"price"));
        data.setUprice(getDoubleParam(uri,"uprice"));
        data.setTime(getStringParam(uri,"time"));
        data.setExdw(getStringParam(uri,"exdw"));
        data.setDownloadType(getStringParam(uri,"downloadType"));

        data.setSignPriceTotal(getDoubleParam(uri,"usign_price_total"));
        data.setSignPriceTotalExdw(getStringParam(uri,"sign_price_total_exdw"));

        data.setUpriceAll(getDoubleParam(uri,"uprice_all"));
        data.setDownloaded(getIntParam(uri,"downloaded"));
        data.setExchange(getDoubleParam(uri,"exchange"));
        data.setPriceAllExdw(getStringParam(uri,"price_all_exdw"));
        data.setFrom(getStringParam(uri,"from"));
        data.setId(getStringParam(uri,"id"));
        data.setDescription(getStringParam(uri,"description"));
        data.setLogo(getStringParam(uri,"logo"));
        data.setDownloadLink(getStringParam(uri,"download_link"));
        data.setSize(getStringParam(uri,"size"));
        data.setPackageName(getStringParam(uri,"package_name"));
        data.setType(getStringParam(uri,"type"));
        data.setPriceDeep(getStringParam(uri,"price_deep"));

        // The guide image is kept only when guide_img_enable is exactly 1; if the flag is missing
        // it reads as 0 and the image stays unset.
        if(getIntParam(uri,"guide_img_enable") == 1){
            data.setGuideImg(getStringParam(uri,"guide_img"));
        }

        data.setButtonName(getStringParam(uri,"buttonName"));
        data.setAutoDownload(getIntParam(uri,"isAutoDownload"));



        LogUtil.info("CpaWebModel","data:"+data.toString());
        // An "http" task is always opened in mode 0, even when isSignType is "1".
        if ("http".equals(data.getType())) {
            SdkConfig.getInstance(activity).openTask(activity,data,0);
        }else{
            if(AppUtils2.isInstalled(activity,data.getPackageName())){
                SdkConfig.getInstance(activity).openTask(activity, data, "1".equals(type)?1:0);
            }else{
                SdkConfig.getInstance(activity).openTask(activity, data, "1".equals(type)?1:0);
            }
        }
    }

    /**
     * A missing or empty parameter yields 0.0; otherwise Double.valueOf parses it and throws
     * NumberFormatException on text such as "abc".
     */
    private double getDoubleParam(Uri uri,String key) {
        String value = uri.getQueryParameter(key);
        if(TextUtils.isEmpty(value)){
            return 0;
        }else{
            return Double.valueOf(value);
        }
    }
    /**
     * Never returns null: a missing or empty parameter becomes "".
     */
    public String getStringParam(Uri uri,String key){
        String param = "";
        try{
            param = uri.getQueryParameter(key);
            if(TextUtils.isEmpty(param)){
                param = "";
            }else {
                // getQueryParameter has already decoded the value once, so this is a second
                // decode: "%2520" becomes "%20" and then a space, and "+" also turns into a space.
                // If the decode throws on a bad escape, the catch leaves param holding the
                // once-decoded value.
                param = URLDecoder.decode(param);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return param;
    }
    /**
     * A missing or empty parameter yields 0; otherwise Integer.valueOf parses it and throws
     * NumberFormatException on text such as "1.5" or "abc".
     */
    public int getIntParam(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if(TextUtils.isEmpty(value)){
            return 0;
        }else{
            return Integer.valueOf(value);
        }
    }


    /**
     * Does nothing at all when AppUtils2 reports the network as blocked.
     */
    public void openTaskPage(Uri uri, String url,WebView webView){
        if(!AppUtils2.isNetworkBlocked()){
            String type = getStringParam(uri, "type");
            // The H5 branch leaves SdkConfig's download callback untouched. The "uri" extra
            // carries the raw url string rather than the parsed Uri.
            if("H5".equals(type)){
                Intent intent = new Intent(activity, CpaWebActivity.class);
                intent.putExtra(ConfigKeys.URL_KEY, getStringParam(uri,"download_link"));
                intent.putExtra("uri", url);
                intent.putExtra("isH5DetailPage", true);
                intent.putExtra("taskTime", getIntParam(uri,"duration"));
                intent.putExtra("taskReward", getStringParam(uri,"price"));
                intent.putExtra("taskType", 4);
                activity.startActivity(intent);
            }else{
                // The callback is registered before handleUri, so it is already in place when the
                // task is opened; only progress events reach the page.
                SdkConfig.getInstance(activity).setDownloadCallback(new DownloadCallback() {
                    @Override
                    public void onStart(String packageName) {

                    }

                    @Override
                    public void onProgress(String packageName,int p) {
                        // For package "com.a.b" at 42 this runs refreshCpaProgress('com.a.b',42).
                        // The package name is escaped so that it cannot end the quoted JavaScript
                        // string.
                        callH5Action(webView,"refreshCpaProgress('"+escapeJsString(packageName)+"',"+p+")");
                        Log.e("CpaWebModel","refreshCpaProgress pkg:"+packageName+"   progress:"+p);
                    }

                    @Override
                    public void onSuccess(String packageName) {

                    }

                    @Override
                    public void onError(String packageName) {

                    }
                });
                handleUri(uri);
            }
        }
    }


    /**
     * Fills the same fields as handleUri but not the guide image, button name or auto-download
     * flag, and returns the task without opening it.
     */
    public TaskInfo2 buildTaskInfo(Uri uri) {
        TaskInfo2 data = new TaskInfo2();
        String type = getStringParam(uri, "isSignType");
        if("1".equals(type)){
            data.setActivities(getStringParam(uri,"sign_activities"));
        }else{
            data.setActivities(getStringParam(uri,"activities"));
        }
        data.setName(getStringParam(uri,"name"));
        data.setUpdateInstall(getIntParam(uri,"is_update_install"));
        data.setDuration(getIntParam(uri,"duration"));
        data.setSignDuration(getIntParam(uri,"sign_duration"));
        data.setPrice(getStringParam(uri,"price"));
        data.setUprice(getDoubleParam(uri,"uprice"));
        data.setTime(getStringParam(uri,"time"));
        data.setExdw(getStringParam(uri,"exdw"));
        data.setDownloadType(getStringParam(uri,"downloadType"));

        data.setSignPriceTotal(getDoubleParam(uri,"usign_price_total"));
        data.setSignPriceTotalExdw(getStringParam(uri,"sign_price_total_exdw"));

        data.setUpriceAll(getDoubleParam(uri,"uprice_all"));
        data.setDownloaded(getIntParam(uri,"downloaded"));
        data.setExchange(getDoubleParam(uri,"exchange"));
        data.setPriceAllExdw(getStringParam(uri,"price_all_exdw"));
        data.setFrom(getStringParam(uri,"from"));
        data.setId(getStringParam(uri,"id"));
        data.setDescription(getStringParam(uri,"description"));
        data.setLogo(getStringParam(uri,"logo"));
        data.setDownloadLink(getStringParam(uri,"download_link"));
        data.setSize(getStringParam(uri,"size"));
        data.setPackageName(getStringParam(uri,"package_name"));
        data.setType(getStringParam(uri,"type"));
        data.setPriceDeep(getStringParam(uri,"price_deep"));

        return data;
    }

    /**
     * On any exception from parsing or starting the activity, for example when no app handles the
     * link, the message is sent to the page through receiveQuickappJumpResult. A null message
     * becomes the text "null".
     */
    public void openExternalUrl(String url,WebView webView) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url1 = Uri.parse(url);
            intent.setData(url1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            // escape the message so it stays inside the JS string literal
            String message = String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("'", "\\'");
            String obj = "receiveQuickappJumpResult('"+message+"')";
            callH5Action(webView,obj);
            Log.e("AsoW", "shouldOverrideUrlLoadingImpl22 Exception:"+e.getMessage());
        }
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '_') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Skips the call when webView is null or action is empty. Because the work is posted to the UI
     * thread, the catch only covers the posting; errors inside run() happen later and are not
     * caught here.
     */
    public void callH5Action(final WebView webView,final String action) {
        if(webView!=null && !TextUtils.isEmpty(action)){
            try{
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // evaluateJavascript exists from API 19, where the script's result is
                        // logged. Older versions run the script through loadUrl and get no result
                        // back.
                        if (Build.VERSION.SDK_INT >= 19) {
                            webView.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    LogUtil.info("CpaWebModel","callH5Action "+action+" response:"+value);
                                }
                            });
                        } else {
                            LogUtil.info("CpaWebModel","callH5Action action:"+action);
                            webView.loadUrl("javascript:" + action);
                        }
                    }
                });
            }catch (Exception e){
                LogUtil.error("hyw", "callH5Action Exception:"+e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens an intent: URI only when "url=" splits the string into exactly two parts. If it is
     * absent, repeated, or sits at the very end, the split yields a different count and nothing
     * happens. Parse and launch failures are only printed.
     */
    public void openIntentUrl(String url){
        String[] separated = url.split("url=");
        if (separated != null && separated.length == 2) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector, and adding BROWSABLE, makes the launch
                // resolve by the intent's action, data and categories rather than an explicit
                // target class.
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void openAsoPage(String url,Uri uri){
        String[] split = url.split("pageUrl=");
        String pageUrl = url;
        if(split.length>1){
            // If the marker appears twice, only the part between the first and second occurrence
            // is kept.
            pageUrl = url.split("pageUrl=")[1];
        }
        Intent asoIntent = new Intent(activity, AsoWebViewActivity.class);
        asoIntent.putExtra(ConfigKeys.URL_KEY, pageUrl);
        String title = uri.getQueryParameter("title");
        if(!TextUtils.isEmpty(title)){
            // The title was already decoded by getQueryParameter and is decoded a second time
            // here, as in getStringParam. Unlike there, a bad escape throws out of this method.
            asoIntent.putExtra(ConfigKeys.TITLE_KEY, ""+URLDecoder.decode(title));
        }
        activity.startActivity(asoIntent);
    }
}
