package app.theme.bridge.dispatch.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.net.core.AbstractModule;
import app.novel.net.core.ResultCode;
import app.novel.net.core.SchemeHandler;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

/**
 * 主题（夜间模式）的 scheme 分发器：getNightMode 答当前是否夜间模式，
 * setNightMode 按参数 nightmode（1/0）切换，存进宿主的皮肤存储（ServiceRegistry）。
 */
public class ThemeDispatcher extends AbstractModule {

    @Override
    public String getModuleName() {
        return "theme";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String name) {
        return null;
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
        try {
            if ("getNightMode".equals(action)) {
                JSONObject data = new JSONObject();
                data.put("nightmode", ServiceRegistry.isNightMode() ? 1 : 0);
                request.result = ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(data, 0));
                return true;
            }
            if ("setNightMode".equals(action)) {
                String value = request.getParam("nightmode");
                if (TextUtils.isEmpty(value)) {
                    request.result = ResultCode.SchemeResults.create(null, 202);
                    return false;
                }
                ServiceRegistry.getSkinStore().setState("1".equals(value), true);
                request.result = ResultCode.SchemeResults.report(reporter, request, ResultCode.SchemeResults.create(null, 0));
                return true;
            }
        } catch (JSONException e) {
            request.result = ResultCode.SchemeResults.create(null, 202);
            return false;
        }
        return skipDispatch(context, request, reporter);
    }
}
