/*
 * Renders the user's personal page: header with avatar, name, ID and optional upper-level ID, cash
 * and gold balances, an audit-amount badge, an unread-message badge, a horizontal strip of
 * function entries, and a list of rows that open other screens. initView binds the views and
 * builds the strip, and initListener attaches click handlers that use those views. initData,
 * pull-to-refresh and a successful WeChat bind all go through getData, which asks MinePresenter
 * for user info, message count and function entries. Results come back through the MineView
 * callbacks, and MineInfo values also arrive through onEvent; both paths funnel user data into
 * updateMineInfo.
 */
package com.hz.wzsdk.nodes.common.ui.my.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.kefu.contact.ContactActions;
import com.hz.wzsdk.nodes.common.mine.mvp.presenter.MinePresenter;
import com.hz.wzsdk.nodes.common.mine.mvp.view.MineView;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;

public class NodesMyFragment extends BaseCoreFragment implements MineView {

    /**
     * 头像
     */
    private ImageView mIvAvatar;
    /**
     * 用户昵称
     */
    private ColourTextView mCtvUsername;
    /**
     * 用户ID
     */
    private ColourTextView mCtvUid;

    /**
     * 上级ID
     */
    private ColourTextView mCtvMasterId;
    /**
     * Separator shown and hidden together with mCtvMasterId, so it appears only when the user has
     * an upper-level ID.
     */
    private ColourTextView mCtvLine;

    /**
     * 编辑
     */
    private ImageView mIvEditUser;
    /**
     * 现金数量
     */
    private ColourTextView mCtvCash;
    /**
     * 金币数量
     */
    private ColourTextView mCtvGold;

    /**
     * 金币折合金额
     */
    private ShapeTextView mCtvGoldAmount;
    /**
     * 提现
     */
    private ShapeTextView mTvCashExchange;
    /**
     * 金币兑换
     */
    private ShapeTextView mTvCashExchangeGold;
    /**
     * 审核金额
     */
    private TextView mTvAuditAmount;
    /**
     * 加入群1
     */
    private RelativeLayout mRlJoinGroup;
    /**
     * 学院
     */
    private RelativeLayout mRlSchool;
    /**
     * 绑定上级
     */
    private RelativeLayout mRlBind;
    /**
     * 我的推广
     */
    private RelativeLayout mRlPromotion;
    /**
     * 收支明细
     */
    private RelativeLayout mRlMoneyInfo;
    /**
     * 获取明细
     */
    private RelativeLayout mRlGetMoneyInfo;
    /**
     * 提现记录
     */
    private RelativeLayout mRlWithdrawalRecord;
    /**
     * 兑现记录
     */
    private RelativeLayout mRlRecode;
    /**
     * 加入群2
     */
    private RelativeLayout mRlJoinGroup2;
    /**
     * 联系客服
     */
    private RelativeLayout mRlContactService;
    /**
     * 问题反馈
     */
    private RelativeLayout mRlFeedback;
    /**
     * 常见问题
     */
    private RelativeLayout mRlProblem;
    /**
     * Row that opens the message screen; its badges are mStvMessages and mStvMessagesNum.
     */
    private RelativeLayout mRlMessages;
    /**
     * 消息红点
     */
    private ShapeTextView mStvMessages;
    /**
     * 消息红点-角标
     */
    private ShapeTextView mStvMessagesNum;
    /**
     * Row that opens the native settings screen.
     */
    private RelativeLayout mRlSetting;
    /**
     * Container for the audit-amount badge; updateMineInfo shows it only when the check amount is
     * positive.
     */
    private RelativeLayout mRlSubscript;
    /**
     * 其他功能快飞条
     */
    private RecyclerView mRvQuickTop;

    @Inject
    private MinePresenter mPresenter;
    private RelativeLayout mRlUserInfo;
    private SwipeRefreshLayout mMineSwipe;
    /**
     * Title of the function-entry strip, shown and hidden together with mRvQuickTop and
     * mLlQuickTop in onMineFuncInletResult.
     */
    private TextView mTvQuickTop;

    /**
     * Wrapper around the function-entry strip; hidden when the presenter returns no entries.
     */
    private LinearLayout mLlQuickTop;
    /**
     * 用户中心 H5
     */
    private void openUserH5Page(View view) {
        // Each click handler in this class starts with this guard, so a rapid second tap on the
        // same view is dropped instead of opening a screen twice.
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        // Opens the user-centre page in the in-app H5 container through the generic "OPEN_APP_H5"
        // action; the row that calls this is labelled as binding an upper level.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", "http://portal.example/#/user");
    }

    /**
     * 联系客服
     */
    private void openContactService(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        ContactActions.startAction(_mActivity,
                3);
    }

