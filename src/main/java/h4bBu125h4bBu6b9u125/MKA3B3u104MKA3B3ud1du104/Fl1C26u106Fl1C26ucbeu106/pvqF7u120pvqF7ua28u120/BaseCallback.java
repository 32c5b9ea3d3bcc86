package h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.pvqF7u120pvqF7ua28u120;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.util.List;

import AppConfig.InjectJsRunnable.AdSourceConfig.js.JsEvaluator;
import app.core.SdkRuntime;
import app.core.hybrid.bridge.ReceiverCache;
import app.core.hybrid.bridge.JsBroadcastReceiver;
import app.novel.net.core.AbstractModule;
import app.novel.net.core.ResultCode;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

/**
 * 网页的数据通道（"datachannel" 分发器）：页面登记要收的消息（registerReceiver：page、action、jscallback），
 * 应用内发出这个 action 的广播时把 data 交给页面的函数；unregisterReceiver 取消登记，sendBroadcast 发一条消息。
 * 登记按宿主键（hostKey，一个页面容器一个）记在共用的广播表里，广播只在本应用内收发。
 */
public class BaseCallback extends AbstractModule {

    public final JsEvaluator evaluator;
    public final String hostKey;

    public BaseCallback(JsEvaluator evaluator, String hostKey) {
        this.evaluator = evaluator;
        this.hostKey = hostKey;
    }

    @Override
    public String getModuleName() {
        return "datachannel";
    }

    @Override
    public boolean handleCall(Context context, SchemeRequest request, UbcReporter reporter) {
        String action = request.getData(false);
        if (TextUtils.isEmpty(action)) {
            request.result = ResultCode.SchemeResults.create(null, 201);
            return false;
        }
        JSONObject params = SdkRuntime.parseJson(request.getParam("params"));
        String page = params.optString("page");
        String messageAction = params.optString("action");
        if ("registerReceiver".equals(action) || "unregisterReceiver".equals(action) || "sendBroadcast".equals(action)) {
            if (TextUtils.isEmpty(messageAction)) {
                request.result = ResultCode.SchemeResults.create(null, 202);
                return false;
            }
            if (request.handled) {
                return true;
            }
        }
        Context appContext = context == null ? null : context.getApplicationContext();
        switch (action) {
            case "registerReceiver": {
                String function = params.optString("jscallback");
                if (TextUtils.isEmpty(function) || appContext == null) {
                    request.result = ResultCode.SchemeResults.create(null, 202);
                    return false;
                }
                JsBroadcastReceiver receiver = new JsBroadcastReceiver(this::deliver, function, hostKey, page, messageAction);
                // Only this app sends these messages (sendBroadcast below names the package); below
                // Android 13 ContextCompat guards the receiver with the app's own signature permission.
                ContextCompat.registerReceiver(appContext, receiver, new IntentFilter(messageAction), ContextCompat.RECEIVER_NOT_EXPORTED);
                ReceiverCache.instance.addReceiver(receiver);
                ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(null, 0));
                return true;
            }
            case "unregisterReceiver": {
                unregister(appContext, page, messageAction);
                ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(null, 0));
                return true;
            }
            case "sendBroadcast": {
                if (appContext == null) {
                    request.result = ResultCode.SchemeResults.create(null, 202);
                    return false;
                }
                Intent intent = new Intent(messageAction);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra("data", params.optString("data"));
                appContext.sendBroadcast(intent);
                ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(null, 0));
                return true;
            }
            default:
                return skipDispatch(context, request, reporter);
        }
    }

    /** 取消本宿主在 page 上对 action 的登记。 */
    public void unregister(Context appContext, String page, String messageAction) {
        List<JsBroadcastReceiver> removed = ReceiverCache.instance.removeMatching(hostKey, page, messageAction);
        if (appContext == null) {
            return;
        }
        for (JsBroadcastReceiver receiver : removed) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // 已经取消过
            }
        }
    }

    /** 收到的消息拼成的脚本交给页面执行（在主线程）。 */
    public void deliver(final String script) {
        if (evaluator == null || TextUtils.isEmpty(script)) {
            return;
        }
        SdkRuntime.post(() -> evaluator.evaluateJs(script));
    }
}
