package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import android.os.Bundle;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.BaseView.AssetsContracts.AmountDetailView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.assets.exchange.AmountDetailPresenter;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 收益明细：余额的每一笔进出。"currency" 参数为币种（1 金币，2 零钱）。
 */
public class AmountDetailFragment extends BaseRcvPagingFragment<AmountDetailListBean.AmountDetailBean> implements AmountDetailView {

    /** 零钱 */
    public static final int CURRENCY_CASH = 2;

    @Inject
    private AmountDetailPresenter mPresenter;

    public static AmountDetailFragment newInstance(int currency) {
        AmountDetailFragment fragment = new AmountDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_income_detail);
        bundle.putInt("currency", currency);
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
                item.getTitle(), item.getAmount(), item.getCreateTime()});
    }

    @Override
    public void getData() {
        int currency = getSupportArguments().getInt("currency", CURRENCY_CASH);
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                // 全部类型、全部收支
                mPresenter.loadAmountDetails(20, page, 0, currency, 0);
            }
        });
    }

    @Override
    public void onAmountDetailResult(AmountDetailListBean result, boolean isEmpty) {
        getDataCallBack(result, isEmpty);
    }
}
