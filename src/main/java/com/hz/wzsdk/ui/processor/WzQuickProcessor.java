package com.hz.wzsdk.ui.processor;

import android.content.Context;
import android.os.Bundle;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.ui.fragments.collect.CollectFragment;
import com.hz.wzsdk.ui.ui.fragments.customer.AddCustomerServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.customer.GroupPasswordFragment;
import com.hz.wzsdk.ui.ui.fragments.dayearn.DayEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.earn.MoreSignFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.GoldExchangeRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionFriendFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionContactFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionFriendFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionIncomeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionInviteListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionInvoiceFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionMyInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionTeamFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWalletFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawalDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.MultiFissionWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.NewerListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.TeamMemberFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.TeamRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.MyInviteRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.ContactServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.play.PlayListFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.ChangePhoneFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicListFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.AmountDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.download.DownloadFragment;
import com.hz.wzsdk.ui.ui.fragments.dynamic.DynamicFragment;
import com.hz.wzsdk.ui.ui.fragments.dynamic.UserDynamicFragment;
import com.hz.wzsdk.ui.ui.fragments.earn.TaskFragment;
import com.hz.wzsdk.ui.ui.fragments.earn.MustEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.message.MessageCenterFragment;
import com.hz.wzsdk.ui.ui.fragments.message.MessageDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceRedFragment;
import com.hz.wzsdk.ui.ui.fragments.miseman.MisemanFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.HotRankFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.InviteRankFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.NewRankFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.ProfitRankFragment;
import com.hz.wzsdk.ui.ui.fragments.rank.RichRankFragment;
import com.hz.wzsdk.ui.ui.fragments.search.SearchFragment;
import com.hz.wzsdk.ui.ui.fragments.tag.TagFragment;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/**
 * Router of the wz ui module, registered by WzSDKInitProcessor. It belongs to the main frame
 * (WzFullActivity / WzFloatActivity host its main fragment), so QuickManager asks it before the
 * routers without one. It opens the module's own pages by function key (the keys the app and the
 * pages use to open them); the function parameter reaches the page as its "params" argument.
 * Keys not matched below fall through to the other routers and return false.
 */
public class WzQuickProcessor extends QuickRouter {

    @Override
    public boolean canNavigate() {
        return true;
    }

