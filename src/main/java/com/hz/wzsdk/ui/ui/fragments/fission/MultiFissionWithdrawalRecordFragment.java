package com.hz.wzsdk.ui.ui.fragments.fission;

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
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.fission.presenter.InviteWithdrawalListPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.InviteWithdrawalListView;

/**
 * 好友提现记录：团队好友的每笔提现和我从中得到的收益；"params" 参数为起始日期（可空）；点一条看提现详情。
 */
public class MultiFissionWithdrawalRecordFragment extends MainHeaderFragment implements InviteWithdrawalListView {

    private static final int PAGE_SIZE = 20;

    @Inject
    private InviteWithdrawalListPresenter mPresenter;

    private CustomToolBar toolBar;
    private RecyclerView rcvWithdrawal;
    private FrameLayout flLoading;
    private AssetsRowAdapter<MultiFissionInviteWithdrawalListBean.WithdrawalBean> adapter;
    /** 在取的页（从1起）和起始日期：一页到了、还有没取到的提现，就接着取下一页 */
    private int page = 1;
    private String timeStart = "";

    public static MultiFissionWithdrawalRecordFragment newInstance() {
        return new MultiFissionWithdrawalRecordFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_withdrawal_record;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        rcvWithdrawal = findChildViewById(R.id.rcv_withdrawal);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_withdrawal_record));
        adapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getNickName(),
                getString(R.string.fission2_withdrawal_row, item.getAmount(), item.getIncome()),
                item.getCreateTime()});
        adapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL_DETAIL", item.getWithdrawId()));
        rcvWithdrawal.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvWithdrawal.setAdapter(adapter);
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
        String start = getSupportArguments().getString("params");
        timeStart = TextUtils.isEmpty(start) ? "" : start;
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.fetchWithdrawalListByPage(timeStart, 1, PAGE_SIZE);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        if (page == 1) {
            adapter.replaceAll(bean.getList());
        } else {
            adapter.addAll(bean.getList());
        }
        if (bean.getList() != null && !bean.getList().isEmpty() && adapter.getItemCount() < bean.getTotal()) {
            mPresenter.fetchWithdrawalListByPage(timeStart, ++page, PAGE_SIZE);
        }
    }

    @Override
    public void multiFissionWithdrawalListFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
