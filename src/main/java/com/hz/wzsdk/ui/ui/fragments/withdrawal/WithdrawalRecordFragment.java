package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import android.os.Bundle;
import android.text.TextUtils;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.ui.BaseView.AssetsContracts.WithdrawalRecordView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.assets.exchange.WithdrawalRecordPresenter;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.dialog.WithdrawalFailedReasonDialog;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 提现记录；点开失败的一条看失败原因。
 */
public class WithdrawalRecordFragment extends BaseRcvPagingFragment<WithdrawalRecordListBean.WithdrawalRecordBean> implements WithdrawalRecordView {

    @Inject
    private WithdrawalRecordPresenter mPresenter;

    public static WithdrawalRecordFragment newInstance() {
        WithdrawalRecordFragment fragment = new WithdrawalRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_withdrawal_record);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{
                getString(R.string.assets_withdrawal_record_amount, item.getAmount()), item.getStatusDesc(), item.getCreateTime()});
        mAdapter.setOnItemClickListener((view, item, position) -> {
            if (!TextUtils.isEmpty(item.getReason())) {
                DialogQueueManager.INSTANCE.addTask(getActivity(), new WithdrawalFailedReasonDialog(getActivity(), item.getReason()), true);
            }
        });
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadWithdrawalRecords(page);
            }
        });
    }

    @Override
    public void onWithdrawalRecordResult(WithdrawalRecordListBean result, boolean isEmpty) {
        getDataCallBack(result, isEmpty);
    }
}
