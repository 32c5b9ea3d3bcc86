/*
 * Serves as the reader's host delegate, turning scheme and URL requests into app navigation and
 * leaving most lifecycle, loading, database and event hooks empty. In handleUrl, empty input is
 * rejected, app-scheme swan links go to SdkRuntime, other app-scheme links pass a NestedDispatcher
 * before opening, and anything else goes to IntentRouter if it can route it. getBoxShareScript
 * supplies page JavaScript that feeds the native share bridge.
 */
package app.novel.net.callback.impl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import org.json.JSONObject;

import app.novel.init.AppInitializer;
import app.novel.net.core.NestedDispatcher;
import app.novel.net.core.ResultCode;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcEnvironment;
import app.novel.jsbridge.common.result.ResultReceiver;
import app.novel.net.router.IntentRouter;
import app.net.callback.NovelActivityUtils;
import app.searchbox.novel.bridge.skin.SkinBridgeBase;
import okhttp3.Callback;
import sdk.novel.core.reader.api.NovelHostDelegate;
import app.novel.util2.AppHelper;
import app.core.SdkRuntime;

public class NovelContextHandler implements NovelHostDelegate {
    /**
     * Equals AppInitializer.isDebug, since and-ing with true changes nothing; it only gates the
     * empty-input log in handleUrl.
     */
    public static final boolean DEVELOPER_DEBUG = AppInitializer.isDebug & true;

    @Override
    public Callback setLoadingState(boolean chapterMode, boolean strictMode) {
        // Gives callers no OkHttp callback for any combination of the two flags.
        return null;
    }

    @Override
    public boolean openScheme(Context host, String scheme) {
        return IntentRouter.route(host, scheme, null);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean handleUrl(Context context, String url, boolean redirectToBrowser) {
        // Label passed into both the SchemeRequest and NovelActivityUtils.openUri: true gives
        // "inside", false gives "outside".
        String host = redirectToBrowser ? "inside" : "outside";
        if (TextUtils.isEmpty(url)) {
            if (DEVELOPER_DEBUG) {
                Log.e("NovelContext", "Scheme / Command is empty");
            }
            return false;
        }
        // Tested before the prefix check because a swan link also starts with the app scheme;
        // contains also matches the swan path anywhere in the string, and a match returns true
        // without reaching the dispatcher.
        if (url.trim().contains(ResultCode.Constants.appScheme + "://swan/")) {
            SdkRuntime.openSwan(context, url);
            return true;
        } else if (url.trim().startsWith(ResultCode.Constants.appScheme)) {
            // Parses the untrimmed url, so the Uri keeps whitespace that the trimmed tests above
            // ignored.
            Uri uri = Uri.parse(url);
            // Dispatch with an application context when the caller gives none
            Context appContext = context;
            if (appContext == null) {
                appContext = AppHelper.getAppContext();
            }

            // UbcEnvironment.appContext is used only when both the caller's context and
            // AppHelper.getAppContext() are null.
            Context app = appContext;
            if (appContext == null) {
                app = UbcEnvironment.appContext;
            }

            NestedDispatcher dispatcher = new NestedDispatcher();
            SchemeRequest request = new SchemeRequest(uri, host);
            request.setFlag(true);
            // Only a successful dispatch opens the page, and openUri gets the caller's original
            // context, not the fallback; a failed dispatch drops to the router check below.
            if (dispatcher.dispatch(app, request, null)) {
                return NovelActivityUtils.openUri(context, uri, host);
            }
        }

        // Reached by non-app-scheme URLs and by app-scheme URLs the dispatcher rejected; false
        // when the router cannot take the URL.
        if (IntentRouter.canRoute(context, url)) {
            return IntentRouter.route(context, url, null);
        } else {
            return false;
        }
    }

    @Override
    public void openJson(Context context, JSONObject jsonObject) {
        IntentRouter.routeWithParams(context, jsonObject, null, null, false);
    }

    @Override
    public SQLiteOpenHelper attach(Context context) {
        return null;
    }

    @Override
    public void recordEvent(Context context, ContentValues values, String action, String params, String ext, String intent, String event, long timestamp) {
    }

    @Override
    public void sendEvent(String event, JSONObject params) {
    }

    /** Tells the host the reader moved to another chapter, through the same event channel. */
    public void notifyChapterSwitched() {
        sendEvent("reader_chapter_switched", new JSONObject());
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onWebViewCreated(LightBrowserWebView webView) {
    }

    @Override
    public void onPageStarted(LightBrowserWebView webView, SkinBridgeBase record, ResultReceiver receiver) {
    }

    @Override
    public void onProgress(LightBrowserWebView webView, SkinBridgeBase record, int percentage) {
    }

    @Override
    public void onIntent(Intent intent, String flags) {
    }

    /** 评论页要用的宿主界面：当前在前台的 Activity，没有时为 null。 */
    public Object getCommentContext() {
        return SdkRuntime.getCurrentActivity();
    }

    @Override
    public void release() {
    }

    @Override
    public JSONObject emptyParams() {
        // A new object each call, so callers may add keys without affecting one another.
        return new JSONObject();
    }

    @Override
    public String getBoxShareScript() {
        // The script uses window.BoxShareData when it has an options object; otherwise it builds
        // defaults: mediaType "all", linkUrl from document.URL (returning null if that is empty),
        // title from document.title, content from the first non-empty meta description, iconUrl
        // from the first image over 299 pixels in both natural dimensions. It calls
        // Bdbox_android_utils.callShare when that object exists, else sends the same call through
        // window.prompt as 'BdboxApp:'-prefixed JSON, and runs at once.
        return "var BoxApi=function(){ return{ shareClick:function(){ var c={options:{}, successcallback:\"\",errorcallback:\"\" }, a=window.BoxShareData; if(\"undefined\"===typeof a||\"object\"!==typeof a.options) { a = new Object(); if (!a.hasOwnProperty(\"options\")){a[\"options\"] = new Object(); } if (!a.options.hasOwnProperty(\"mediaType\")) { a.options[\"mediaType\"] = \"all\"; } if (!a.options.hasOwnProperty(\"linkUrl\")) { var _webUrl = document.URL; if(!_webUrl){return null;} a.options[\"linkUrl\"] = _webUrl; } if (!a.options.hasOwnProperty(\"title\")){a.options[\"title\"] = document.title;} if (!a.options.hasOwnProperty(\"content\")) { var _boxShareContentArray = document.querySelectorAll('meta[name=\"description\"]'); if (_boxShareContentArray) { for (var i = 0; i < _boxShareContentArray.length; i++) { var _tmpContent = _boxShareContentArray[i].content; if (_tmpContent && _tmpContent.length > 0) { a.options[\"content\"] = _tmpContent; break;}}}} if (!a.options.hasOwnProperty(\"iconUrl\")) { var _boxShareImgArray = document.querySelectorAll('img'); if (_boxShareImgArray) { for (var i = 0; i < _boxShareImgArray.length; i++) { var _tmpImg = _boxShareImgArray[i]; if (_tmpImg.naturalWidth > 299 && _tmpImg.naturalHeight > 299) { a.options[\"iconUrl\"] = _tmpImg.src; break;}}}} if (!a.hasOwnProperty(\"successcallback\")) { a[\"successcallback\"] = \"\"; } if (!a.hasOwnProperty(\"errorcallback\")) { a[\"errorcallback\"] = \"\"; } if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]})) } } else { for(var b in c) a.hasOwnProperty(b)||(a[b]=defalutOpt[b]); if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]}))}}}}}(); BoxApi.shareClick();";
    }
}
