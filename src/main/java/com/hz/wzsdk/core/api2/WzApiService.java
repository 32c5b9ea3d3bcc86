/*
 * Declares the Retrofit endpoints of the SDK's backend. Each method maps to one POST path and
 * returns an RxJava Observable that emits the parsed ResultBean. All methods but uploadLogFile
 * send a Map as the request body, serialized by whatever converter the Retrofit instance is built
 * with. uploadLogFile instead sends a multipart part and fills devId into its URL. No request goes
 * out until the Observable is subscribed, and the methods share no state, so they can be called in
 * any order.
 */
package com.hz.wzsdk.core.api2;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries. With a base URL ending in /v1/, queryCrazyEarnRecord still
 * goes to /app/api/wz/activity/crazyEarn/record on that host, with no /v1 in the path.
 */
public interface WzApiService {
    /**
     * 疯狂赚钱收益记录
     */
    @POST("/app/api/wz/activity/crazyEarn/record")
    Observable<ResultBean> queryCrazyEarnRecord(@Body Map<String, Object> params);

    /**
     * This path sits under /ad, while listAppTasks posts to the same task/v2/list suffix under
     * /app. The two are distinct routes, and swapping one method for the other changes which
     * prefix is hit.
     */
    @POST("/ad/api/wz/task/v2/list")
    Observable<ResultBean> listAdTasks(@Body Map<String, Object> params);

    /**
     * The params map becomes the whole request body. Keys and value types are not checked here, so
     * a misspelled key or an empty map reaches the server unchanged.
     */
    @POST("/app/api/wz/activity/inviteAct/cfg")
    Observable<ResultBean> getInviteActConfig(@Body Map<String, Object> params);

    /**
     * 新人弹窗配置接口
     */
    @POST("/app/api/wz/activity/newer/popup-cfg")
    Observable<ResultBean> getNewerPopupConfig(@Body Map<String, Object> params);

    /**
     * 获取新人浮窗配置信息
     */
    @POST("/app/api/wz/activity/newer/float-cfg")
    Observable<ResultBean> getNewerFloatConfig(@Body Map<String, Object> params);

    /**
     * 卷包配置
     */
    @POST("/app/api/wz/activity/crazyEarn/bagCfg")
    Observable<ResultBean> getCrazyEarnBagConfig(@Body Map<String, Object> params);

    /**
     * 开屏统计
     */
    @POST("/user/api/wz/user/msgSplash/stat")
    Observable<ResultBean> reportMsgSplashStat(@Body Map<String, Object> params);

    /**
     * The v2 segment is part of the literal path, so moving to another version means editing this
     * annotation; no version is added anywhere else in this interface.
     */
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> listDiscoveryMessages(@Body Map<String, Object> params);

    /**
     * This method, verifyEid, checkEidCertification and queryEidVerify all sit under
     * /user/api/wz/user/eid/, and each route is matched character for character, including the
     * segments verifie and queryVerifie.
     */
    @POST("/user/api/wz/user/eid/certification")
    Observable<ResultBean> submitEidCertification(@Body Map<String, Object> params);

    /**
     * 获取裂变配置信息
     */
    @POST("/app/api/wz/fission/cfg")
    Observable<ResultBean> getFissionConfig(@Body Map<String, Object> params);

    /**
     * 游戏礼金 配置
     */
    @POST("/app/api/wz/activity/gameGift/cfg")
    Observable<ResultBean> getGameGiftConfig(@Body Map<String, Object> params);

    /**
     * Shares the /app/api/wz/activity/sign/v2/ prefix with claimSignReward, so both must change
     * together if that version segment moves.
     */
    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignConfig(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/eid/verifie")
    Observable<ResultBean> verifyEid(@Body Map<String, Object> params);

    /**
     * 埋点上报 - 安装上报
     */
    @POST("/user/api/wz/package/install")
    Observable<ResultBean> reportPackageInstall(@Body Map<String, Object> params);

    /**
     * Sits under /activity/newer/ together with getNewerConfig, the popup and float config calls
     * and applyNewerWithdraw.
     */
    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> getNewerReward(@Body Map<String, Object> params);

    /**
     * A non-2xx HTTP status reaches subscribers as an HttpException through onError, not as a
     * ResultBean. The same holds for network failures, so callers must handle the error callback
     * as well as any status inside ResultBean.
     */
    @POST("/user/api/wz/user/exc-gold")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> params);

    /**
     * 发送验证码
     */
    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendVerificationCode(@Body Map<String, Object> params);

    /**
     * Distinct from applyUserWithdraw, which posts under /user/api/wz/user/withdraw/ rather than
     * /app/api/wz/activity/newer/.
     */
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> applyNewerWithdraw(@Body Map<String, Object> params);

