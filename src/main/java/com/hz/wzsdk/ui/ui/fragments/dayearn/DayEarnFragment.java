package com.hz.wzsdk.ui.ui.fragments.dayearn;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.dayearn.DayEarnView;
import com.hz.wzsdk.ui.dayearn.DayEarnPresenter;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 每日赚："params" 参数为专区号：每一项打开它的功能。
 */
public class DayEarnFragment extends MainHeaderFragment implements DayEarnView {

    private static final int PAGE_SIZE = 20;

    @Inject
    private DayEarnPresenter mPresenter;

    private CustomToolBar toolBar;
    private RecyclerView rcvItems;
    private FrameLayout flLoading;
    private AssetsRowAdapter<DayEarnBean.ItemBean> itemAdapter;

    public static DayEarnFragment newInstance() {
        return new DayEarnFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_day_earn;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        rcvItems = findChildViewById(R.id.rcv_items);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_day_earn));
        itemAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getTitle(),
                item.getRewardDesc(), item.getDesc()});
        itemAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.start(getContext(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam()));
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvItems.setAdapter(itemAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        String param = getSupportArguments().getString("params");
        final String zoneNum = TextUtils.isEmpty(param) ? "" : param;
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadDayEarnList(zoneNum, PAGE_SIZE, 1);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void onSuccess(DayEarnBean bean, boolean hasMore) {
        hideLoading(flLoading);
        if (bean == null) {
            showEmptyView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        itemAdapter.replaceAll(bean.getList());
    }

    @Override
    public void onFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
