/*
 * Declares the Retrofit endpoints of the activities feature: every method is a POST whose body is
 * the given map, serialized by whatever converter the Retrofit instance was built with, and whose
 * reply is read as a ResultBean. Paths fall under two roots, /app/api and /ad/api, and because
 * each path starts with a slash Retrofit resolves it against the host of the base URL, dropping
 * any path the base URL carries. Calls are lazy: nothing is sent until the returned Observable is
 * subscribed, and each subscription sends a fresh request. The interface holds no state, so any
 * order of calls is left to callers and the server.
 */
package com.hz.wzsdk.wzactivities.api;

import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 活动相关的API服务
 */
public interface ActivitiesService extends WzApiService {

    /**
     * Checkpoint endpoints (rewardList, record, cfg, reward) sit under
     * /app/api/wz/activity/checkpoint but are spread through the interface rather than grouped, so
     * search by path prefix when changing one.
     */
    @POST("/app/api/wz/activity/checkpoint/rewardList")
    Observable<ResultBean> getCheckpointRewardList(@Body Map<String, Object> requestBody);

    /**
     * Facai calls use /app/api/wz/facai with six paths: fake, withdrawToBalance, detail,
     * rewardList, report and withdraw.
     */
    @POST("/app/api/wz/facai/fake")
    Observable<ResultBean> fakeFacai(@Body Map<String, Object> requestBody);

    /**
     * Video activity paths sit under /ad/api/wz/videoActivity; two of them, appList and reward,
     * add a v2 segment to the path.
     */
    @POST("/ad/api/wz/videoActivity/subsidyReward")
    Observable<ResultBean> getVideoSubsidyReward(@Body Map<String, Object> requestBody);

    /**
     * cplVideo has three paths here (reward, cfg, rewardList), all below /app/api/wz/cplVideo.
     */
    @POST("/app/api/wz/cplVideo/reward")
    Observable<ResultBean> getCplVideoReward(@Body Map<String, Object> requestBody);

    /**
     * Red bag group calls go to /app/api/ali/redBagGroup (check, enterDetail, totalReward,
     * reward), while getRedBagRedCode uses the sibling redBagConfig path under the same ali root.
     */
    @POST("/app/api/ali/redBagGroup/check")
    Observable<ResultBean> checkRedBagGroup(@Body Map<String, Object> requestBody);

    /**
     * Jackpot has the most endpoints, seven, all under the /ad/api root: rewardList, rewardInfo,
     * task, check, report, getReward and fake.
     */
    @POST("/ad/api/wz/jackpot/rewardList")
    Observable<ResultBean> getJackpotRewardList(@Body Map<String, Object> requestBody);

    /**
     * cutDown, jifu and yao paths leave out the wz segment used by most others, for example
     * /app/api/cutDown/check, so these paths cannot be built from one shared prefix.
     */
    @POST("/app/api/cutDown/check")
    Observable<ResultBean> checkCutDown(@Body Map<String, Object> requestBody);

