/*
 * Wraps the two daily sign-in requests made through AppContext.request. requestSignIn fetches the
 * sign-in state and keeps it in signData, and claimReward asks for a box reward whose data is read
 * as OpenBoxResult.
 */
package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class DailySignModel {

    public DailySignModelBean signData;

    public HttpResponseBean requestSignIn(){
        HttpResponseBean bean = AppContext.request("/app/channel/dailySignIn",new HashMap<>(),DailySignModelBean.class);
        // signData is replaced only on success; a failed request leaves the earlier value in place
        // and returns the failed bean to the caller.
        if (bean.success()){
            signData = (DailySignModelBean) bean.getDataBean();
            // Channel type 2 gets no recommended tasks
            if (((SdkConfigImpl) AppContext.instance).getDisableSection()== 2){
                signData.recommend_list = null;
            }
        }
        return bean;
    }

    public HttpResponseBean claimReward(){
        return AppContext.request("/app/channel/signReward", new HashMap<>(), OpenBoxResult.class);
    }

    /**
     * Kept through code shrinking so the class and fields that the request is given as a Class
     * keep their names.
     */
    @Keep
    public static class OpenBoxResult{
        public String title;
        public String subtitle;
    }
}