    @POST("/app/api/wz/recApp/report")
    Observable<ResultBean> reportRecApp(@Body Map<String, Object> params);

    /**
     * 下载更新信息
     */
    @POST("/app/api/wz/app/version/check")
    Observable<ResultBean> checkAppVersion(@Body Map<String, Object> params);

    /**
     * One of three rewardMore routes, alongside listRewardMoreTasks and getRewardMoreConfig, all
     * under /app/api/wz/activity/rewardMore/.
     */
    @POST("/app/api/wz/activity/rewardMore/record")
    Observable<ResultBean> listRewardMoreRecords(@Body Map<String, Object> params);

    @POST("/user/api/wz/blackUser/black-info")
    Observable<ResultBean> getBlackUserInfo(@Body Map<String, Object> params);

    @POST("/user/api/wz/core/group/check")
    Observable<ResultBean> checkCoreGroup(@Body Map<String, Object> params);

    /**
     * Shares /app/api/wz/single/activity/ with fakeSingleActivity; only the last segment tells
     * them apart.
     */
    @POST("/app/api/wz/single/activity/check")
    Observable<ResultBean> checkSingleActivity(@Body Map<String, Object> params);

    /**
     * 获取流量分配策略
     */
    @POST("/ad/api/wz/flowPolicy/segment")
    Observable<ResultBean> getFlowPolicySegment(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> listHotRank(@Body Map<String, Object> params);

    /**
     * 领取奖励
     */
    @POST("/ad/api/wz/userValue/popup/getReward")
    Observable<ResultBean> getUserValuePopupReward(@Body Map<String, Object> params);

    /**
     * One of the kankan routes under /ad/api/wz/kankan/, with config, rewardList, userRewardList
     * and reward as the other segments.
     */
    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/v3/cfg")
    Observable<ResultBean> getAppConfigV3(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/value/reward-notice")
    Observable<ResultBean> getValueRewardNotice(@Body Map<String, Object> params);

    /**
     * Posts to /user/api/wz/user/check. Despite the similar name, checkCoreGroup uses
     * /user/api/wz/core/group/check.
     */
    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> params);

    /**
     * Pairs by prefix with checkKankan. Each Observable is cold, so subscribing twice sends this
     * request twice.
     */
    @POST("/ad/api/wz/kankan/reward")
    Observable<ResultBean> claimKankanReward(@Body Map<String, Object> params);

    /**
     * 分享上报
     */
    @POST("/app/api/wz/app/share/stat")
    Observable<ResultBean> reportAppShareStat(@Body Map<String, Object> params);

    /**
     * 升级上报
     */
    @POST("/app/api/wz/app/upgrade/stat")
    Observable<ResultBean> reportAppUpgradeStat(@Body Map<String, Object> params);

    @POST("/user/api/wz/whiteUser/white-info")
    Observable<ResultBean> getWhiteUserInfo(@Body Map<String, Object> params);

    @POST("/app/api/wz/float/ball/cfg")
    Observable<ResultBean> getFloatBallConfig(@Body Map<String, Object> params);

    /**
     * 提现页配置
     */
    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawConfig(@Body Map<String, Object> params);

    /**
     * Posts to /app/api/wz/commonCfg with no further segment, unlike most config routes here,
     * which end in cfg after their own path.
     */
    @POST("/app/api/wz/commonCfg")
    Observable<ResultBean> getCommonConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/ipAnalysis/stat")
    Observable<ResultBean> reportIpAnalysisStat(@Body Map<String, Object> params);

    @POST("/app/api/wz/recApp/cfg")
    Observable<ResultBean> getRecAppConfig(@Body Map<String, Object> params);

    /**
     * 签到活动领取
     */
    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> claimSignReward(@Body Map<String, Object> params);

    /**
     * This is the only route under /ch/api/ch/. It shares the host of every other call, because
     * the leading slash replaces the base URL path.
     */
    @POST("/ch/api/ch/mark/check")
    Observable<ResultBean> checkChannelMark(@Body Map<String, Object> params);

    /**
     * 小说领礼金 查询领取记录
     */
    @POST("/app/api/wz/activity/novelGift/record")
    Observable<ResultBean> listNovelGiftRecords(@Body Map<String, Object> params);

    /**
     * webview配置
     */
    @POST("/app/api/wz/webview/cfg")
    Observable<ResultBean> getWebviewConfig(@Body Map<String, Object> params);

    /**
     * Two logout routes exist: this one under /app/api/wz/app/, and logoutUser under
     * /user/api/wz/user/. Calling one does not call the other.
     */
    @POST("/app/api/wz/app/app_logout")
    Observable<ResultBean> logoutApp(@Body Map<String, Object> params);

    @POST("/user/api/wz/report/play")
    Observable<ResultBean> reportPlay(@Body Map<String, Object> params);

    /**
     * 获取节点信息
     */
    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> listNodes(@Body Map<String, Object> params);

    /**
     * 疯狂赚钱配置
     */
    @POST("/app/api/wz/activity/crazyEarn/cfg")
    Observable<ResultBean> getCrazyEarnConfig(@Body Map<String, Object> params);

    @POST("/user/api/wz/payment/bind/report")
    Observable<ResultBean> reportPaymentBind(@Body Map<String, Object> params);

    /**
     * This path differs from reportXadPutStat only in the yad segment.
     */
    @POST("/ad/api/wz/yad/put-stat")
    Observable<ResultBean> reportYadPutStat(@Body Map<String, Object> params);

    /**
     * 游戏礼金
     */
    @POST("/app/api/wz/activity/gameGift/record")
    Observable<ResultBean> listGameGiftRecords(@Body Map<String, Object> params);

    /**
     * 身份认证状态查询
     */
    @POST("/user/api/wz/user/eid/queryVerifie")
    Observable<ResultBean> queryEidVerify(@Body Map<String, Object> params);

    /**
     * 验证是否绑定微信号
     */
    @POST("/user/api/wz/user/check-wx-bind")
    Observable<ResultBean> checkWxBind(@Body Map<String, Object> params);

    /**
     * Paired by prefix with checkCoreGroup under /user/api/wz/core/group/.
     */
    @POST("/user/api/wz/core/group/report")
    Observable<ResultBean> reportCoreGroup(@Body Map<String, Object> params);

    /**
     * One of two registration routes; registerByOneKey uses onekey-register under the same
     * /user/api/wz/user/ prefix.
     */
    @POST("/user/api/wz/user/sms-register")
    Observable<ResultBean> registerBySms(@Body Map<String, Object> params);

    /**
     * 获取设置开屏的状态
     */
    @POST("/user/api/wz/user/msgSplash/cfg")
    Observable<ResultBean> getMsgSplashConfig(@Body Map<String, Object> params);

    /**
     * 看看赚元宝 - 配置
     */
    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/antiFraudCfg")
    Observable<ResultBean> getAntiFraudConfig(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/rewardMore/taskList")
    Observable<ResultBean> listRewardMoreTasks(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyUserWithdraw(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/onekey-register")
    Observable<ResultBean> registerByOneKey(@Body Map<String, Object> params);

    /**
     * The /app counterpart of listAdTasks.
     */
    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> listAppTasks(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/value/get-reward")
    Observable<ResultBean> claimValueReward(@Body Map<String, Object> params);

    /**
     * 小说礼金配置
     */
    @POST("/app/api/wz/activity/novelGift/cfg")
    Observable<ResultBean> getNovelGiftConfig(@Body Map<String, Object> params);

    /**
     * 用户价值弹窗检测是否有权限
     */
    @POST("/ad/api/wz/userValue/popup/check")
    Observable<ResultBean> checkUserValuePopup(@Body Map<String, Object> params);

    /**
     * 看看赚元宝 - 列表
     */
    @POST("/ad/api/wz/kankan/userRewardList")
    Observable<ResultBean> listKankanUserRewards(@Body Map<String, Object> params);

    @POST("/user/api/file/log/upload/{devId}")
    @Multipart
    Observable<ResultBean> uploadLogFile(@Path("devId") String devId, @Part MultipartBody.Part body);

    /**
     * listMoreEnter uses the moreList segment under the same /app/api/wz/enter/ prefix.
     */
    @POST("/app/api/wz/enter/list")
    Observable<ResultBean> listEnter(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/share/cfg")
    Observable<ResultBean> getAppShareConfig(@Body Map<String, Object> params);

    /**
     * 用户价值弹窗上报
     */
    @POST("/ad/api/wz/userValue/popup/report")
    Observable<ResultBean> reportUserValuePopup(@Body Map<String, Object> params);

    @POST("/user/api/wz/package/openBarrierFree")
    Observable<ResultBean> openBarrierFree(@Body Map<String, Object> params);

    @POST("/user/api/wz/brushReport/bannerTime")
    Observable<ResultBean> reportBannerTime(@Body Map<String, Object> params);

    /**
     * Posts under /app/api/ali/ rather than /app/api/wz/, as getAliDaily does.
     */
    @POST("/app/api/ali/activity/dailyReport")
    Observable<ResultBean> reportAliDaily(@Body Map<String, Object> params);

    /**
     * Sits under /user/api/wz/ali/, a different prefix from the two daily ali routes under
     * /app/api/ali/.
     */
    @POST("/user/api/wz/ali/receiveAuthCode")
    Observable<ResultBean> receiveAliAuthCode(@Body Map<String, Object> params);

    @POST("/app/api/wz/task/report")
    Observable<ResultBean> reportTask(@Body Map<String, Object> params);

    @POST("/app/api/wz/recApp/list")
    Observable<ResultBean> listRecApps(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/contentDetail")
    Observable<ResultBean> getContentDetail(@Body Map<String, Object> params);

    /**
     * Paired with getCrazyEarnBagConfig under /activity/crazyEarn/, next to the crazyEarn record
     * and cfg routes.
     */
    @POST("/app/api/wz/activity/crazyEarn/bagRecord")
    Observable<ResultBean> listCrazyEarnBagRecords(@Body Map<String, Object> params);

    @POST("/app/api/wz/ipAnalysis/list")
    Observable<ResultBean> listIpAnalysis(@Body Map<String, Object> params);

    /**
     * Checked under eid/isCertification, separate from submitEidCertification, which posts to
     * eid/certification.
     */
    @POST("/user/api/wz/user/eid/isCertification")
    Observable<ResultBean> checkEidCertification(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerConfig(@Body Map<String, Object> params);

    /**
     * 埋点上报 - 一键清理上报
     */
    @POST("/user/api/wz/deviceClear/report")
    Observable<ResultBean> reportDeviceClear(@Body Map<String, Object> params);

    /**
     * Posts to user-info under /user/api/wz/user/. The response shape depends on ResultBean and
     * its converter, not on this declaration.
     */
    @POST("/user/api/wz/user/user-info")
    Observable<ResultBean> getUserInfo(@Body Map<String, Object> params);

    @POST("/ad/api/wz/kankan/rewardList")
    Observable<ResultBean> listKankanRewards(@Body Map<String, Object> params);

    /**
     * The hyphenated no-read-count segment is matched literally, like every path here.
     */
    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getUnreadMsgCount(@Body Map<String, Object> params);

    @POST("/app/api/wz/app/put/stat")
    Observable<ResultBean> reportAppPutStat(@Body Map<String, Object> params);

    @POST("/user/api/wz/cs/new/customer/cfg")
    Observable<ResultBean> getCustomerServiceConfig(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logoutUser(@Body Map<String, Object> params);

    /**
     * Only the final segment, fake rather than check, separates this route from
     * checkSingleActivity.
     */
    @POST("/app/api/wz/single/activity/fake")
    Observable<ResultBean> fakeSingleActivity(@Body Map<String, Object> params);

    /**
     * app 详情
     */
    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@Body Map<String, Object> params);

    @POST("/app/api/wz/activity/rewardMore/cfg")
    Observable<ResultBean> getRewardMoreConfig(@Body Map<String, Object> params);

    /**
     * The xad counterpart of reportYadPutStat; the two differ only in that segment.
     */
    @POST("/ad/api/wz/xad/put-stat")
    Observable<ResultBean> reportXadPutStat(@Body Map<String, Object> params);

    @POST("/app/api/wz/adTips/cfg")
    Observable<ResultBean> getAdTipsConfig(@Body Map<String, Object> params);

    /**
     * Sent under /user/api/wz/user/push-regId with whatever keys the caller puts in params.
     */
    @POST("/user/api/wz/user/push-regId")
    Observable<ResultBean> reportPushRegId(@Body Map<String, Object> params);

    /**
     * Shares /app/api/wz/app/value/ with claimValueReward and getValueRewardNotice.
     */
    @POST("/app/api/wz/app/value/reward-info")
    Observable<ResultBean> getValueRewardInfo(@Body Map<String, Object> params);

    @POST("/user/api/wz/user/device/extra")
    Observable<ResultBean> getDeviceExtra(@Body Map<String, Object> params);

    @POST("/app/api/ali/activity/daily")
    Observable<ResultBean> getAliDaily(@Body Map<String, Object> params);

    /**
     * Sits under /ad/api/wz/pad/, the only route with that prefix.
     */
    @POST("/ad/api/wz/pad/video-num")
    Observable<ResultBean> getPadVideoNum(@Body Map<String, Object> params);

    /**
     * Sits beside checkWxBind under /user/api/wz/user/. Binding and checking are separate requests
     * with no ordering enforced here.
     */
    @POST("/user/api/wz/user/wx-bind")
    Observable<ResultBean> bindWx(@Body Map<String, Object> params);

    /**
     * Sibling of listEnter; the moreList segment is case-sensitive in the URL.
     */
    @POST("/app/api/wz/enter/moreList")
    Observable<ResultBean> listMoreEnter(@Body Map<String, Object> params);

    /**
     * Posts to app-pop-stat under /app/api/wz/app/. Like every method, it emits one ResultBean or
     * one error per subscription.
     */
    @POST("/app/api/wz/app/app-pop-stat")
    Observable<ResultBean> reportAppPopStat(@Body Map<String, Object> params);
}
