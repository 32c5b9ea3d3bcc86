package com.hz.wzsdk.ui;

import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;
import com.hz.wzsdk.ui.entity.product.ProductListBean;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

/**
 * The views the ui module's presenters report to, grouped by page family. Each extends the
 * common {@link com.hz.wzsdk.common.base.BaseView}, so onError/onRequestError/onToast are there
 * for every page.
 */
public final class BaseView {

    private BaseView() {
    }

    /**
     * Gold exchange page.
     */
    public interface AssetsContracts {

        interface ExchangeCallback extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The user info and the exchange config both arrived.
             */
            void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean config);

            /**
             * The user info or the exchange config could not be loaded.
             */
            void onExchangePageDataError();

            /**
             * The latest exchange records; null when there are none or they failed to load.
             */
            void onExchangeRecord(GoldExchangeRecordListBean data);

            /**
             * An exchange went through.
             */
            void onExchangeGold(ExchangeGoldBean data);
        }

        /**
         * Withdrawal page.
         */
        interface WithdrawalView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The user info and the withdrawal config both arrived.
             */
            void onWithdrawalPageDataResult(MineInfo mineInfo, com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean config);

            /**
             * The user info or the withdrawal config could not be loaded.
             */
            void onWithdrawalPageError();

            /**
             * A withdrawal went through (success true: showAmount and fee, needCheck when it waits
             * for review) or was refused (success false: the server message and error code).
             */
            void onWithdrawalResult(boolean success, boolean needCheck, String amountOrMsg, String feeOrErrCode);

            /**
             * The withdrawal result nodes; null when there are none or they failed to load.
             */
            void onWithdrawalNodeListResult(com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean result);

            /**
             * What is recommended after a failed withdrawal.
             */
            void onWithdrawalFailRec(com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean result);

            /**
             * The latest withdrawal records; null when there are none or they failed to load.
             */
            void onWithdrawalRecordResult(com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean result);
        }

        /**
         * Withdrawal records page.
         */
        interface WithdrawalRecordView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * A page of records; (null, true) when there are none or the load failed.
             */
            void onWithdrawalRecordResult(com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean result, boolean isEmpty);
        }

        /**
         * Fund details page.
         */
        interface AmountDetailView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * A page of fund details; (null, true) when there are none or the load failed.
             */
            void onAmountDetailResult(com.hz.wzsdk.ui.entity.assets.AmountDetailListBean result, boolean isEmpty);
        }
    }

    /**
     * Feedback pages.
     */
    public interface ContactContracts {

        interface FeedbackSubmitView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The server accepted the feedback; a failed send goes to onError or onRequestError.
             */
            void feedbackSuccess();
        }

        interface FeedbackRecordView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The feedback records; null when the server answered with an error.
             */
            void getFeedbackRecordResult(FeedbackRecordListBean result);
        }

        interface ContactView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The customer-service config; bean is null when the server answered with an error.
             */
            void contactServiceSuccess(com.hz.wzsdk.core.entity.config.ContactServiceBean bean, boolean fromCache);

            /**
             * The request failed (network); msg is the reason.
             */
            void contactServiceFail(String msg);
        }
    }

    /**
     * Invite pages.
     */
    public interface InviteViews {

        interface InviteRewardView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * A page of invite reward records; (null, true) when there are none or the load
             * failed.
             */
            void getInviteRewardDetails(InviteRecordPriceListBean bean, boolean isRefresh);
        }

        interface InviteView2 extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The invite share config (QR code page); null when it could not be loaded.
             */
            void getInviteShareConfig(InviteShareConfigBean inviteShareConfigBean);

            /**
             * The app share config; null when it could not be loaded.
             */
            void getShareConfig(ShareConfigBean shareConfigBean);
        }

        interface InviteView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The invite activity config; null when it could not be loaded.
             */
            void getInviteConfig(com.hz.wzsdk.ui.entity.invite.InviteConfigBean bean);

            /**
             * The app share config; null when it could not be loaded.
             */
            void getShareConfig(ShareConfigBean shareConfigBean);
        }

        interface InviteRecordView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * A page of invite records; null when there are none or the load failed.
             */
            void getInviteDetails(com.hz.wzsdk.ui.entity.invite.InviteRecordListBean bean, boolean isRefresh);

            /**
             * The tasks of one invited user; (null, true) when there are none or the load failed.
             */
            void getInviteTaskDetails(com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean bean, boolean isEmpty);
        }
    }

    /**
     * Product library lists.
     */
    public interface ProductViews {

        interface ProductListView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * A page of products; (null, true) when there are none or the load failed.
             */
            void onProductListResult(ProductListBean result, boolean isEmpty);
        }

        interface ProductCategoryView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The categories of the requested app type (never empty); a server error goes to
             * onRequestError, a failed request to onError.
             */
            void onProductCategoryResult(com.hz.wzsdk.ui.entity.product.ProductCategoryListBean result);
        }
    }

    /**
     * Setting page.
     */
    public interface ViewContracts {

        interface FeedbackView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The cached user info; null while it is being refreshed.
             */
            void onMineInfoResult(MineInfo result);
        }

        /**
         * Change phone number page.
         */
        interface PhoneView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The cached user info; null while it is being refreshed.
             */
            void onMineInfoResult(MineInfo result);

            /**
             * The verification code was sent.
             */
            void getSmsCodeSuccess();

            /**
             * The number was changed (success) or not; msg is the server's reason.
             */
            void onModifyResult(boolean success, String msg);
        }
    }

    /**
     * Sign-in page.
     */
    public interface sign {

        interface SignView2 extends com.hz.wzsdk.common.base.BaseView {

            void updateSignConfig(SignListBean signConfig);

            void updateSignList(AppSignTaskListBean appSignTaskListBean);

            void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isDoubleReward);

            void adTipsCfg(AdTipsBean adTipsBean);

            /**
             * A sign task was reported done.
             */
            void onReportReward();
        }
    }

    /**
     * Fission (invite friends) page.
     */
    public interface FissionContract {

        interface FissionView extends com.hz.wzsdk.common.base.BaseView {

            void getFissionConfig(FissionConfigBean bean);

            void getShareConfig(ShareConfigBean bean);

            /**
             * The fission activity is not open (no config).
             */
            void fissionNotOpen();
        }

        /**
         * Another member's team.
         */
        interface TeamView extends com.hz.wzsdk.common.base.BaseView {

            void multiFissionOtherTeam(com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean bean);

            /**
             * The team could not be loaded; msg is the reason.
             */
            void multiFissionOtherTeamFail(String msg);
        }

        /**
         * Invoice of a multi-fission withdrawal: load, upload the pdf, commit.
         */
        interface InvoiceView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The invoice was committed.
             */
            void multiFissionCommitInvoice();

            void multiFissionCommitInvoiceFail(String msg);

            void multiFissionIncomeInvoice(com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean bean);

            void multiFissionIncomeInvoiceFail(String msg);

            /**
             * The file was uploaded; filePath is where the server stored it.
             */
            void uploadSuccess(String filePath);

            void uploadFail(String msg);
        }

        /**
         * Multi-fission withdrawal page.
         */
        interface WithdrawView extends com.hz.wzsdk.common.base.BaseView {

            void applyWithdrawDetail(com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean bean);

            void applyWithdrawDetailFail(String msg);

            /**
             * The withdrawal was applied for.
             */
            void withdrawSuccess();

            /**
             * The server refused the withdrawal; code is its error code.
             */
            void withdrawFail(String code, String msg);
        }

        /**
         * Multi-fission contact details.
         */
        interface FissionContractView extends com.hz.wzsdk.common.base.BaseView {

            void multiFissionContact(com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean bean);

            void multiFissionContactFail(String msg);
        }

        /**
         * The user's own multi-fission team.
         */
        interface FissionMyTeamView extends com.hz.wzsdk.common.base.BaseView {

            void multiFissionMyTeam(com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean bean);

            void multiFissionMyTeamFail(String msg);
        }

        /**
         * Multi-fission rules.
         */
        interface FissionInfoView extends com.hz.wzsdk.common.base.BaseView {

            void multiFissionInfoRule(com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean bean);

            void multiFissionInfoRuleFail(String msg);
        }
    }

    /**
     * Rank pages. Each result carries the groupType it was requested for; isEmpty is true (and
     * the list null) when there is nothing to show or the server answered with an error.
     */
    public interface RankViews {

        interface RankView extends com.hz.wzsdk.common.base.BaseView {
            void getNewRankResult(int groupType, com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean result, boolean isEmpty);
        }

        interface HotRankView extends com.hz.wzsdk.common.base.BaseView {
            void getHotRankResult(int groupType, com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean result, boolean isEmpty);
        }

        interface ProfitRankView extends com.hz.wzsdk.common.base.BaseView {
            void getProfitRankResult(int groupType, com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean result, boolean isEmpty);
        }

        interface RichRankView extends com.hz.wzsdk.common.base.BaseView {
            void getRichRankResult(int groupType, com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean result, boolean isEmpty);
        }

        interface InviteRankView extends com.hz.wzsdk.common.base.BaseView {
            void getRankResult(int groupType, com.hz.wzsdk.ui.entity.ranks.InviteRankListBean result, boolean isEmpty);
        }
    }

    /**
     * Message center pages. A null result means the request failed or the server answered with
     * an error; isEmpty is true when there is no message to show.
     */
    public interface MessageViews {

        interface MessageListView extends com.hz.wzsdk.common.base.BaseView {
            void getMessageTypeResult(com.hz.wzsdk.ui.entity.msg.MessageListBean result);

            void getMessageResult(com.hz.wzsdk.ui.entity.msg.MessageBean result, boolean isEmpty);
        }

        interface MessageDetailView extends com.hz.wzsdk.common.base.BaseView {
            void getMessageDetailResult(com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean result);
        }
    }

    /**
     * Download center.
     */
    public interface DownloadViews {

        interface DownloadView extends com.hz.wzsdk.common.base.BaseView {
            /**
             * The app offered for download; null when the request failed.
             */
            void onResult(com.hz.wzsdk.ui.entity.download.WzDownloadBean bean);
        }

        interface AppDetailView extends com.hz.wzsdk.common.base.BaseView {

            void getDetailInfo(com.hz.wzsdk.ui.entity.earn.AppDetailBean bean);

            /**
             * The server answered with an error; msg is its message.
             */
            void showError(String msg);
        }
    }

    /**
     * Earn (task) page: user info, function entries, sign-in, app sign tasks, daily and
     * achievement tasks.
     */
    public interface earn {

        interface TaskView extends com.hz.wzsdk.common.base.BaseView {

            void onMineInfoResult(MineInfo mineInfo);

            void updateFuncInletList(com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList funcInletList);

            void updateSignConfig(SignListBean signConfig);

            void updateSignList(AppSignTaskListBean appSignTaskListBean);

            void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isAuto);

            void updateDailyTask(com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean dailyTask);

            void updateAchieveTask(com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean achieveTask);

            /**
             * A task was reported done.
             */
            void onReportReward();

            /**
             * How many of the page's requests have finished.
             */
            void onTaskFinish(int finishCount);

            /**
             * The page's data could not be loaded.
             */
            void onCullingPageError();
        }
    }

    /**
     * Interest tags page, with the "guess you like" list.
     */
    public interface Tag {

        interface TagView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The tags; null when the request failed.
             */
            void onTagListResult(com.hz.wzsdk.ui.entity.tag.TagListBean result);

            /**
             * Whether the chosen tags were saved.
             */
            void onTagListAdd(boolean success);

            /**
             * A page of liked products (risk-tagged ones removed); isEmpty is true (and result
             * null) when there is none.
             */
            void onLikeRecListResult(com.hz.wzsdk.ui.entity.home.HomeRecLikeBean result, boolean isEmpty);

            /**
             * Whether adding (add) or removing tagId succeeded.
             */
            void onTagListModifyResult(boolean success, int tagId, boolean add);
        }
    }

    /**
     * Product detail pages.
     */
    public interface Product {

        /**
         * Player dynamics of one product.
         */
        interface ProductApi extends com.hz.wzsdk.common.base.BaseView {

            /**
             * A page of dynamics (null when empty); failed is true for a server error or a failed
             * request.
             */
            void onDynamicResult(com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean result, boolean failed);
        }

        interface ProductDetailView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The last dynamics that loaded; null until one did.
             */
            void onDynamicResult(com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean result);

            /**
             * The share config; null when the server answered with an error.
             */
            void shareConfigResult(ShareConfigBean bean);

            /**
             * The last similar products that loaded; null until one did.
             */
            void onAlikeResult(com.hz.wzsdk.ui.entity.product.ProductAlikeListBean result);

            /**
             * Whether the favourite operation opt went through.
             */
            void collectResult(int opt, boolean success);

            /**
             * The last app detail that loaded; null until one did.
             */
            void getDetailInfo(com.hz.wzsdk.ui.entity.earn.AppDetailBean bean);

            /**
             * The server answered with an error; msg is its message.
             */
            void showError(String msg);
        }
    }

    /**
     * Home page.
     */
    public interface home {

        interface HomeView extends com.hz.wzsdk.common.base.BaseView {

            /**
             * The discover dynamics (cached or fresh).
             */
            void updateDynamicUi(com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean result);

            /**
             * The cached user info; null while it is being refreshed.
             */
            void onCullingPageDataResult(MineInfo mineInfo);

            /**
             * The ad tasks of a banner position (never empty).
             */
            void updateBannerUi(int positionType, java.util.List<com.hz.wzsdk.core.entity.quick.AdTaskBean> list);

            /**
             * The first ad task of a task slot.
             */
            void updateTaskSlotData(int slot, com.hz.wzsdk.core.entity.quick.AdTaskBean task);

            /**
             * The playing list (risk-tagged apps removed); the last good list when a load fails.
             */
            void updatePlayingUi(com.hz.wzsdk.ui.entity.play.PlayListBean result);

            void updateTopicListUi(com.hz.wzsdk.ui.entity.topic.TopicListBean result);

            /**
             * The quick function entries; null when there are none.
             */
            void updateQuickFuncUi(com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList result);

            /**
             * The picture entries of category catKey; null when there are none or one is
             * risk-tagged.
             */
            void updatePictureQuickFuncUi(com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList result, String catKey);
        }
    }
}
