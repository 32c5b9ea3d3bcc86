package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat$Builder;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import novelhost.core.module.ad.AdStateHelper;
import novelhost.core.module.framework.callback.base.BaseReaderCallback;
import novelhost.core.module.framework.host.NovelHostProvider;
import novelhost.core.module.framework.ui.browser.view.NovelBrowserView;
import novelhost.core.module.framework.webview.LightWebViewManager;
import novel.web.jsbridge.NovelJsInterface;
import novelhost.core.module.task.TaskCanceller;
import novelhost.core.module.util.thread.ui.UiThreadUtils;
import novelhost.core.module.util.tts.config.TtsModelConfig;
import novelhost.core.module.webview.host.DefaultWebViewHost;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import novelreader.sdk.api.callback.PayPreviewInfo;
import novelreader.sdk.api.callback.ReaderBookInfo;
import novelreader.sdk.api.callback.ReaderManagerCallback;
import novelreader.sdk.api.callback.host.HostEventListener;
import novelreader.sdk.api.common.util.ReaderLog;
import novelreader.sdk.api.common.util.WebViewHost;
import novelreader.sdk.api.common.util.ad.AdStateRequest;
import novelreader.sdk.api.impl.AdStateRequestListener;
import novelreader.sdk.api.impl.PageSourceHolder;
import novelreader.sdk.api.impl.PayPreviewAbTest;
import novelreader.sdk.api.impl.ReaderHostCallback;
import novelreader.sdk.api.impl.ReaderWebViewCallback;
import novelreader.sdk.api.impl.TtsInstallTimeoutTask;
import novelreader.sdk.api.impl.TtsModelDownloadCallback;
import novelreader.sdk.api.impl.ad.request.BaseAdRequest;
import novelreader.sdk.api.impl.bridge.ReaderJsBridgeManager;
import novelreader.sdk.api.impl.bridge.TransUrlParams;
import novelreader.sdk.api.impl.settings.ReaderSettings;
import novelreader.sdk.api.impl.state.ReaderStateHolder;
import novelreader.sdk.api.service.stat.log.tts.upload.TtsStatReporter;
import novelreader.sdk.api.service.ui.toast.ReaderToast;

/**
 * The static flags and sLock are shared by every instance, so changing them affects all readers in
 * the process.
 */
public class NovelCoreReaderManagerCallbackImpl extends BaseReaderCallback implements ReaderManagerCallback {
    public static final boolean DEBUG = LightWebViewManager.DEBUG;
    public static boolean payPreviewEnabled = false;
    public static boolean guideShown = false;
    public static final Object sLock = new Object();

    public NovelJsInterface jsInterface;

    public PayPreviewManager defaultPayPreviewManager;
    public NovelBrowserView bookInfo;

    public Context appContext;
    public int chapterIndex;
    public ViewGroup container;
    public BroadcastReceiver readerReceiver;
    public PayPreviewManager payPreviewManager;

    public static class HostEventListenerImpl implements HostEventListener {
        public HostEventListenerImpl(ReaderHostCallback hostCallback) {
        }
    }