    @Override
    public boolean checkFragment(Context context, String funcOpt, String funcParam, QuickManager.OperateListener listener) {
        // 小说首页（书城），小说的"我的"打开书架
        if ("NOVEL_INDEX".equals(funcOpt) || "NOVEL_MINE".equals(funcOpt)) {
            NovelHomeActivity.launch(context, "wz",
                    "NOVEL_MINE".equals(funcOpt) ? NovelHomeActivity.Tab.BOOKSHELF : NovelHomeActivity.Tab.RECOMMEND);
            return true;
        }
        // 设置
        if ("SETTING".equals(funcOpt)) {
            startFragmentDefault(SettingFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 联系客服
        if ("CUSTOMER_SERVICE".equals(funcOpt)) {
            startFragmentDefault(ContactServiceFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 意见反馈
        if ("FEEDBACK".equals(funcOpt)) {
            startFragmentDefault(FeedbackFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 反馈记录（反馈页的记录按钮）
        if ("FEEDBACK_RECORD".equals(funcOpt)) {
            startFragmentDefault(new FeedbackRecordFragment(), new int[]{}, funcParam);
            return true;
        }
        // 金币兑换
        if ("GOLD_EXCHANGE".equals(funcOpt)) {
            startFragmentDefault(ExchangeFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 提现 / 提现记录 / 零钱收益明细 / 金币兑换记录
        if ("WITHDRAWAL".equals(funcOpt)) {
            startFragmentDefault(WithdrawalFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("WITHDRAWA_DETAIL".equals(funcOpt)) {
            startFragmentDefault(WithdrawalRecordFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("INCOME_DETAIL_CASH".equals(funcOpt)) {
            startFragmentDefault(AmountDetailFragment.newInstance(AmountDetailFragment.CURRENCY_CASH), new int[]{}, funcParam);
            return true;
        }
        if ("GOLD_EXCHANGE_DETAIL".equals(funcOpt)) {
            startFragmentDefault(GoldExchangeRecordFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 更换手机号（设置页）
        if ("MODIFY_PHONE".equals(funcOpt)) {
            startFragmentDefault(ChangePhoneFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 邀请好友活动 / 我的邀请
        if ("INVITE_FRIEND_ACTIVITY".equals(funcOpt)) {
            startFragmentDefault(InviteFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("MY_INVITE".equals(funcOpt)) {
            startFragmentDefault(InviteRecordFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 裂变：徒弟 / 团队成员 / 团队奖励
        if ("FISSION_NEWER_LIST".equals(funcOpt)) {
            startFragmentDefault(NewerListFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_TEAM_PEOPLE_LIST".equals(funcOpt)) {
            startFragmentDefault(TeamMemberFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_TEAM_LIST".equals(funcOpt)) {
            startFragmentDefault(TeamRewardFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 多级裂变：邀请赚钱 / 我的团队 / TA的团队（参数成员id）/ 联系方式（参数成员id）/ 提现 / 上传发票（参数发票id）
        if ("FISSION_INVITATION_EARN".equals(funcOpt) || "FISSION_INVITATION_MY_TEAM".equals(funcOpt)) {
            startFragmentDefault(MultiFissionEarnFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_OTHER_TEAM".equals(funcOpt)) {
            startFragmentDefault(MultiFissionTeamFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_CONTACT_INFO".equals(funcOpt)) {
            startFragmentDefault(MultiFissionContactFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_WITHDRAWAL".equals(funcOpt)) {
            startFragmentDefault(MultiFissionWithdrawFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_UPLOAD_INVOICE".equals(funcOpt)) {
            startFragmentDefault(MultiFissionInvoiceFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 多级裂变：我的钱包 / 我的收益 / 好友提现记录（参数起始日期）/ 提现详情（参数提现id）/ 我的信息 / 推荐团长 / 我邀请的好友（参数成员id）
        if ("FISSION_INVITATION_MY_MONEY".equals(funcOpt)) {
            startFragmentDefault(MultiFissionWalletFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_MY_INCOME".equals(funcOpt)) {
            startFragmentDefault(MultiFissionIncomeFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_WITHDRAWAL_RECORD".equals(funcOpt)) {
            startFragmentDefault(MultiFissionWithdrawalRecordFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_WITHDRAWAL_DETAIL".equals(funcOpt)) {
            startFragmentDefault(MultiFissionWithdrawalDetailFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_MY_INFO".equals(funcOpt)) {
            startFragmentDefault(MultiFissionMyInfoFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_FRIEND".equals(funcOpt)) {
            startFragmentDefault(MultiFissionFriendFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("FISSION_INVITATION_FRIEND_MORE".equals(funcOpt)) {
            startFragmentDefault(MultiFissionInviteListFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 专题列表 / 专题详情（参数专题id，首页专题）
        if ("TOPIC_LIST".equals(funcOpt)) {
            startFragmentDefault(TopicListFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("TOPIC_DETAIL".equals(funcOpt)) {
            startFragmentDefault(TopicDetailFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 在玩：全部 / 游戏 / 应用
        if ("HOME_PLAY_ALL".equals(funcOpt)) {
            startFragmentDefault(PlayListFragment.newInstance(0), new int[]{}, funcParam);
            return true;
        }
        if ("HOME_PLAY_GAME".equals(funcOpt)) {
            startFragmentDefault(PlayListFragment.newInstance(1), new int[]{}, funcParam);
            return true;
        }
        if ("HOME_PLAY_APP".equals(funcOpt)) {
            startFragmentDefault(PlayListFragment.newInstance(2), new int[]{}, funcParam);
            return true;
        }
        // 一元提现（每日任务）
        if ("ONE_MONEY".equals(funcOpt)) {
            startFragmentDefault(OneMoneyFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 每日赚（参数专区号）
        if ("OPEN_DAILY_EARN".equals(funcOpt)) {
            startFragmentDefault(DayEarnFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 我的收藏
        if ("COLLECT".equals(funcOpt)) {
            startFragmentDefault(CollectFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 全品库（应用）
        if ("PRODUCT_APP".equals(funcOpt)) {
            startFragmentDefault(new ProductFragment(), new int[]{}, funcParam);
            return true;
        }
        // 更多签到
        if ("OPEN_MORE_SIGN".equals(funcOpt)) {
            startFragmentDefault(new MoreSignFragment(), new int[]{}, funcParam);
            return true;
        }
        // 邀请好友（裂变）
        if ("OPEN_FISSION_FRIEND".equals(funcOpt)) {
            startFragmentDefault(FissionFriendFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 邀请二维码：参数 "1" 邀请，"2" 裂变（不显示扫码红包）
        if ("INVITE_FRIENDS_SCAN".equals(funcOpt)) {
            startFragmentDefault(InviteQrcodeFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 我的邀请奖励
        if ("MY_INVITE_REWARD".equals(funcOpt)) {
            startFragmentDefault(MyInviteRewardFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 群口令（QQ群）
        if ("OPEN_QQ_GROUP_PASSWORD".equals(funcOpt)) {
            startFragmentDefault(withFuncParam(GroupPasswordFragment.newInstance(), funcParam), new int[]{}, funcParam);
            return true;
        }
        // 加客服微信口令
        if ("OPEN_ADD_CUSTOMER_PASSWORD".equals(funcOpt)) {
            startFragmentDefault(withFuncParam(AddCustomerServiceFragment.newInstance(), funcParam), new int[]{}, funcParam);
            return true;
        }
        // 产品详情：参数为产品id
        if ("PRODUCT_DETAIL".equals(funcOpt) || "PRODUCT_DETAIL_NEW".equals(funcOpt)) {
            startFragmentDefault(ProductDetailFragment.newInstance(funcParam), new int[]{}, funcParam);
            return true;
        }
        // 用户动态（首页发现）
        if ("HOME_DISCOVER_DYNAMIC".equals(funcOpt) || "USER_DYNAMIC".equals(funcOpt)) {
            startFragmentDefault(UserDynamicFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 产品的玩家动态：参数为产品id
        if ("PRODUCT_DETAIL_DYNAMIC".equals(funcOpt)) {
            startFragmentDefault(DynamicFragment.newInstance(funcParam), new int[]{}, funcParam);
            return true;
        }
        // 热销榜 / 返利榜：全部 0、游戏 1、应用 2
        if ("RANK_HOT_ALL".equals(funcOpt) || "RANK_HOT_GAME".equals(funcOpt) || "RANK_HOT_APP".equals(funcOpt)) {
            startFragmentDefault(HotRankFragment.newInstance(funcOpt.endsWith("GAME") ? 1 : funcOpt.endsWith("APP") ? 2 : 0), new int[]{}, funcParam);
            return true;
        }
        if ("RANK_PROFIT_ALL".equals(funcOpt) || "RANK_PROFIT_GAME".equals(funcOpt) || "RANK_PROFIT_APP".equals(funcOpt)) {
            startFragmentDefault(ProfitRankFragment.newInstance(funcOpt.endsWith("GAME") ? 1 : funcOpt.endsWith("APP") ? 2 : 0), new int[]{}, funcParam);
            return true;
        }
        // 新品榜
        if ("RANK_NEW_ALL".equals(funcOpt) || "RANK_NEW_GAME".equals(funcOpt) || "RANK_NEW_APP".equals(funcOpt)) {
            startFragmentDefault(NewRankFragment.newInstance(funcOpt.endsWith("GAME") ? 1 : funcOpt.endsWith("APP") ? 2 : 0), new int[]{}, funcParam);
            return true;
        }
        // 土豪榜（首页发现的土豪榜）
        if ("RANK_RICH".equals(funcOpt) || "HOME_DISCOVER_RICH_RANK".equals(funcOpt)) {
            startFragmentDefault(RichRankFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 邀请榜
        if ("INVITE_RANK".equals(funcOpt)) {
            startFragmentDefault(InviteRankFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 消息中心 / 消息详情（参数 "typeId,msgId"）
        if ("MESSAGE_OFFICIAL_YI".equals(funcOpt)) {
            startFragmentDefault(MessageCenterFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        if ("MESSAGE_DETAIL".equals(funcOpt)) {
            startFragmentDefault(MessageDetailFragment.newInstance(funcParam), new int[]{}, funcParam);
            return true;
        }
        // 去赚钱（任务）
        if ("TO_EARN".equals(funcOpt)) {
            startFragmentDefault(TaskFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 必赚 / 必赚分类的更多应用：参数为分类id
        if ("HOME_MUST_EARN".equals(funcOpt) || "HOME_MUST_EARN_MORE".equals(funcOpt)) {
            startFragmentDefault(MustEarnFragment.newInstance("HOME_MUST_EARN_MORE".equals(funcOpt) ? funcParam : null), new int[]{}, funcParam);
            return true;
        }
        // 新手红包
        if ("NOVICE_RED".equals(funcOpt)) {
            startFragmentDefault(NoviceRedFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 玩赚达人
        if ("OPEN_WANZ_GREAT_PLAYER".equals(funcOpt)) {
            startFragmentDefault(MisemanFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 兴趣标签
        if ("LIKE_SETTING".equals(funcOpt)) {
            startFragmentDefault(TagFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 搜索
        if ("SEARCH".equals(funcOpt)) {
            startFragmentDefault(SearchFragment.newInstance(), new int[]{}, funcParam);
            return true;
        }
        // 下载中心：参数可为产品id
        if ("WZ_DOWNLOAD".equals(funcOpt)) {
            startFragmentDefault(DownloadFragment.newInstance(funcParam), new int[]{}, funcParam);
            return true;
        }
        return false;
    }

    /**
     * The password pages read the function parameter under {@link QuickManager#KEY_FUNC_PARAM}
     * (the name WzSingleActivity passes it by) for their stat labels.
     */
    private static <T extends BaseCoreFragment> T withFuncParam(T page, String funcParam) {
        Bundle bundle = new Bundle();
        bundle.putString(QuickManager.KEY_FUNC_PARAM, funcParam);
        page.addSupportArguments(bundle);
        return page;
    }
}
