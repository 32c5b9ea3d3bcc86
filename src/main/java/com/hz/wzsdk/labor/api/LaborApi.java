/*
 * Declares the labor module's Retrofit endpoints. Each one returns an RxJava Observable for a
 * discovery list, an in-WeChat check, a CPA advert list, a reading entry URL or a user reward.
 * POST calls send the parameter map as the JSON body, and GET calls spread it into query
 * parameters.
 */
package com.hz.wzsdk.labor.api;

import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.GET;

public interface LaborApi {

    /**
     * These paths start with a slash, so Retrofit resolves each one against the host of its base
     * URL and drops any path segment that the base URL carries.
     */
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> params);


    @POST("/app/api/wz/app/is_in_wechat")
    Observable<ResultBean> checkInWechat(@Body Map<String, Object> params);


    /**
     * 用户广告列表
     */

    @GET("/v2/cpa-advert-list/index")
    Observable<YwEarnResultBean> getAdvertList(@QueryMap Map<String, Object> params);


    /**
     * 获取阅读入口
     */
    @GET("/api/read/getEntryUrl")
    Observable<BaseRestfulResultBean<WxReadUrlBean>> getReadEntryUrl(@QueryMap Map<String, Object> params);

    /**
     * 领取用户金币
     */
    @POST("/ad/api/wz/wcmini/userReward")
    Observable<ResultBean> getUserReward(@Body Map<String, Object> params);
}