    @Override
    public void initTransWebView(Context context, ReaderBookInfo tingInfo, LinearLayout ads) {
        // All three arguments are required; if any is null the method does nothing and no web view
        // is created.
        if (!(ads == null || tingInfo == null || context == null)) {
            this.container = ads;
            NovelLightBrowserWebViewWarpper lightWebView = new NovelLightBrowserWebViewWarpper(context);
            this.bookInfo = lightWebView.getBrowserView();
            this.jsInterface = null;

            this.jsInterface = new NovelJsInterface(context, this.bookInfo);
            if (this.jsInterface == null) {
                return;
            }
            // Replace the bridge manager's reference with the new JS interface
            ReaderJsBridgeManager bridgeManager = ReaderJsBridgeManager.getInstance();
            NovelJsInterface currentInterface = this.jsInterface;
            WeakReference<NovelJsInterface> reference = bridgeManager.jsInterfaceRef;
            // The previous interface's weak reference is cleared before being replaced, so the
            // bridge only ever points at the newest interface and never keeps it alive itself.
            if (reference != null && reference.get() != null) {
                bridgeManager.jsInterfaceRef.clear();
            }
            bridgeManager.jsInterfaceRef = new WeakReference<>(currentInterface);
            ReaderWebViewCallback err = new ReaderWebViewCallback(this);
            // Page scripts reach the interface under this exact name, so renaming it breaks the JS
            // side.
            this.bookInfo.addJavascriptInterface(this.jsInterface, "Bdbox_android_novel");
            LightWebViewManager.getInstance().configureWebView(lightWebView, err, 2);
            LightWebViewManager.getInstance().configureWebViewExtras(lightWebView, err, null);
            WebViewHost webViewHost = LightWebViewManager.getInstance().webViewHost;
            // The host cast assumes the configured WebViewHost is a DefaultWebViewHost; another
            // implementation would fail here.
            if (webViewHost != null) {
                ((DefaultWebViewHost) webViewHost).attachWebView(lightWebView.getObnoVikWebView());
            }
            this.container.addView(this.bookInfo.rootView);
            String t = tingInfo.transParams;
            // The page is loaded only when transParams is non-empty. commonParams is appended
            // directly after it, so it must carry its own separator, e.g. "a=1" and "&b=2" give
            // "...transdk?a=1&b=2".
            if (!TextUtils.isEmpty(t) && !TextUtils.isEmpty("https://reader.example/novel/transdk")) {
                String str = TransUrlParams.commonParams;
                this.bookInfo.loadUrl("https://reader.example/novel/transdk?" + t + str);
            }
        }
    }

    @Override
    public boolean isReaderFeatureEnabled() {
        return ReaderSettings.getInstance().featureEnabled;
    }

