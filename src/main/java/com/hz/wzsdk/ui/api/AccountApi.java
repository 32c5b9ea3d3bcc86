package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user's account: user info, gold exchange and fund details. The paths are the ones the
 * other services of the app use for the same requests.
 */
public interface AccountApi {

    // 用户信息
    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> params);

    // 金币兑换配置
    @POST("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> getExchangeConfig(@Body Map<String, Object> params);

    // 兑换记录
    @POST("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeRecords(@Body Map<String, Object> params);

    // 金币兑换
    @POST("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> params);

    // 资金明细列表
    @POST("/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@Body Map<String, Object> params);
}
