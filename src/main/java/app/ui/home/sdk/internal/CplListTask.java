package app.ui.home.sdk.internal;

import android.preference.PreferenceManager;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import java.util.HashMap;

/**
 * The request runs on whichever thread executes this task. The callback is always invoked later on
 * the main handler.
 */
public class CplListTask implements Runnable {
    public final OnResult callback;

    public CplListTask(ChannelApi channelApi, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        HttpResponseBean responseBean = AppContext.request("/app/channel/cplList", params, ListModelBean.class);
        if (responseBean.success()) {
            ListModelBean listContainer = (ListModelBean) responseBean.getDataBean();
            // Uses the same preference key as ChannelApi, so getSdkId falls back to this id while
            // no task list is cached.
            PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).edit().putString("obrevel_sdk_id", listContainer.obrevel_id).apply();
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A successful response with no tasks is reported as a failure, not as an
                    // empty success.
                    if (listContainer.list == null || listContainer.list.isEmpty()) {
                        callback.onFail("暂无可用任务");
                        return;
                    }

                    Gson gson = new Gson();
                    // The caller receives the list as a JSON string, not as objects.
                    String json = gson.toJson(listContainer.list);
                    callback.onSuccessObject(json);
                }
            });

        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Server messages are passed on with a "fail:" prefix.
                    callback.onFail("fail:" + responseBean.getMsg());
                }
            });
        }
    }
}
