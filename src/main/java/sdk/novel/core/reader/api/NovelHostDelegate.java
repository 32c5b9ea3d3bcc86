package sdk.novel.core.reader.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import org.json.JSONObject;

import app.novel.jsbridge.common.result.ResultReceiver;
import app.searchbox.novel.bridge.skin.SkinBridgeBase;
import okhttp3.Callback;

/**
 * 小说 SDK 交给宿主办的事：打开 scheme/网址、统计事件、页面生命周期和网页回调。
 * 实现见 NovelContextHandler；NovelPaths.errorCallback 持有它，NovelWebBridge 把网页事件转给它。
 */
public interface NovelHostDelegate {

    Callback setLoadingState(boolean chapterMode, boolean strictMode);

    boolean openScheme(Context host, String scheme);

    boolean isEnabled();

    boolean handleUrl(Context context, String url, boolean redirectToBrowser);

    void openJson(Context context, JSONObject jsonObject);

    SQLiteOpenHelper attach(Context context);

    void recordEvent(Context context, ContentValues values, String action, String params, String ext, String intent, String event, long timestamp);

    void sendEvent(String event, JSONObject params);

    void onActivityStart(Activity activity);

    void onActivityStop(Activity activity);

    void onResume();

    void onWebViewCreated(LightBrowserWebView webView);

    void onPageStarted(LightBrowserWebView webView, SkinBridgeBase record, ResultReceiver receiver);

    void onProgress(LightBrowserWebView webView, SkinBridgeBase record, int percentage);

    void onIntent(Intent intent, String flags);

    void release();

    JSONObject emptyParams();

    String getBoxShareScript();
}
