/*
 * Retrofit service for the xad backend, with paths under /ad, /user and /wz. Each method is a POST
 * whose JSON-less body is the given map, converted by whatever converter the Retrofit instance was
 * built with. Each reply comes back as an RxJava Observable of ResultBean, so callers read the
 * error flag and convert the payload themselves, as the presenters do.
 */
package com.hz.mobile.game.sdk.api2;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths start with a slash, so Retrofit resolves them against the host of its base URL and drops
 * any path the base URL carries. Parameter names such as keyword or xadApplyIds have no effect on
 * the request, since only the map contents become the body. Each Observable is cold: no HTTP call
 * is made until something subscribes to it, and each new subscription makes a new call.
 */
public interface AdApi {

    /**
     * 广告搜索v2
     */
    @POST("/wz/api/wz/search/v2/search")
    Observable<ResultBean> searchXad(@Body Map<String, Object> keyword);

    /**
     * XAD汇
     */
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> keyword);

    /**
     * 获取热门排行
     */
    @POST("/ad/api/wz/xad/rank/xad-list")
    Observable<ResultBean> getRankList(@Body Map<String, Object> xadApplyIds);

    /**
     * 我参与的XAD
     */
    @POST("/ad/api/wz/xad/playing-list")
    Observable<ResultBean> getPlayingList(@Body Map<String, Object> xadApplyIds);

    /**
     * 上传点击预览等数据
     */
    @POST("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> putStat(@Body Map<String, Object> params);

    /**
     * 收藏列表
     */
    @POST("/ad/api/wz/xad/fav/list")
    Observable<ResultBean> getFavList(@Body Map<String, Object> params);

    /**
     * 获取分类xad
     */
    @POST("/ad/api/wz/xad/type/list")
    Observable<ResultBean> getTypeList(@Body Map<String, Object> params);

    /**
     * 广告列表
     */
    @POST("/ad/api/wz/xad/list")
    Observable<ResultBean> getXadList(@Body Map<String, Object> params);

    /**
     * 用户排行
     */
    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserRankList(@Body Map<String, Object> params);

    /**
     * 获取xad详情数据
     */
    @POST("/ad/api/wz/xad/detail")
    Observable<ResultBean> getXadDetail(@Body Map<String, Object> params);

    /**
     * 奖励记录
     */
    @POST("/ad/api/wz/xad/reward")
    Observable<ResultBean> reward(@Body Map<String, Object> params);

    /**
     * 获取另一个xad
     */
    @POST("/ad/api/wz/task/oneXad")
    Observable<ResultBean> getOneXad(@Body Map<String, Object> params);

    /**
     * 收藏apply
     */
    @POST("/ad/api/wz/xad/fav")
    Observable<ResultBean> favXad(@Body Map<String, Object> params);

    /**
     * 检测XAD
     */
    @POST("/ad/api/wz/xad/check")
    Observable<ResultBean> checkXad(@Body Map<String, Object> params);

}