    @SuppressLint({"NewApi", "PrivateResource"})
    public final Notification buildNotification(Context context, ReaderBookInfo tingInfo, int progress, Bitmap bitmap) {
        NotificationCompat$Builder builder = new NotificationCompat$Builder(context);
        builder.d(tingInfo.title).a(System.currentTimeMillis());
        // API 21 and above get a different small icon than older releases.
        builder.b(Build.VERSION.SDK_INT >= 21 ? R.drawable.novel_notification_icon_m : R.drawable.novel_voice_noti_smaller_icon);
        RemoteViews compatContentView = buildRemoteViews(context, tingInfo, progress, bitmap, R.layout.novel_voice_play_notification_v14);
        builder.a(2);
        builder.a(compatContentView);
        // The tap intent and its PendingIntent use appContext, not the context argument, so
        // appContext must already be set before this is called.
        Intent notificationIntent = new Intent("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.addFlags(268435456);
        notificationIntent.addFlags(2097152);
        notificationIntent.setComponent(new ComponentName(this.appContext, "com.baidu.searchbox.SplashActivity"));
        builder.a(PendingIntent.getActivity(this.appContext, 0, notificationIntent, 134217728));
        Notification notification = builder.a();
        // The compact and expanded layouts are built from the same arguments, so both always show
        // the same title, progress and bitmap.
        notification.contentView = compatContentView;
        notification.priority = 2;
        notification.bigContentView = buildRemoteViews(context, tingInfo, progress, bitmap, R.layout.novel_voice_play_notification);
        return notification;
    }

    @Override
    public void reportRaw(String tag, long ts, String jsonString) {
        // The raw string is wrapped as {"content": raw}. If wrapping fails, the unwrapped string
        // is uploaded instead of dropping the log.
        try {
            JSONObject extraJsonObject = new JSONObject();
            extraJsonObject.put("content", jsonString);
            jsonString = extraJsonObject.toString();
        } catch (JSONException e) {
            ReaderLog.error(e.toString());
        }
        // Without a host the report is silently discarded.
        if (NovelHostProvider.getHost() != null) {
            NovelHostProvider.getHost().uploadLog(ts, null, jsonString, tag);
        }
    }

    @Override
    public void checkTtsLib(boolean X, final Runnable loadLibCallback) {
        final Object lock = NovelCoreReaderManagerCallbackImpl.sLock;
        // Work registered under the shared lock is cancelled first, so repeated calls do not stack
        // pending tasks.
        TaskCanceller.getInstance().cancel(lock);
        final TtsModelDownloadCallback callback = new TtsModelDownloadCallback(this, loadLibCallback, X);
        // While guideShown is set, no download starts; the user only sees a toast and a "quick
        // click" stat is reported.
        if (!NovelCoreReaderManagerCallbackImpl.guideShown) {
            String libInfo = X ? TtsModelConfig.getPrimaryModelList() : TtsModelConfig.getDefaultModelList();
            if (!TextUtils.isEmpty(libInfo)) {
                try {
                    ArrayList<String> modelNameArray = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(libInfo);
                    if (jsonArray.length() > 0) {
                        // Entries that are not objects or have an empty model_name are skipped
                        // rather than failing the whole list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject modelInfo = jsonArray.optJSONObject(i);
                            if (modelInfo != null) {
                                String model_name = modelInfo.optString("model_name", "");
                                if (!TextUtils.isEmpty(model_name)) {
                                    modelNameArray.add(model_name);
                                }
                            }
                        }
                        // A download starts only when at least one name was collected and a host
                        // exists.
                        if (modelNameArray.size() > 0 && NovelHostProvider.getHost() != null) {
                            NovelHostProvider.getHost().downloadTtsModels(modelNameArray, callback);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The timeout task is posted after 5000 ms even when the list was empty or malformed.
            UiThreadUtils.postDelayed(new TtsInstallTimeoutTask(this), 5000);
            return;
        }
        ReaderToast.makeText(this.appContext, this.appContext.getString(R.string.novel_download_speech_lib_is_installing)).show(false);
        try {
            JSONObject dict = new JSONObject();
            dict.put("errorinfo", "quick click button");
            TtsStatReporter.getInstance().report("tts", "-4", "2", "check tts lib finish", dict);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageSource() {
        return PageSourceHolder.pageSource;
    }

    @Override
    public View getPayPreviewView(Context context, PayPreviewInfo novel) {
        if (!(context == null || novel == null || TextUtils.isEmpty(novel.previewContent))) {
            // In the new style a fresh manager is created on every call. State comes from the
            // default manager, but the previous payPreviewManager's state wins when both exist.
            if (PayPreviewAbTest.isNewStyle()) {
                Object state = null;
                PayPreviewManager defaultManager = this.defaultPayPreviewManager;
                if (defaultManager != null) {
                    state = defaultManager.getState();
                }
                PayPreviewManager previousManager = this.payPreviewManager;
                if (previousManager != null) {
                    state = previousManager.getState();
                }
                this.payPreviewManager = new PayPreviewManager(context);
                if (state != null) {
                    this.payPreviewManager.restoreState(state);
                }
                if (this.payPreviewManager.bindData(novel)) {
                    return this.payPreviewManager.getView();
                }
                return null;
            }
            // In the old style the new-style manager is dropped and its state is moved into the
            // default manager.
            Object previousState = null;
            PayPreviewManager previousManager = this.payPreviewManager;
            if (previousManager != null) {
                Object objData = previousManager.getState();
                this.payPreviewManager = null;
                previousState = objData;
            }
            // The default manager is created only while payPreviewEnabled is true; otherwise this
            // path returns null.
            if (this.defaultPayPreviewManager == null && payPreviewEnabled) {
                this.defaultPayPreviewManager = new PayPreviewManager(context);
            }
            if (!(previousState == null || this.defaultPayPreviewManager == null)) {
                this.defaultPayPreviewManager.restoreState(previousState);
            }
            PayPreviewManager defaultManager = this.defaultPayPreviewManager;
            // A null view is returned whenever bindData rejects the data.
            if (defaultManager == null || !defaultManager.bindData(novel)) {
                return null;
            }
            return this.defaultPayPreviewManager.getView();
        }
        return null;
    }

    @Override
    public void onBookChanged(ReaderBookInfo nextBookInfo) {
        // Listeners are notified with the current book data before the bridge is reset.
        // nextBookInfo must not be null.
        ReaderJsBridgeManager.getInstance().notifyBookChanged(false, NovelJsInterface.currentBookData, nextBookInfo.bookId);
        ReaderJsBridgeManager.getInstance().reset();
        ReaderStateHolder.getInstance().lastContentId = "";
    }

    @Override
    public void refreshAdState(boolean isOpen, ReaderBookInfo bookInfo) {
        // A null book or a closed state clears any ad state instead of sending a request.
        if (bookInfo == null || !isOpen) {
            AdStateHelper.clearAdState();
            return;
        }
        BaseAdRequest adRequest = new AdStateRequest(bookInfo);
        adRequest.listener = new AdStateRequestListener(this, isOpen, bookInfo);
        adRequest.execute();
    }

}
