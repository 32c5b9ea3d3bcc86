package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;

import com.hz.wzsdk.core.api2.WzApiService;

/**
 * 主接口服务
 */
public interface MainApiService extends WzApiService {
    // 用户等级 hide
    @POST("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideLevel(@Body Map<String, Object> params);

    // 上传多人裂变图片
    @POST("/app/api/wz/multiFission/file/upload/image")
    @Multipart
    Observable<ResultBean> uploadMultiFissionImage(@Part MultipartBody.Part body);

    // 提现进度
    @POST("/user/api/wz/user/withdraw/getRec")
    Observable<ResultBean> getWithdrawRecord(@Body Map<String, Object> params);

    // 提现记录
    @POST("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@Body Map<String, Object> params);

    // 提现申请
    @POST("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@Body Map<String, Object> params);

    // 资金明细列表
    @POST("/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@Body Map<String, Object> params);

    // 用户反馈
    @POST("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@Body Map<String, Object> params);

    // 反馈列表
    @POST("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@Body Map<String, Object> params);

    // 多人裂变收益开票
    @POST("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getIncomeInvoice(@Body Map<String, Object> params);

    // 我的团队
    @POST("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMultiFissionMyTeam(@Body Map<String, Object> params);

    // 其他团队
    @POST("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@Body Map<String, Object> params);

    // 获取多人裂变邀请列表
    @POST("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getMultiFissionInviteList(@Body Map<String, Object> params);

    // 获取多人裂變信息
    @POST("/app/api/wz/multiFission/info")
    Observable<ResultBean> getMultiFissionInfo(@Body Map<String, Object> params);

    // 获取多人裂变提现详情
    @POST("/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@Body Map<String, Object> params);

    // 获取多人裂变提现统计
    @POST("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getIncomeWithdrawStat(@Body Map<String, Object> params);

    // 获取多人裂变收益明细
    @POST("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getMultiFissionIncomeDetail(@Body Map<String, Object> params);

    // 获取多人裂变收益数据统计
    @POST("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getIncomeSummary(@Body Map<String, Object> params);

    // 更新多人裂变信息
    @POST("/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateMultiFissionInfo(@Body Map<String, Object> params);

    // 申请多人裂变提现
    @POST("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyMultiFissionWithdraw(@Body Map<String, Object> params);

    // 获取多人裂变每日收益统计
    @POST("/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getMultiFissionIncomeDayStat(@Body Map<String, Object> params);

    // 申请多人裂变开票的
    @POST("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitMultiFissionInvoice(@Body Map<String, Object> params);

    // 推荐的多人裂变
    @POST("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getMultiFissionRecommendList(@Body Map<String, Object> params);

    // 获取多人裂变开票信息
    @POST("/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getMultiFissionBillingStat(@Body Map<String, Object> params);

    // 多人裂变联系方式
    @POST("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getMultiFissionContact(@Body Map<String, Object> params);

    // 多人裂变钱包页面
    @POST("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMultiFissionWallet(@Body Map<String, Object> params);

    // 多人裂变提现明细
    @POST("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getMultiFissionWithdrawDetail(@Body Map<String, Object> params);

    // 多人裂变规则说明
    @POST("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getMultiFissionInfoRule(@Body Map<String, Object> params);

    // 裂变团队奖励列表
    @POST("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@Body Map<String, Object> params);

    // 裂变团队成员列表
    @POST("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@Body Map<String, Object> params);

    // 徒弟列表
    @POST("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@Body Map<String, Object> params);

    // dr 配置
    @POST("/app/api/dr/cfg")
    Observable<ResultBean> getDrCfg(@Body Map<String, Object> params);

    // dr 上传保存
    @POST("/app/api/dr/uploadSave")
    Observable<ResultBean> uploadSave(@Body Map<String, Object> params);

    // 消息列表
    @POST("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@Body Map<String, Object> params);

    // 未读消息数
    @Override
    @POST("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getUnreadMsgCount(@Body Map<String, Object> params);

    // 发现页动态列表
    @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@Body Map<String, Object> params);

    // 修改手机
    @POST("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@Body Map<String, Object> params);

    // 用户校验
    @Override
    @POST("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@Body Map<String, Object> params);

    // 退出登录
    @POST("/user/api/wz/user/logout")
    Observable<ResultBean> logout(@Body Map<String, Object> params);

    // 消息类型列表
    @POST("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@Body Map<String, Object> params);

    // 用户标签列表
    @POST("/user/api/wz/user/tag/list")
    Observable<ResultBean> getUserTagList(@Body Map<String, Object> params);

    // 更新用户标签
    @POST("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateUserTag(@Body Map<String, Object> params);

    // 更新用户标签 v2
    @POST("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateUserTagV2(@Body Map<String, Object> params);

    // 消息详情
    @POST("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@Body Map<String, Object> params);

    // 喜欢列表
    @POST("/app/api/wz/app/love-list")
    Observable<ResultBean> getAppLoveList(@Body Map<String, Object> params);

    // 获取App详情
    @Override
    @POST("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@Body Map<String, Object> params);

    // App 列表 v3
    @POST("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@Body Map<String, Object> params);

    // 用户排行
    @POST("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserLevel(@Body Map<String, Object> params);

    // 任务提醒
    @POST("/app/api/wz/task/remindNew")
    Observable<ResultBean> checkTaskRemind(@Body Map<String, Object> params);

    // 获取 App 任务列表v2
    @POST("/app/api/wz/task/v2/list")
    Observable<ResultBean> getAppTaskListV2(@Body Map<String, Object> params);

    // 搜索热词配置
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getSearchHotkeyConfig(@Body Map<String, Object> params);

    // 搜索热词配置（同一接口的另一入口）
    @POST("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyConfig(@Body Map<String, Object> params);

    // 新的排行
    @POST("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@Body Map<String, Object> params);

    // 收入排行
    @POST("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@Body Map<String, Object> params);

    // 热门排行
    @POST("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> getHotRankList(@Body Map<String, Object> params);

    // 收藏 App
    @POST("app/api/wz/app/fav/fav")
    Observable<ResultBean> favApp(@Body Map<String, Object> params);

    // 收藏列表
    @POST("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavAppList(@Body Map<String, Object> params);

    // 下载中心
    @POST("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getAppCenterDownload(@Body Map<String, Object> params);

    // 热门列表
    @POST("/app/api/wz/app/hot-list")
    Observable<ResultBean> getAppHotList(@Body Map<String, Object> params);

    // 最近玩的
    @POST("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getAppPlayingListV2(@Body Map<String, Object> params);

    // 热门搜索KEY
    @POST("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getSearchHotkeys(@Body Map<String, Object> params);

    // 搜索点击统计
    @POST("/wz/api/wz/search/click-stat")
    Observable<ResultBean> recordSearchClickStat(@Body Map<String, Object> params);

    // 节点列表
    @POST("/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@Body Map<String, Object> params);

    // 必备的 App
    @POST("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryAppList(@Body Map<String, Object> params);

    // 必备 App 分类列表
    @POST("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@Body Map<String, Object> params);

    // 必备 App 分类更多列表
    @POST("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getNecessaryCategoryMoreList(@Body Map<String, Object> params);

    // 每日赚钱配置
    @POST("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnCfg(@Body Map<String, Object> params);

    // 签到配置V2
    @POST("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignConfigV2(@Body Map<String, Object> params);

    // 签到领取奖励V2
    @POST("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> signGetRewardV2(@Body Map<String, Object> params);

    // 打卡活动配置
    @POST("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInCfg(@Body Map<String, Object> params);

    // 新手领取奖励
    @POST("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> newerGetReward(@Body Map<String, Object> params);

    // 新手提现申请
    @POST("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> newerWithdrawApply(@Body Map<String, Object> params);

    // 新手配置
    @POST("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerCfg(@Body Map<String, Object> params);

    // 发送验证码
    @POST("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@Body Map<String, Object> params);

    // 检测红包口令
    @POST("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@Body Map<String, Object> params);

    // 闪电提现配置
    @POST("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashCfg(@Body Map<String, Object> params);

    // 一元提现配置
    @POST("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyCfg(@Body Map<String, Object> params);

    // 闪电提现活动状态
    @POST("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@Body Map<String, Object> params);

    // 一元提现申请
    @POST("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> oneMoneyWithdrawApply(@Body Map<String, Object> params);

    // 提现配置
    @POST("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawCfg(@Body Map<String, Object> params);

    //邀请好友配置
    @POST("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteCfg(@Body Map<String, Object> params);

    // 金币兑换配置
    @POST("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> exchangeGold(@Body Map<String, Object> params);

    // 兑换列表
    @POST("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@Body Map<String, Object> params);

    /*=========== 邀请好友 api===========*/
    //邀请排行
    @POST("/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRankList(@Body Map<String, Object> params);

    //邀请活动分享配置
    @POST("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareCfg(@Body Map<String, Object> params);

    //邀请记录
    @POST("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteActRecord(@Body Map<String, Object> params);

    //上级用户奖励记录
    @POST("/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@Body Map<String, Object> params);

    // 获取邀请用户任务
    @POST("/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@Body Map<String, Object> params);


    // App 签到更多列表
    @POST("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getAppSignMoreList(@Body Map<String, Object> params);

    // 看看检测
    @Override
    @POST("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@Body Map<String, Object> params);

    // 获取看看配置
    @Override
    @POST("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@Body Map<String, Object> params);

    // 搜索
    @POST("/wz/api/wz/search/v2/search")
    Observable<ResultBean> search(@Body Map<String, Object> params);

    // 话题列表
    @POST("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@Body Map<String, Object> params);

    // 话题详情
    @POST("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@Body Map<String, Object> params);

    // 话题内的App
    @POST("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@Body Map<String, Object> params);

    // 相关 App 推荐
    @POST("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecAppList(@Body Map<String, Object> params);

    // 相似 App 列表
    @POST("/app/api/wz/app/similar-list")
    Observable<ResultBean> getAppSimilarList(@Body Map<String, Object> params);

    // App 分类列表 v2
    @POST("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getAppCategoryV2List(@Body Map<String, Object> params);
}
