package com.hz.wzsdk.ui.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.ciEhYu12aciEhYu490u12a.ERbZOsu101ERbZOsu7a1u101;
import retrofit2.ciEhYu12aciEhYu490u12a.HBzYlu11aHBzYlu165u11a_2;
import retrofit2.ciEhYu12aciEhYu490u12a.M2DASu111M2DASu102cu111_2;
import retrofit2.ciEhYu12aciEhYu490u12a.co2eGu11cco2eGu9d7u11c_2;

import com.hz.wzsdk.core.api2.WzApiService;

/**
 * 主接口服务
 */
public interface MainApiService extends WzApiService {
    // 用户等级 hide
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/level/hide")
    Observable<ResultBean> hideLevel(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 上传多人裂变图片
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/file/upload/image")
    @M2DASu111M2DASu102cu111_2
    Observable<ResultBean> uploadMultiFissionImage(@co2eGu11cco2eGu9d7u11c_2 MultipartBody.Part body);

    // 提现进度
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/withdraw/getRec")
    Observable<ResultBean> getWithdrawRecord(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 提现记录
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/withdraw/list")
    Observable<ResultBean> getWithdrawList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 提现申请
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/withdraw/apply")
    Observable<ResultBean> applyWithdraw(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 资金明细列表
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/fund/list")
    Observable<ResultBean> getFundList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 用户反馈
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/feedback/feedback")
    Observable<ResultBean> submitFeedback(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 反馈列表
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/feedback/list")
    Observable<ResultBean> getFeedbackList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 多人裂变收益开票
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/invoice")
    Observable<ResultBean> getIncomeInvoice(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 我的团队
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/myTeam")
    Observable<ResultBean> getMultiFissionMyTeam(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 其他团队
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/otherTeam")
    Observable<ResultBean> getOtherTeam(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变邀请列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/inviteList")
    Observable<ResultBean> getMultiFissionInviteList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂變信息
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/info")
    Observable<ResultBean> getMultiFissionInfo(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变提现详情
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/withdrawDetail")
    Observable<ResultBean> getIncomeWithdrawDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变提现统计
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/withdrawStat")
    Observable<ResultBean> getIncomeWithdrawStat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变收益明细
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/detail")
    Observable<ResultBean> getMultiFissionIncomeDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变收益数据统计
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/summary")
    Observable<ResultBean> getIncomeSummary(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 更新多人裂变信息
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/updateInfo")
    Observable<ResultBean> updateMultiFissionInfo(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 申请多人裂变提现
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/withdraw/apply")
    Observable<ResultBean> applyMultiFissionWithdraw(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变每日收益统计
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/dayStat")
    Observable<ResultBean> getMultiFissionIncomeDayStat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 申请多人裂变开票的
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/commitInvoice")
    Observable<ResultBean> commitMultiFissionInvoice(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 推荐的多人裂变
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/recommendList")
    Observable<ResultBean> getMultiFissionRecommendList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取多人裂变开票信息
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/income/billingStat")
    Observable<ResultBean> getMultiFissionBillingStat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 多人裂变联系方式
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/contact")
    Observable<ResultBean> getMultiFissionContact(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 多人裂变钱包页面
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/withdraw/myWallet")
    Observable<ResultBean> getMultiFissionWallet(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 多人裂变提现明细
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/withdraw/withdrawDetail")
    Observable<ResultBean> getMultiFissionWithdrawDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 多人裂变规则说明
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/multiFission/infoRule")
    Observable<ResultBean> getMultiFissionInfoRule(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 裂变团队奖励列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/fission/teamRewardList")
    Observable<ResultBean> getTeamRewardList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 裂变团队成员列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/fission/teamMemberList")
    Observable<ResultBean> getTeamMemberList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 徒弟列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/fission/prenticeList")
    Observable<ResultBean> getPrenticeList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // dr 配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/dr/cfg")
    Observable<ResultBean> getDrCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // dr 上传保存
    @HBzYlu11aHBzYlu165u11a_2("/app/api/dr/uploadSave")
    Observable<ResultBean> uploadSave(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 消息列表
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/msg/msg-list")
    Observable<ResultBean> getMsgList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 未读消息数
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/msg/no-read-count")
    Observable<ResultBean> getUnreadMsgCount(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 发现页动态列表
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/msg/dynamic/v2/discovery-list")
    Observable<ResultBean> getDiscoveryList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 修改手机
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/change-mobile")
    Observable<ResultBean> changeMobile(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 用户校验
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/check")
    Observable<ResultBean> checkUser(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 退出登录
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/logout")
    Observable<ResultBean> logout(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 消息类型列表
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/msg/type-list")
    Observable<ResultBean> getMsgTypeList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 用户标签列表
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/tag/list")
    Observable<ResultBean> getUserTagList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 更新用户标签
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/tag/update")
    Observable<ResultBean> updateUserTag(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 更新用户标签 v2
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/tag/v2/update")
    Observable<ResultBean> updateUserTagV2(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 消息详情
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/msg/detail")
    Observable<ResultBean> getMsgDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 喜欢列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/love-list")
    Observable<ResultBean> getAppLoveList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取App详情
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/detail")
    Observable<ResultBean> getAppDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // App 列表 v3
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/v3/list")
    Observable<ResultBean> getAppListV3(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 用户排行
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/rank/rank-list")
    Observable<ResultBean> getUserLevel(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 任务提醒
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/task/remindNew")
    Observable<ResultBean> checkTaskRemind(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取 App 任务列表v2
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/task/v2/list")
    Observable<ResultBean> getAppTaskListV2(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 搜索热词配置
    @HBzYlu11aHBzYlu165u11a_2("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getSearchHotkeyConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 搜索热词配置（同一接口的另一入口）
    @HBzYlu11aHBzYlu165u11a_2("/wz/api/wz/search/v2/hotkey-cfg")
    Observable<ResultBean> getHotkeyConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 新的排行
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/rank/new_rank-list")
    Observable<ResultBean> getNewRankList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 收入排行
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/rank/income_rank-list")
    Observable<ResultBean> getIncomeRankList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 热门排行
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/rank/hot_rank-list")
    Observable<ResultBean> getHotRankList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 收藏 App
    @HBzYlu11aHBzYlu165u11a_2("app/api/wz/app/fav/fav")
    Observable<ResultBean> favApp(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 收藏列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/fav/list")
    Observable<ResultBean> getFavAppList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 下载中心
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/centerDownload")
    Observable<ResultBean> getAppCenterDownload(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 热门列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/hot-list")
    Observable<ResultBean> getAppHotList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 最近玩的
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/v2/playing-list")
    Observable<ResultBean> getAppPlayingListV2(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 热门搜索KEY
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/hot-serach-list")
    Observable<ResultBean> getSearchHotkeys(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 搜索点击统计
    @HBzYlu11aHBzYlu165u11a_2("/wz/api/wz/search/click-stat")
    Observable<ResultBean> recordSearchClickStat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 节点列表
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/node-list")
    Observable<ResultBean> getNodeList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 必备的 App
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/necessary/list")
    Observable<ResultBean> getNecessaryAppList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 必备 App 分类列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/necessary/categoryList")
    Observable<ResultBean> getNecessaryCategoryList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 必备 App 分类更多列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/necessary/categoryMoreList")
    Observable<ResultBean> getNecessaryCategoryMoreList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 每日赚钱配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/dailyEarn/cfg")
    Observable<ResultBean> getDailyEarnCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 签到配置V2
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/sign/v2/config")
    Observable<ResultBean> getSignConfigV2(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 签到领取奖励V2
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/sign/v2/get-reward")
    Observable<ResultBean> signGetRewardV2(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 打卡活动配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/punch/in/cfg")
    Observable<ResultBean> getPunchInCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 新手领取奖励
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/newer/get-reward")
    Observable<ResultBean> newerGetReward(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 新手提现申请
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/newer/withdraw-apply")
    Observable<ResultBean> newerWithdrawApply(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 新手配置
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/newer/cfg")
    Observable<ResultBean> getNewerCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 发送验证码
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/sendcode")
    Observable<ResultBean> sendCode(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 检测红包口令
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/redCommand/check")
    Observable<ResultBean> checkRedCommand(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 闪电提现配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/fastCash/cfg")
    Observable<ResultBean> getFastCashCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 一元提现配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/one-money/cfg")
    Observable<ResultBean> getOneMoneyCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 闪电提现活动状态
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/fastCash/actStat")
    Observable<ResultBean> getFastCashActStat(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 一元提现申请
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/one-money/withdraw-apply")
    Observable<ResultBean> oneMoneyWithdrawApply(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 提现配置
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/withdraw/cfg")
    Observable<ResultBean> getWithdrawCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    //邀请好友配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/invite/cfg")
    Observable<ResultBean> getInviteCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 金币兑换配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/exc-gold-cfg")
    Observable<ResultBean> exchangeGold(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 兑换列表
    @HBzYlu11aHBzYlu165u11a_2("/user/api/wz/user/exchange/list")
    Observable<ResultBean> getExchangeList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    /*=========== 邀请好友 api===========*/
    //邀请排行
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/inviteRank/rank")
    Observable<ResultBean> getInviteRankList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    //邀请活动分享配置
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/inviteAct/share/cfg")
    Observable<ResultBean> getInviteShareCfg(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    //邀请记录
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/inviteAct/record")
    Observable<ResultBean> getInviteActRecord(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    //上级用户奖励记录
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/inviteAct/parentUserRewardRecord")
    Observable<ResultBean> getParentUserRewardRecord(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取邀请用户任务
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/activity/inviteAct/inviteUserTaskRecord")
    Observable<ResultBean> getInviteUserTaskRecord(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);


    // App 签到更多列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/sign/moreList")
    Observable<ResultBean> getAppSignMoreList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 看看检测
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/kankan/check")
    Observable<ResultBean> checkKankan(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 获取看看配置
    @Override
    @HBzYlu11aHBzYlu165u11a_2("/ad/api/wz/kankan/config")
    Observable<ResultBean> getKankanConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 搜索
    @HBzYlu11aHBzYlu165u11a_2("/wz/api/wz/search/v2/search")
    Observable<ResultBean> search(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 话题列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/topic/list")
    Observable<ResultBean> getTopicList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 话题详情
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/topic/detail")
    Observable<ResultBean> getTopicDetail(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 话题内的App
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/topic/app-list")
    Observable<ResultBean> getTopicAppList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 相关 App 推荐
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/rec-list")
    Observable<ResultBean> getRecAppList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // 相似 App 列表
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/similar-list")
    Observable<ResultBean> getAppSimilarList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);

    // App 分类列表 v2
    @HBzYlu11aHBzYlu165u11a_2("/app/api/wz/app/category/v2/list")
    Observable<ResultBean> getAppCategoryV2List(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> params);
}
