package com.hz.wzsdk.ui.ui.fragments.exchange;

import android.os.Bundle;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.assets.exchange.GoldExchangeRecordPresenter;
import com.hz.wzsdk.ui.contract.assets.GoldExchangeView;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 金币兑换记录（兑换页的"更多"）。
 */
public class GoldExchangeRecordFragment extends BaseRcvPagingFragment<GoldExchangeRecordListBean.GoldExchangeRecordBean> implements GoldExchangeView {

    @Inject
    private GoldExchangeRecordPresenter mPresenter;

    public static GoldExchangeRecordFragment newInstance() {
        GoldExchangeRecordFragment fragment = new GoldExchangeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_gold_exchange_record);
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
        mAdapter = new GoldExchangeRecordAdapter(getActivity());
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadGoldExchangeRecords(page);
            }
        });
    }

    @Override
    public void onGoldExchangeRecordResult(GoldExchangeRecordListBean result, boolean isEmpty) {
        getDataCallBack(result, isEmpty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GoldExchangeRecordAdapter) mAdapter).destroyAd();
        }
    }
}
