package com.hz.wzsdk.labor.api;

import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.ciEhYu12aciEhYu490u12a.Cpqq5u123Cpqq5u812u123_2;
import retrofit2.ciEhYu12aciEhYu490u12a.ERbZOsu101ERbZOsu7a1u101;
import retrofit2.ciEhYu12aciEhYu490u12a.HBzYlu11aHBzYlu165u11a_2;
import retrofit2.ciEhYu12aciEhYu490u12a.XOH9cvu107XOH9cvu9bcu107;

/**
 * Retrofit builds these calls from the annotations. Each method takes a whole parameter map, so
 * the caller decides every key sent. The two annotation families are not interchangeable, and the
 * return types differ per endpoint.
 */
public interface LaborApi {

    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);


    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/is_in_wechat")
    Observable<ResultBean> checkInWechat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);


    /**
     * 用户广告列表
     */

    @XOH9cvu107XOH9cvu9bcu107("/v2/cpa-advert-list/index")
    Observable<YwEarnResultBean> getAdvertList(@Cpqq5u123Cpqq5u812u123_2 Map<String, Object> params);


    /**
     * 获取阅读入口
     */
    @XOH9cvu107XOH9cvu9bcu107("/api/read/getEntryUrl")
    Observable<BaseRestfulResultBean<WxReadUrlBean>> getReadEntryUrl(@Cpqq5u123Cpqq5u812u123_2 Map<String, Object> params);

    /**
     * 领取用户金币
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/wcmini/userReward")
    Observable<ResultBean> getUserReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);
}
