/*
 * Fetches a feedback record by id, then posts a feedback form that refers to it. fetchFeedback
 * stores the returned bean in the feedback field, and uploadFeedback reads that field for the
 * record id. fetchFeedback must therefore succeed before uploadFeedback is called.
 */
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

    public HttpResponseBean fetchFeedback(String id) {
        HashMap body = new HashMap();
        RequestParams params = new RequestParams();
        params.put("id", id);
        body.put("param", params.toString());
        HttpResponseBean response = AppContext.postRequest("/app/channel/cplFeedback", body, CplFeedbackBean.class);
        // Only a successful response replaces the stored feedback. On failure the previous value
        // stays, and the response is still returned for the caller to inspect.
        if (response.success()) {
            this.feedback = (CplFeedbackBean) response.getDataBean();
        }
        return response;
    }

    public Bundle uploadFeedback(Map<String, String> map, String gameAccount, int reason, String moreInfo) {
        String message;
        Bundle bundle = new Bundle();
        Map signedParams = AppContext.signParams(map);
        HashMap body = new HashMap();
        body.put("id", this.feedback.id);
        body.put("game_account", gameAccount);
        // The reason code is sent as text, so 3 becomes "3".
        body.put("reason", "" + reason);
        body.put("more_info", moreInfo);
        JSONObject result = AppContext.postForJson(AppContext.getBaseUrl() + "/app/channel/uploadCplFeedback", body, signedParams);
        if (result != null) {
            // Success means exactly the string code "200". Any other code leaves ISSUCCESS unset,
            // so getBoolean reads false, but the server's msg is still passed back.
            if ("200".equals(result.optString("code"))) {
                bundle.putBoolean("ISSUCCESS", true);
                AppContext.onUploadSuccess(signedParams);
            }
            message = result.optString("msg");
        } else {
            // A null result is treated as a timeout and gets a fixed local message instead of a
            // server one.
            message = "上传超时,请确认网速正常";
        }
        bundle.putString("msg", message);
        return bundle;
    }
}
