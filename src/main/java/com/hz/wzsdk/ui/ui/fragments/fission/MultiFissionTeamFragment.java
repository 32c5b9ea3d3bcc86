package com.hz.wzsdk.ui.ui.fragments.fission;

import android.view.View;
import android.widget.Button;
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
import com.hz.wzsdk.ui.BaseView.FissionContract.TeamView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;
import com.hz.wzsdk.ui.fission.presenter.TeamPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * TA的团队："params" 参数为成员 id；可继续点开下级成员，或联系TA。
 */
public class MultiFissionTeamFragment extends MainHeaderFragment implements TeamView {

    @Inject
    private TeamPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvTeamName;
    private Button btnContact;
    private RecyclerView rcvTeam;
    private FrameLayout flLoading;
    private AssetsRowAdapter<MultiFissionMyTeamBean.TeamMemberBean> teamAdapter;

    public static MultiFissionTeamFragment newInstance() {
        return new MultiFissionTeamFragment();
    }

    private String memberId() {
        return getSupportArguments().getString("params");
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_fission_team;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvTeamName = findChildViewById(R.id.tv_team_name);
        btnContact = findChildViewById(R.id.btn_contact);
        rcvTeam = findChildViewById(R.id.rcv_team);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_fission_team));
        teamAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getNickName(),
                getString(R.string.assets_fission_member_income, item.getIncome()),
                getString(R.string.assets_fission_member_team, item.getTeamNum())});
        teamAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_OTHER_TEAM", item.getMemberId()));
        rcvTeam.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvTeam.setAdapter(teamAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnContact.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_CONTACT_INFO", memberId()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        final String memberId = memberId();
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.getOtherTeam(memberId);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void multiFissionOtherTeam(MultiFissionOtherTeamBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        tvTeamName.setText(bean.getNickName() + "  " + getString(R.string.assets_fission_member_team, bean.getTeamNum()));
        teamAdapter.replaceAll(bean.getList());
    }

    @Override
    public void multiFissionOtherTeamFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
