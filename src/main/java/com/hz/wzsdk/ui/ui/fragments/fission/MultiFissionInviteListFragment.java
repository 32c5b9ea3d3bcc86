package com.hz.wzsdk.ui.ui.fragments.fission;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;
import com.hz.wzsdk.ui.fission.presenter.MultiFissionTeamPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.MultiFissionTeamView;

/**
 * 我邀请的好友：直接邀请（type 1）/ 间接邀请（type 2）两栏；"params" 参数为成员 id（空为我自己）；点一位看TA的团队。
 */
public class MultiFissionInviteListFragment extends MainHeaderFragment implements MultiFissionTeamView {

    private static final int PAGE_SIZE = 20;
    private static final int TYPE_DIRECT = 1;
    private static final int TYPE_INDIRECT = 2;

    @Inject
    private MultiFissionTeamPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvDirect;
    private TextView tvIndirect;
    private TextView tvTotal;
    private RecyclerView rcvInvite;
    private FrameLayout flLoading;
    private AssetsRowAdapter<MultiFissionInviteListBean.InviteBean> adapter;

    public static MultiFissionInviteListFragment newInstance() {
        return new MultiFissionInviteListFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_invite_list;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvDirect = findChildViewById(R.id.tv_direct);
        tvIndirect = findChildViewById(R.id.tv_indirect);
        tvTotal = findChildViewById(R.id.tv_total);
        rcvInvite = findChildViewById(R.id.rcv_invite);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_invite_list));
        adapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getNickName(),
                getString(R.string.fission2_invite_row, item.getTeamNum(), item.getIncome()),
                item.getCreateTime()});
        adapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_OTHER_TEAM", item.getMemberId()));
        rcvInvite.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvInvite.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvDirect.setOnClickListener(v -> load(TYPE_DIRECT));
        tvIndirect.setOnClickListener(v -> load(TYPE_INDIRECT));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        load(TYPE_DIRECT);
    }

    private void load(final int type) {
        tvDirect.setTextColor(type == TYPE_DIRECT ? Color.RED : Color.DKGRAY);
        tvIndirect.setTextColor(type == TYPE_INDIRECT ? Color.RED : Color.DKGRAY);
        final String memberId = getSupportArguments().getString("params");
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadMultiFissionTeamList(type, memberId, PAGE_SIZE, 1);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void multiFissionTeamList(MultiFissionInviteListBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        tvTotal.setText(getString(R.string.fission2_invite_total, bean.getTotal()));
        adapter.replaceAll(bean.getList());
    }

    @Override
    public void multiFissionTeamListFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