    /**
     * 绑定微信
     */
    private void bindWechat(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }
        // An already authorised user gets no bind flow; the tap on the user-info area does
        // nothing.
        if (LoginApi.getInstance().isAuth()) {
            return;
        }
        // The listener receives the bind outcome; only onSuccess and onFail act, and the ad and
        // reward callbacks are left empty because binding plays no ad here.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT","", new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String url) {
                // After a successful bind the page shows a loading state and refetches all three
                // data sets, so the header reflects the new account state.
                showLoading();
                getData();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                // Failure shows the error message from the bind flow as a toast and leaves the
                // page unchanged.
                ToastUtils.toast(errMsg);
            }

            @Override
            public void onAdInfo(WzAdInfo info) {
            }

            @Override
            public void onRewardResult(boolean rewarded) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    /**
     * 金币兑换明细
     *
     * @param view
     */
    private void openGoldExchangeDetail(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * 我的推广
     *
     * @param view
     */
    private void openPromotion(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_KTZ_MY_PROMOTE");
    }

    /**
     * 反馈
     *
     * @param view 视图
     */
    private void openFeedback(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
    }

    /**
     * 打开消息
     *
     * @param view
     */
    private void openMessages(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        // Records a message-page show statistic with an empty value before navigating, unlike the
        // gold and withdrawal entries, which pass the helper's current page.
        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.MESSAGE_SHOW.key, "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "MESSAGE_OFFICIAL_YI");
    }

    /**
     * 收支明细 H5
     *
     * @param view
     */
    private void openIncomeH5Page(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", "http://portal.example/#/income");
    }

    /**
     * 获取明细
     *
     * @param view
     */
    private void openIncomeDetail(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH");
    }

    /**
     * 设置-原生
     *
     * @param view
     */
    private void openSetting(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");
    }

    /**
     * 金币兑换
     *
     * @param view
     */
    private void openGoldExchange(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }
        // Logs the gold page as shown, tagged with the page currently held by DelayPutStatHelper,
        // before starting the exchange screen.
        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.GOLD_PAGE_SHOW.key, DelayPutStatHelper.getInstance().page);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "GOLD_EXCHANGE");
    }

    /**
     * 加入群1
     *
     * @param view
     */
    private void openJoinGroup(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        // Both join-group rows call this same action with the same argument, so they open the same
        // target.
        ContactActions.startAction(_mActivity,
                1);
    }

    /**
     * Fires three independent presenter loads; each result arrives in its own MineView callback,
     * in whatever order they finish.
     */
    private void getData() {
        mPresenter.loadUserInfo();
        mPresenter.loadMessagePoint();
        mPresenter.loadFuncInlet();
    }


    @Override
    protected int getLayoutId() {
        // Layout resource name is spelled as it is in the resources; renaming it here alone would
        // break inflation.
        return R.layout.frgament_nodes_my;
    }

    @Override
    protected void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mCtvUsername = (ColourTextView) findViewById(R.id.ctv_username);
        mCtvUid = (ColourTextView) findViewById(R.id.ctv_uid);
        mCtvLine = (ColourTextView) findViewById(R.id.ctv_line);
        mCtvMasterId = (ColourTextView) findViewById(R.id.ctv_master_id);
        mIvEditUser = (ImageView) findViewById(R.id.iv_edit_user);
        mCtvCash = (ColourTextView) findViewById(R.id.ctv_cash);
        mTvCashExchange = (ShapeTextView) findViewById(R.id.tv_cash_exchange);
        mCtvGold = (ColourTextView) findViewById(R.id.ctv_gold);
        mCtvGoldAmount = (ShapeTextView) findViewById(R.id.ctv_gold_amount);
        mTvCashExchangeGold = (ShapeTextView) findViewById(R.id.tv_cash_exchange_gold);
        mTvAuditAmount = (TextView) findViewById(R.id.tv_audit_amount);
        mRlJoinGroup = (RelativeLayout) findViewById(R.id.rl_join_group);
        mRlSchool = (RelativeLayout) findViewById(R.id.rl_school);
        mRlBind = (RelativeLayout) findViewById(R.id.rl_bind);
        mRlPromotion = (RelativeLayout) findViewById(R.id.rl_promotion);
        mRlMoneyInfo = (RelativeLayout) findViewById(R.id.rl_money_info);
        mRlGetMoneyInfo = (RelativeLayout) findViewById(R.id.rl_get_money_info);
        mRlWithdrawalRecord = (RelativeLayout) findViewById(R.id.rl_withdrawal_record);
        mRlRecode = (RelativeLayout) findViewById(R.id.rl_recode);
        mRlJoinGroup2 = (RelativeLayout) findViewById(R.id.rl_join_group2);
        mRlContactService = (RelativeLayout) findViewById(R.id.rl_contact_service);
        mRlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        mRlProblem = (RelativeLayout) findViewById(R.id.rl_problem);
        mRlMessages = (RelativeLayout) findViewById(R.id.rl_messages);
        mStvMessages = (ShapeTextView) findViewById(R.id.stv_messages);
        mRlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        mRlSubscript = (RelativeLayout) findViewById(R.id.rl_subscript);
        mStvMessagesNum = (ShapeTextView) findViewById(R.id.stv_messages_num);

        //用户信息
        mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        //下拉刷新
        mMineSwipe = (SwipeRefreshLayout) findViewById(R.id.mine_swipe);
        mTvQuickTop = (TextView) findViewById(R.id.tv_quick_top);
        mLlQuickTop = (LinearLayout) findViewById(R.id.ll_quick_top);
        //其他功能快飞条
        mRvQuickTop = (RecyclerView) findViewById(R.id.rv_quick_top);
        //其他功能快飞条
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the function entries a single row whose gaps are set by the
        // item decoration below.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQuickTop.setLayoutManager(manager);
        mTopAdapter = new MyQuickTopAdapter();
        mRvQuickTop.setAdapter(mTopAdapter);

        //快飞-间隔条
        mRvQuickTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets no left offset, so the spacing below is only applied between
                // items.
                int childPosition = parent.getChildPosition(view);
                if (childPosition == 0) {
                    return;
                }
                // Spreads the leftover width evenly over the gaps: with parent width 1000, item
                // width 180 and 5 items, each item after the first gets (1000 - 900) / 4 = 25 px
                // on its left. A single item never reaches this division because it is always at
                // position 0.
                int parentWidth = parent.getWidth();
                int childWidth = view.getLayoutParams().width;
                // Uses the width value from the child's layout params, so the arithmetic assumes
                // items declare a fixed pixel width.
                int itemCount = parent.getAdapter().getItemCount();

                outRect.left = (parentWidth - childWidth * itemCount) / (itemCount - 1);
            }
        });
    }

    /**
     * Created in initView; initListener registers the item click listener on it, so initView has
     * to run before initListener.
     */
    private MyQuickTopAdapter mTopAdapter;

    @Override
    protected void initListener() {
        super.initListener();

        //下拉刷新
        mMineSwipe.setOnRefreshListener(() -> {
            reloadData();
        });

        //用户信息，绑定微信
        mRlUserInfo.setOnClickListener(this::bindWechat);
        //编辑
        mIvEditUser.setOnClickListener((view) -> {
            if (ClickUtils.isFastDoubleClick(view)) { //双击事件
                return;
            }
            // The edit icon is only guarded against double taps and shows a toast; it opens no
            // screen.
            ToastUtils.toast("开发中");
        });
        //提现
        mTvCashExchange.setOnClickListener(this::openWithdrawal);
        //金币兑换
        mTvCashExchangeGold.setOnClickListener(this::openGoldExchange);

        //加入群1
        mRlJoinGroup.setOnClickListener(this::openJoinGroup);
        //学院
        mRlSchool.setOnClickListener(this::openSchoolH5Page);
        //绑定上级
        mRlBind.setOnClickListener(this::openUserH5Page);
        //我的推广
        mRlPromotion.setOnClickListener(this::openPromotion);


        //收支明细
        mRlMoneyInfo.setOnClickListener(this::openIncomeH5Page);
        //获取明细
        mRlGetMoneyInfo.setOnClickListener(this::openIncomeDetail);
        //提现记录
        mRlWithdrawalRecord.setOnClickListener(this::openWithdrawalDetail);
        //兑现记录
        mRlRecode.setOnClickListener(this::openGoldExchangeDetail);

        //加入群2
        mRlJoinGroup2.setOnClickListener(this::openJoinGroup2);
        //联系客服
        mRlContactService.setOnClickListener(this::openContactService);
        //问题反馈
        mRlFeedback.setOnClickListener(this::openFeedback);
        //常见问题
        mRlProblem.setOnClickListener(this::openCommonProblem);
        //消息记录
        mRlMessages.setOnClickListener(this::openMessages);
        //设置
        mRlSetting.setOnClickListener(this::openSetting);

        //其他功能快飞条
        mTopAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean quickInfoBean, int positions) {
                /**其他内部相关功能*/
                DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.MY_BAR_CLICK.key, quickInfoBean.getTitle());

                // Each entry carries its own type, operation and parameter, so the server-supplied
                // list decides what every strip item opens.
                QuickManager.INSTANCE.start(getActivity(), quickInfoBean.getFuncType(), quickInfoBean.getFuncOpt(), quickInfoBean.getFuncParam());
            }
        });


    }

    /**
     * 学院 H5
     *
     * @param view
     */
    private void openSchoolH5Page(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        String url2 = "http://192.168.0.116:10090/#?source=kuaituihome&tab=kuaitui";
        // Opens the academy page in the same H5 container, using the URL held in url2.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", url2);
    }

    /**
     * 常见问题
     *
     * @param view
     */
    private void openCommonProblem(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "COMMON_PROBLEM");
    }

    /**
     * 加入群2
     *
     * @param view
     */
    private void openJoinGroup2(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        ContactActions.startAction(_mActivity,
                1);
    }




    /**
     * 提现
     *
     * @param view
     */
    private void openWithdrawal(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }
        DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.MONEY_PAGE_SHOW.key, DelayPutStatHelper.getInstance().page);
        // Withdrawal is started with an empty extra argument; the page-show statistic is recorded
        // first, using the helper's current page.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWAL", "");
    }

    /**
     * 提现记录
     *
     * @param view
     */
    private void openWithdrawalDetail(View view) {
        if (ClickUtils.isFastDoubleClick(view)) { //双击事件
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWA_DETAIL");
    }

    @Override
    protected void initData() {
        // First load of the page; later reloads come from pull-to-refresh and from a successful
        // bind.
        getData();
    }

    /**
     * A null MineInfo leaves every header and balance view as it was.
     */
    private void updateMineInfo(MineInfo info) {
        if (info != null) {
            GlideUtils.with(mContext, info.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
            mCtvUsername.setText(info.getUserName());
            mCtvUid.setText(info.getUserId());
            //上级标识，用来判断是否有上级
            if (TextUtils.isEmpty(info.getMasterId())) {//无上级
                mCtvMasterId.setVisibility(View.GONE);
                mCtvLine.setVisibility(View.GONE);
            } else {//有上级
                mCtvMasterId.setVisibility(View.VISIBLE);
                mCtvLine.setVisibility(View.VISIBLE);
                mCtvMasterId.setText(info.getMasterId());
            }

            //红点- 审核金额
            if (info.getCheckAmount() > 0) {
                mRlSubscript.setVisibility(View.VISIBLE);
                mTvAuditAmount.setText(String.valueOf(info.getCheckAmount()));
            } else {//隐藏
                mRlSubscript.setVisibility(View.GONE);
            }
            mCtvCash.setText(String.valueOf(info.getAmount()));
            mCtvGold.setText(String.valueOf(info.getGold()));
            //10000金币=1元
            float playGold = (float) info.getGold() / 10000;
            mCtvGoldAmount.setText("≈" + NumberFormatUtils.format(String.valueOf(playGold), 2) + "元");
        }

    }

    /**
     * 事件
     *
     * @param object
     */
    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        // Only MineInfo events are handled here; they update the header but do not stop the
        // refresh spinner.
        if (object instanceof MineInfo) {
            updateMineInfo((MineInfo) object);
        }
    }

    /**
     * Pull-to-refresh path; it currently does exactly what initData does.
     */
    private void reloadData() {
        getData();
    }

    @Override
    public void getUserInfoResult(MineInfo mineInfo) {
        // Stops the pull-to-refresh spinner as soon as user info returns, even if other loads are
        // still pending.
        mMineSwipe.setRefreshing(false);
        updateMineInfo(mineInfo);
    }

    @Override
    public void getMessagePoint(MessagePointBean bean) {
        mMineSwipe.setRefreshing(false);
        // A null bean or an unread count below 1 hides both the dot and the number badge; a count
        // of 3 shows both with the text "3".
        if (bean != null && bean.getNoReadCount() >= 1) {
            mStvMessages.setVisibility(View.VISIBLE);
            mStvMessagesNum.setVisibility(View.VISIBLE);
            mStvMessagesNum.setText(String.valueOf(bean.getNoReadCount()));
        } else {
            mStvMessages.setVisibility(View.GONE);
            mStvMessagesNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList mineModulesBeanList) {
        // A null list wrapper, a null list or an empty list hides the strip, its title and its
        // wrapper together.
        if (mineModulesBeanList != null && mineModulesBeanList.getFuncList() != null && mineModulesBeanList.getFuncList().size() != 0) {
            mRvQuickTop.setVisibility(View.VISIBLE);
            mTvQuickTop.setVisibility(View.VISIBLE);
            mLlQuickTop.setVisibility(View.VISIBLE);
            // The strip holds at most five entries: a list of 7 is cut to its first 5 with
            // subList, and lists of 5 or fewer are passed whole.
            if (mineModulesBeanList.getFuncList().size() > 5) {
                mTopAdapter.replaceAll(mineModulesBeanList.getFuncList().subList(0, 5));
            } else {
                mTopAdapter.replaceAll(mineModulesBeanList.getFuncList());
            }

        } else {
            mRvQuickTop.setVisibility(View.GONE);
            mTvQuickTop.setVisibility(View.GONE);
            mLlQuickTop.setVisibility(View.GONE);
        }
    }
}
