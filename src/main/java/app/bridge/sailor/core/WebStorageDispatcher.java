package app.bridge.sailor.core;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.sailor.delegate.handler.ValueReceiver;
import app.novel.net.core.AbstractModule;
import app.novel.net.core.ResultCode;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

/**
 * 页面的 "browser" 分发器：动作 setWebStorage 按参数 enable（1/true 为开）开关本页的网页存储，
 * getWebStorage 答当前是否开着。开关交给容器的接收方（它去改网页设置）。
 */
public class WebStorageDispatcher extends AbstractModule {

    public final ValueReceiver<Boolean> receiver;
    /** 最近一次设的开关；没设过时为开。 */
    public volatile boolean webStorageEnabled = true;

    public WebStorageDispatcher(ValueReceiver<Boolean> receiver) {
        this.receiver = receiver;
    }

    @Override
    public String getModuleName() {
        return "browser";
    }

    @Override
    public boolean handleCall(Context context, SchemeRequest request, UbcReporter reporter) {
        String action = request.getData(false);
        if (TextUtils.isEmpty(action)) {
            request.result = ResultCode.SchemeResults.create(null, 201);
            return false;
        }
        if (request.handled) {
            return true;
        }
        if ("setWebStorage".equals(action)) {
            String value = request.getParam("enable");
            if (TextUtils.isEmpty(value)) {
                request.result = ResultCode.SchemeResults.create(null, 202);
                return false;
            }
            boolean enable = "1".equals(value) || "true".equalsIgnoreCase(value);
            webStorageEnabled = enable;
            if (receiver != null) {
                receiver.onResult(enable);
            }
            ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(null, 0));
            return true;
        }
        if ("getWebStorage".equals(action)) {
            try {
                JSONObject data = new JSONObject();
                data.put("enable", webStorageEnabled ? 1 : 0);
                ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(data, 0));
                return true;
            } catch (JSONException e) {
                request.result = ResultCode.SchemeResults.create(null, 202);
                return false;
            }
        }
        return skipDispatch(context, request, reporter);
    }
}
