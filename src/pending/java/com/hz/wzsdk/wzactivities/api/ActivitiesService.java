package com.hz.wzsdk.wzactivities.api;

import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.ciEhYu12aciEhYu490u12a.ERbZOsu101ERbZOsu7a1u101;
import retrofit2.ciEhYu12aciEhYu490u12a.HBzYlu11aHBzYlu165u11a_2;

/**
 * 活动相关的API服务
 */
public interface ActivitiesService extends WzApiService {

    /**
     * Every call sends one Map as its request body and returns an Observable of the untyped
     * ResultBean. Map keys are not checked when compiling, so each caller must supply the names
     * its endpoint expects and read the result out of ResultBean itself.
     */
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/checkpoint/rewardList")
    Observable<ResultBean> getCheckpointRewardList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * The method name and the path put the same words in reverse order: fakeFacai maps to
     * facai/fake. fakeJackpot and fakeAdDaySign follow the same pattern.
     */
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/facai/fake")
    Observable<ResultBean> fakeFacai(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * The /ad/ and /app/ path trees are separate. Moving a method to the other prefix changes
     * which endpoint it reaches, even if the rest of the path stays the same.
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/videoActivity/subsidyReward")
    Observable<ResultBean> getVideoSubsidyReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/cplVideo/reward")
    Observable<ResultBean> getCplVideoReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/ali/redBagGroup/check")
    Observable<ResultBean> checkRedBagGroup(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/rewardList")
    Observable<ResultBean> getJackpotRewardList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/cutDown/check")
    Observable<ResultBean> checkCutDown(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * rewardLuck is bound to luck/reward, while getLuckReward is bound to luck/getReward. The
     * names are close but the paths differ, so keep each method paired with its own path.
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/luck/reward")
    Observable<ResultBean> rewardLuck(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * newConfig, subsidyReward and videoCount sit directly under videoActivity. Only appList and
     * reward use the v2 segment.
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/videoActivity/newConfig")
    Observable<ResultBean> getVideoActivityNewConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * The method name adds AdWz to its name, but the path is simply luck/rewardNotice.
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/luck/rewardNotice")
    Observable<ResultBean> getAdWzLuckRewardNotice(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/cutDown/enterDetail")
    Observable<ResultBean> enterCutDownDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/yao/withdraw")
    Observable<ResultBean> withdrawYao(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/adDaySign/check")
    Observable<ResultBean> checkAdDaySign(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/jifu/withdraw")
    Observable<ResultBean> withdrawJifu(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * jifu and facai each have two separate paths, withdraw and withdrawToBalance. Each method is
     * bound to exactly one of them, so calling the wrong method reaches the other endpoint.
     */
    @HBzYlu11aHBzYlu165u11a_2("/app/api/jifu/withdrawToBalance")
    Observable<ResultBean> withdrawJifuToBalance(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/facai/withdrawToBalance")
    Observable<ResultBean> facaiWithdrawToBalance(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/rewardInfo")
    Observable<ResultBean> getJackpotRewardInfo(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/checkpoint/record")
    Observable<ResultBean> getCheckpointRecord(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/task")
    Observable<ResultBean> getJackpotTask(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/check")
    Observable<ResultBean> checkJackpot(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/adDaySign/report")
    Observable<ResultBean> reportAdDaySign(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * This path is under redBagConfig, not redBagGroup like the other red-bag calls, though both
     * sit under /app/api/ali.
     */
    @HBzYlu11aHBzYlu165u11a_2("/app/api/ali/redBagConfig/redCode")
    Observable<ResultBean> getRedBagRedCode(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/cplVideo/cfg")
    Observable<ResultBean> getCplVideoConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/ali/redBagGroup/enterDetail")
    Observable<ResultBean> enterRedBagGroupDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/cutDown/withdraw")
    Observable<ResultBean> withdrawCutDown(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/jifu/reward")
    Observable<ResultBean> getJifuReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/facai/detail")
    Observable<ResultBean> getFacaiDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/ali/redBagGroup/totalReward")
    Observable<ResultBean> getRedBagGroupTotalReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/facai/rewardList")
    Observable<ResultBean> getFacaiRewardList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/jifu/check")
    Observable<ResultBean> checkJifu(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/adDaySign/record")
    Observable<ResultBean> getAdDaySignRecord(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/report")
    Observable<ResultBean> reportJackpot(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/ali/redBagGroup/reward")
    Observable<ResultBean> claimRedBagGroupReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/checkpoint/cfg")
    Observable<ResultBean> getCheckpointConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/facai/report")
    Observable<ResultBean> reportFacai(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/yao/check")
    Observable<ResultBean> checkYao(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/yao/enterDetail")
    Observable<ResultBean> enterYaoDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/videoActivity/v2/appList")
    Observable<ResultBean> getVideoV2AppList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/checkpoint/reward")
    Observable<ResultBean> getCheckpointReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/luck/getReward")
    Observable<ResultBean> getLuckReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/videoActivity/videoCount")
    Observable<ResultBean> getVideoCount(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/luck/check")
    Observable<ResultBean> checkLuck(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/adDaySign/rewardList")
    Observable<ResultBean> getAdDaySignRewardList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/cplVideo/rewardList")
    Observable<ResultBean> getCplVideoRewardList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/cutDown/reward")
    Observable<ResultBean> getCutDownReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/videoActivity/v2/reward")
    Observable<ResultBean> getVideoV2Reward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/jifu/enterDetail")
    Observable<ResultBean> enterJifuDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    /**
     * jackpot has three distinct reward paths: getReward, rewardInfo and rewardList. Each is bound
     * to its own method here.
     */
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/getReward")
    Observable<ResultBean> getJackpotReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/jackpot/fake")
    Observable<ResultBean> fakeJackpot(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/adDaySign/fake")
    Observable<ResultBean> fakeAdDaySign(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/luck/config")
    Observable<ResultBean> getLuckConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/facai/withdraw")
    Observable<ResultBean> withdrawFacai(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

    @HBzYlu11aHBzYlu165u11a_2("/app/api/yao/reward")
    Observable<ResultBean> getYaoReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> requestBody);

}
