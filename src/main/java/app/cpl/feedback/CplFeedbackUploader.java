package app.cpl.feedback;

import app.imagezoom.config.AppContext;
import app.params.RequestParams;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.CplFeedbackBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CplFeedbackUploader {
    public CplFeedbackBean feedback;

    /**
     * The feedback bean is stored only on success; after a failure the earlier value stays.
     */
    public HttpResponseBean fetchFeedback(String id) {
        HashMap hashMap = new HashMap();
        RequestParams params = new RequestParams();
        params.put("id", id);
        hashMap.put("param", params.toString());
        HttpResponseBean response = AppContext.postRequest("/app/channel/cplFeedback", hashMap, CplFeedbackBean.class);
        if (response.success()) {
            this.feedback = (CplFeedbackBean) response.getDataBean();
        }
        return response;
    }

    /**
     * Requires a prior successful fetchFeedback, since feedback.id is read here and a null
     * feedback throws.
     */
    public Bundle uploadFeedback(Map<String, String> map, String gameAccount, int reason, String moreInfo) {
        String message;
        Bundle bundle = new Bundle();
        Map signedParams = AppContext.signParams(map);
        HashMap hashMap = new HashMap();
        hashMap.put("id", this.feedback.id);
        hashMap.put("game_account", gameAccount);
        hashMap.put("reason", "" + reason);
        hashMap.put("more_info", moreInfo);
        JSONObject jSONObject = AppContext.postForJson(AppContext.getBaseUrl() + "/app/channel/uploadCplFeedback", hashMap, signedParams);
        // ISSUCCESS is set only for code "200". The server msg is returned either way, and a null
        // response yields a fixed timeout message.
        if (jSONObject != null) {
            if ("200".equals(jSONObject.optString("code"))) {
                bundle.putBoolean("ISSUCCESS", true);
                AppContext.onUploadSuccess(signedParams);
            }
            message = jSONObject.optString("msg");
        } else {
            message = "上传超时,请确认网速正常";
        }
        bundle.putString("msg", message);
        return bundle;
    }
}
