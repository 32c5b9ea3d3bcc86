package com.hz.wzsdk.ui.ui.fragments.onemoney;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;
import com.hz.wzsdk.ui.rewards.onemoney.OneMoneyConfigPresenter;
import com.hz.wzsdk.ui.rewards.onemoney.OneMoneyTaskPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.onemoney.OneMoneyConfigView;
import com.hz.wzsdk.ui.view.onemoney.OneMoneyTaskView;

/**
 * 一元提现（每日任务）：试玩下方产品累计赚够门槛金额后申请提现1元；点任务打开它的功能。
 */
public class OneMoneyFragment extends MainHeaderFragment implements OneMoneyConfigView, OneMoneyTaskView {

    private static final int PAGE_SIZE = 20;
    /** 试玩产品任务（与 OneMoneyTaskPresenter 内置任务的类型相同）。 */
    private static final int AD_TYPE_TRY = 1;

    @Inject
    private OneMoneyConfigPresenter mConfigPresenter;
    @Inject
    private OneMoneyTaskPresenter mTaskPresenter;

    private CustomToolBar toolBar;
    private TextView tvRule;
    private RecyclerView rcvTasks;
    private Button btnApply;
    private FrameLayout flLoading;
    private AssetsRowAdapter<OneMoneyListBean.OneMoneyTaskBean> taskAdapter;

    public static OneMoneyFragment newInstance() {
        return new OneMoneyFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_one_money;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvRule = findChildViewById(R.id.tv_rule);
        rcvTasks = findChildViewById(R.id.rcv_tasks);
        btnApply = findChildViewById(R.id.btn_apply);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_one_money));
        taskAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getAdName(),
                item.getDescription(), getString(R.string.fission2_one_money_go)});
        taskAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt(), item.getFuncParam()));
        rcvTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvTasks.setAdapter(taskAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnApply.setOnClickListener(this::onApplyClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mConfigPresenter.loadOneMoneyConfig();
                mTaskPresenter.loadTasks(1, PAGE_SIZE, AD_TYPE_TRY);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onApplyClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        mConfigPresenter.applyOneMoney();
    }

    @Override
    public void getOneMoneyCfgResult(OneMoneyConfigBean bean) {
        tvRule.setText(getString(R.string.fission2_one_money_rule, OneMoneyTaskPresenter.getMinAmount()));
    }

    @Override
    public void getTasksResult(OneMoneyListBean result, boolean isEmpty) {
        hideLoading(flLoading);
        if (isEmpty) {
            showEmptyView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        taskAdapter.replaceAll(result.getList());
    }

    @Override
    public void getOneMoneyApplyResult(OneMoneyRewardBean bean) {
        ToastUtils.toast(getString(R.string.fission2_one_money_applied, bean.getShowAmount()));
    }

    @Override
    public void onMoneyNotEnough() {
        ToastUtils.toast(getString(R.string.fission2_one_money_not_enough, OneMoneyTaskPresenter.getMinAmount()));
    }

    @Override
    public void onRequestError(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void onError(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
