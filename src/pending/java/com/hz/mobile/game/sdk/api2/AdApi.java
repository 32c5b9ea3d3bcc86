package com.hz.mobile.game.sdk.api2;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.ciEhYu12aciEhYu490u12a.ERbZOsu101ERbZOsu7a1u101;
import retrofit2.ciEhYu12aciEhYu490u12a.HBzYlu11aHBzYlu165u11a_2;

/**
 * Every endpoint takes one map of request parameters and returns an Observable of ResultBean.
 * Callers check getError and convert the payload with getJavaBean themselves. The presenters shown
 * build the map with HttpParamUtils.buildRequestParams, even when it is empty, as for getOneXad.
 * reward expects pageNum and pageSize. Parameter names such as keyword or xadApplyIds do not
 * restrict which keys a caller puts in the map.
 */
public interface AdApi {

    /**
     * 广告搜索v2
     */
    @HBzYlu11aHBzYlu165u11a_2("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchXad(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> keyword);

    /**
     * XAD汇
     */
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> keyword);

    /**
     * 获取热门排行
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/rank/xad-list")
    Observable<ResultBean> getRankList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> xadApplyIds);

    /**
     * 我参与的XAD
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/playing-list")
    Observable<ResultBean> getPlayingList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> xadApplyIds);

    /**
     * 上传点击预览等数据
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> putStat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 收藏列表
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/fav/list")
    Observable<ResultBean> getFavList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 获取分类xad
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/type/list")
    Observable<ResultBean> getTypeList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 广告列表
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/list")
    Observable<ResultBean> getXadList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 用户排行
     */
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 获取xad详情数据
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/detail")
    Observable<ResultBean> getXadDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 奖励记录
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/reward")
    Observable<ResultBean> reward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 获取另一个xad
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/task/oneXad")
    Observable<ResultBean> getOneXad(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 收藏apply
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/fav")
    Observable<ResultBean> favXad(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /**
     * 检测XAD
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/xad/check")
    Observable<ResultBean> checkXad(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

}
