package app.ui.home.sdk.internal;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.util.text.TextBuilder;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.list.ListModelBean;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The request runs on the calling thread, and every callback is posted to the main handler.
 */
public class ChannelTaskLoader implements Runnable {
    public final OnResult callback;

    public ChannelTaskLoader(ChannelApi dataModel, OnResult resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        final HttpResponseBean response = AppContext.requestJson("/app/channel/cplListOngoing", new HashMap(), ListModelBean.class);
        if (response.success()) {
            final ListModelBean taskListModel = (ListModelBean) response.getDataBean();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
            // The id is stored before the list is checked, so it is saved even when no tasks come
            // back.
            preferences.edit().putString("obrevel_sdk_id", taskListModel.obrevel_id).apply();

            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty list is reported as a failure, not as an empty success.
                    if (taskListModel.list == null || taskListModel.list.isEmpty()) {
                        callback.onFail("\u6682\u65e0\u53ef\u7528\u4efb\u52a1");
                    } else {
                        // On success the list is passed on as a JSON string.
                        callback.onSuccessObject(new Gson().toJson(taskListModel.list));
                    }
                }
            });
        } else {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The failure text is "fail:" followed by the server message.
                    callback.onFail(TextBuilder.of("fail:").append(response.getMsg()).toString());
                }
            });
        }
    }
}
