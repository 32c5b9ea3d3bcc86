package com.hz.wzsdk.ui.ui.fragments.fission;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;
import com.hz.wzsdk.ui.fission.presenter.MultiFissionRecommendPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.MultiFissionRecommendView;

/**
 * 多级裂变好友：推荐的团长（点一位看联系方式）；查看我邀请的好友。
 */
public class MultiFissionFriendFragment extends MainHeaderFragment implements MultiFissionRecommendView {

    @Inject
    private MultiFissionRecommendPresenter mPresenter;

    private CustomToolBar toolBar;
    private RecyclerView rcvRecommend;
    private Button btnMore;
    private FrameLayout flLoading;
    private AssetsRowAdapter<MultiFissionInviteRecommendListBean.RecommendBean> adapter;

    public static MultiFissionFriendFragment newInstance() {
        return new MultiFissionFriendFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_friend;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        rcvRecommend = findChildViewById(R.id.rcv_recommend);
        btnMore = findChildViewById(R.id.btn_more);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_friend));
        adapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getNickName(),
                getString(R.string.fission2_friend_team, item.getTeamNum()),
                item.getDesc()});
        adapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_CONTACT_INFO", item.getMemberId()));
        rcvRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvRecommend.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnMore.setOnClickListener(this::onMoreClick);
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
                mPresenter.loadMultiFissionRecommend();
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onMoreClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_FRIEND_MORE");
    }

    @Override
    public void multiFissionRecommend(MultiFissionInviteRecommendListBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        adapter.replaceAll(bean.getList());
    }

    @Override
    public void multiFissionRecommendFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
