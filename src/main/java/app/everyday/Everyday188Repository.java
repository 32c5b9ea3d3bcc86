/*
 * Sends the daily 188 requests through AppContext.request, each wrapping a RequestParams string
 * under the single key "param" and naming the bean class the reply is parsed into. Each call
 * returns its HttpResponseBean directly, so the caller waits for the reply; RewardTask calls the
 * withdraw lottery request from its run() and posts the outcome to the main thread. Only fetchGain
 * keeps state, storing a successful reply in modelBean after pruning it by the SDK config.
 */
package app.everyday;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.params.RequestParams;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

public class Everyday188Repository {
    /**
     * Null until fetchGain first succeeds; a failed fetchGain leaves the previous value in place.
     */
    public Everyday188ModelBean modelBean;

    public HttpResponseBean fetchWithdrawLottery(String activityId) {
        Map<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", activityId);
        // The params are sent as one serialized string, with the activity id under "id".
        params.put("param", requestParams.toString());
        return AppContext.request("/app/channel/everyday188withdrawLottery", params, WithdrawLotteryResultBean.class);
    }

    public HttpResponseBean fetchGainTask() {
        Map<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        // No fields are set, but the empty params string is still sent under "param".
        params.put("param", requestParams.toString());
        return AppContext.request("/app/channel/everyday188GainTask", params, DialogBean.class);
    }

    public HttpResponseBean fetchGain() {
        Map<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        params.put("param", requestParams.toString());
        HttpResponseBean tResponseBean = AppContext.request("/app/channel/everyday188Gain", params, Everyday188ModelBean.class);
        if (tResponseBean.success()) {
            // Each success replaces modelBean. A disableSection of 1 clears answerTaskList, 2
            // clears cplList, and any other value keeps both lists.
            modelBean = (Everyday188ModelBean) tResponseBean.getDataBean();
            // Drop the list that the configured task type does not show
            if (((SdkConfigImpl) AppContext.instance).getDisableSection() == 1) {
                modelBean.answerTaskList = null;
            } else if (((SdkConfigImpl) AppContext.instance).getDisableSection() == 2) {
                modelBean.cplList = null;
            }
        }
        return tResponseBean;
    }

    public HttpResponseBean fetchGainReward(String taskId, String channelId) {
        Map<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        // taskId goes out as "id" and channelId as "type"; the reply is parsed with the same bean
        // as the withdraw lottery call.
        requestParams.put("id", taskId);
        requestParams.put("type", channelId);
        params.put("param", requestParams.toString());
        return AppContext.request("/app/channel/everyday188GainReward", params, WithdrawLotteryResultBean.class);
    }
}
