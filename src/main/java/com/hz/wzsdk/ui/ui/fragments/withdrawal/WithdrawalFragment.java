package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalSuccessDialog;
import com.hz.wzsdk.ui.BaseView.AssetsContracts.WithdrawalView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.assets.exchange.WithdrawalPresenter;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现：余额、提现档位、到账流程、最近提现记录。
 */
public class WithdrawalFragment extends MainHeaderFragment implements WithdrawalView {

    @Inject
    private WithdrawalPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvBalance;
    private RadioGroup rgAmounts;
    private TextView tvNodes;
    private Button btnWithdraw;
    private TextView tvRecordMore;
    private RecyclerView rcvRecord;
    private FrameLayout flLoading;
    private AssetsRowAdapter<WithdrawalRecordListBean.WithdrawalRecordBean> recordAdapter;

    private MineInfo mineInfo;
    private WithdrawalConfigBean config;

    public static WithdrawalFragment newInstance() {
        return new WithdrawalFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_withdrawal;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvBalance = findChildViewById(R.id.tv_balance);
        rgAmounts = findChildViewById(R.id.rg_amounts);
        tvNodes = findChildViewById(R.id.tv_nodes);
        btnWithdraw = findChildViewById(R.id.btn_withdraw);
        tvRecordMore = findChildViewById(R.id.tv_record_more);
        rcvRecord = findChildViewById(R.id.rcv_record);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_withdrawal));
        recordAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{
                getString(R.string.assets_withdrawal_record_amount, item.getAmount()), item.getStatusDesc(), item.getCreateTime()});
        rcvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvRecord.setAdapter(recordAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnWithdraw.setOnClickListener(this::onWithdrawClick);
        tvRecordMore.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWA_DETAIL"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        getData();
    }

    private void getData() {
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.refresh();
                mPresenter.loadWithdrawalNodeList();
                mPresenter.loadWithdrawalRecords();
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    /**
     * 未选档位不提交；带功能操作的档位（如先绑定）转去该操作；超出余额按余额不足提示；其余提交提现。
     */
    private void onWithdrawClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        int index = rgAmounts.indexOfChild(rgAmounts.findViewById(rgAmounts.getCheckedRadioButtonId()));
        if (config == null || mineInfo == null || index < 0) {
            ToastUtils.toast(R.string.assets_withdrawal_choose);
            return;
        }
        WithdrawalConfigBean.WithdrawalModeBean item = config.getList().get(index);
        if (mPresenter.hasFuncOpt(item)) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt());
            return;
        }
        if (item.getAmount() > mineInfo.getAmount()) {
            String rule = mineInfo.getExchangeRule() == null ? "" : mineInfo.getExchangeRule();
            ToastUtils.toast(String.format(getString(R.string.hzwz_text_withdrawal_poor_desc), rule));
            return;
        }
        mPresenter.withdraw(item.getWithdrawId(), config.getSchemeId());
    }

    @Override
    public void onWithdrawalPageDataResult(MineInfo mineInfo, WithdrawalConfigBean config) {
        hideLoading(flLoading);
        hideErrorView(flLoading);
        this.mineInfo = mineInfo;
        this.config = config;
        tvBalance.setText(getString(R.string.assets_withdrawal_balance, mineInfo.getShowAmount()));
        rgAmounts.removeAllViews();
        List<WithdrawalConfigBean.WithdrawalModeBean> list = config.getList();
        if (list == null) {
            return;
        }
        for (WithdrawalConfigBean.WithdrawalModeBean mode : list) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(getString(R.string.assets_withdrawal_option,
                    new BigDecimal(String.valueOf(mode.getAmount())).stripTrailingZeros().toPlainString()));
            rgAmounts.addView(button);
        }
    }

    @Override
    public void onWithdrawalPageError() {
        hideLoading(flLoading);
        showErrorView(flLoading);
    }

    @Override
    public void onWithdrawalResult(boolean success, boolean needCheck, String amountOrMsg, String feeOrErrCode) {
        if (success) {
            UserInfoManager.getInstance().fetchMineInfo();
            String desc = getString(needCheck ? R.string.hzwz_text_earn_withdrawal_success_desc3 : R.string.hzwz_text_withdrawal_success_desc);
            DialogQueueManager.INSTANCE.addTask(getActivity(), new WithdrawalSuccessDialog(getActivity(), amountOrMsg, feeOrErrCode, desc), true);
            getData();
            return;
        }
        // 600012：未达预期收益无法提现；其余失败提示原因并推荐可赚钱的应用
        if (TextUtils.equals(feeOrErrCode, "600012")) {
            DialogQueueManager.INSTANCE.addTask(getActivity(), new WithdrawalPoorDialog(getActivity()), true);
        } else {
            ToastUtils.toast(amountOrMsg);
            mPresenter.loadFailRecommend();
        }
    }

    @Override
    public void onToast() {
        ToastUtils.toast(R.string.assets_withdrawal_fail_tips);
    }

    @Override
    public void onWithdrawalNodeListResult(WithdrawalNodeListBean result) {
        if (result == null) {
            tvNodes.setVisibility(View.GONE);
            return;
        }
        StringBuilder nodes = new StringBuilder();
        for (WithdrawalNodeListBean.WithdrawalNodeBean node : result.getList()) {
            if (nodes.length() > 0) {
                nodes.append(" → ");
            }
            nodes.append(node.getDesc());
        }
        tvNodes.setVisibility(View.VISIBLE);
        tvNodes.setText(nodes);
    }

    @Override
    public void onWithdrawalFailRec(WithdrawalRecommendBean result) {
        DialogManager.getInstance().showWithdrawalFailedRecommend(getActivity(), result);
    }

    @Override
    public void onWithdrawalRecordResult(WithdrawalRecordListBean result) {
        if (result == null) {
            rcvRecord.setVisibility(View.GONE);
            return;
        }
        rcvRecord.setVisibility(View.VISIBLE);
        recordAdapter.replaceAll(result.getList());
    }
}
