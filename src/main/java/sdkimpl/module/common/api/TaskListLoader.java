package sdkimpl.module.common.api;

import android.preference.PreferenceManager;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.ui.home.sdk.internal.ChannelApi;

import com.google.gson.Gson;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;

import java.util.HashMap;

/**
 * Loads one task list of the Obrevel API on the calling thread and reports on the main handler:
 * the list as a JSON string, "暂无可用任务" for an empty list, or "fail:" plus the server message.
 * The SDK id that comes back is saved like ChannelApi does.
 */
abstract class TaskListLoader implements Runnable {

    public final ChannelApi client;
    public final OnResult callback;

    TaskListLoader(ChannelApi client, OnResult callback) {
        this.client = client;
        this.callback = callback;
    }

    /** API path of the list. */
    abstract String path();

    @Override
    public void run() {
        final HttpResponseBean response = AppContext.request(path(), new HashMap<String, String>(), ListModelBean.class);
        if (response.success() && response.getDataBean() != null) {
            final ListModelBean model = (ListModelBean) response.getDataBean();
            PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).edit()
                    .putString("obrevel_sdk_id", model.obrevel_id).apply();
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (model.list == null || model.list.isEmpty()) {
                        callback.onFail("暂无可用任务");
                    } else {
                        callback.onSuccessObject(new Gson().toJson(model.list));
                    }
                }
            });
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail("fail:" + response.getMsg());
                }
            });
        }
    }
}