    /**
     * Luck has both luck/reward (this method) and luck/getReward (getLuckReward); the method names
     * are close but the server paths differ, so swapping them calls a different endpoint.
     */
    @POST("/ad/api/wz/luck/reward")
    Observable<ResultBean> rewardLuck(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/videoActivity/newConfig")
    Observable<ResultBean> getVideoActivityNewConfig(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/luck/rewardNotice")
    Observable<ResultBean> getAdWzLuckRewardNotice(@Body Map<String, Object> requestBody);

    @POST("/app/api/cutDown/enterDetail")
    Observable<ResultBean> enterCutDownDetail(@Body Map<String, Object> requestBody);

    @POST("/app/api/yao/withdraw")
    Observable<ResultBean> withdrawYao(@Body Map<String, Object> requestBody);

    /**
     * Day-sign endpoints (check, report, record, rewardList, fake) share /ad/api/wz/adDaySign on
     * the ad root, not the app root.
     */
    @POST("/ad/api/wz/adDaySign/check")
    Observable<ResultBean> checkAdDaySign(@Body Map<String, Object> requestBody);

    @POST("/app/api/jifu/withdraw")
    Observable<ResultBean> withdrawJifu(@Body Map<String, Object> requestBody);

    /**
     * Of the withdrawal paths here, only jifu and facai have a withdrawToBalance variant, each on
     * its own path, so the two are not interchangeable.
     */
    @POST("/app/api/jifu/withdrawToBalance")
    Observable<ResultBean> withdrawJifuToBalance(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/facai/withdrawToBalance")
    Observable<ResultBean> facaiWithdrawToBalance(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/jackpot/rewardInfo")
    Observable<ResultBean> getJackpotRewardInfo(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/activity/checkpoint/record")
    Observable<ResultBean> getCheckpointRecord(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/jackpot/task")
    Observable<ResultBean> getJackpotTask(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/jackpot/check")
    Observable<ResultBean> checkJackpot(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/adDaySign/report")
    Observable<ResultBean> reportAdDaySign(@Body Map<String, Object> requestBody);

    @POST("/app/api/ali/redBagConfig/redCode")
    Observable<ResultBean> getRedBagRedCode(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/cplVideo/cfg")
    Observable<ResultBean> getCplVideoConfig(@Body Map<String, Object> requestBody);

    @POST("/app/api/ali/redBagGroup/enterDetail")
    Observable<ResultBean> enterRedBagGroupDetail(@Body Map<String, Object> requestBody);

    @POST("/app/api/cutDown/withdraw")
    Observable<ResultBean> withdrawCutDown(@Body Map<String, Object> requestBody);

    @POST("/app/api/jifu/reward")
    Observable<ResultBean> getJifuReward(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/facai/detail")
    Observable<ResultBean> getFacaiDetail(@Body Map<String, Object> requestBody);

    @POST("/app/api/ali/redBagGroup/totalReward")
    Observable<ResultBean> getRedBagGroupTotalReward(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/facai/rewardList")
    Observable<ResultBean> getFacaiRewardList(@Body Map<String, Object> requestBody);

    @POST("/app/api/jifu/check")
    Observable<ResultBean> checkJifu(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/adDaySign/record")
    Observable<ResultBean> getAdDaySignRecord(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/jackpot/report")
    Observable<ResultBean> reportJackpot(@Body Map<String, Object> requestBody);

    @POST("/app/api/ali/redBagGroup/reward")
    Observable<ResultBean> claimRedBagGroupReward(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/activity/checkpoint/cfg")
    Observable<ResultBean> getCheckpointConfig(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/facai/report")
    Observable<ResultBean> reportFacai(@Body Map<String, Object> requestBody);

    @POST("/app/api/yao/check")
    Observable<ResultBean> checkYao(@Body Map<String, Object> requestBody);

    @POST("/app/api/yao/enterDetail")
    Observable<ResultBean> enterYaoDetail(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/videoActivity/v2/appList")
    Observable<ResultBean> getVideoV2AppList(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/activity/checkpoint/reward")
    Observable<ResultBean> getCheckpointReward(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/luck/getReward")
    Observable<ResultBean> getLuckReward(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/videoActivity/videoCount")
    Observable<ResultBean> getVideoCount(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/luck/check")
    Observable<ResultBean> checkLuck(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/adDaySign/rewardList")
    Observable<ResultBean> getAdDaySignRewardList(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/cplVideo/rewardList")
    Observable<ResultBean> getCplVideoRewardList(@Body Map<String, Object> requestBody);

    @POST("/app/api/cutDown/reward")
    Observable<ResultBean> getCutDownReward(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/videoActivity/v2/reward")
    Observable<ResultBean> getVideoV2Reward(@Body Map<String, Object> requestBody);

    @POST("/app/api/jifu/enterDetail")
    Observable<ResultBean> enterJifuDetail(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/jackpot/getReward")
    Observable<ResultBean> getJackpotReward(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/jackpot/fake")
    Observable<ResultBean> fakeJackpot(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/adDaySign/fake")
    Observable<ResultBean> fakeAdDaySign(@Body Map<String, Object> requestBody);

    @POST("/ad/api/wz/luck/config")
    Observable<ResultBean> getLuckConfig(@Body Map<String, Object> requestBody);

    @POST("/app/api/wz/facai/withdraw")
    Observable<ResultBean> withdrawFacai(@Body Map<String, Object> requestBody);

    /**
     * As with every method here, passing a null map makes Retrofit throw an
     * IllegalArgumentException instead of sending an empty body, so callers with no fields pass an
     * empty map.
     */
    @POST("/app/api/yao/reward")
    Observable<ResultBean> getYaoReward(@Body Map<String, Object> requestBody);

}
