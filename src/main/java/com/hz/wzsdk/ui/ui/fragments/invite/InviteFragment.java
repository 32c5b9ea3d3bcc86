package com.hz.wzsdk.ui.ui.fragments.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.ui.BaseView.InviteViews.InviteView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;
import com.hz.wzsdk.ui.feature.invite.InvitePresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 邀请好友活动：奖励、邀请码、规则；分享配置到了才显示邀请按钮。
 */
public class InviteFragment extends MainHeaderFragment implements InviteView {

    @Inject
    private InvitePresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvTitle;
    private TextView tvReward;
    private TextView tvInviteCode;
    private TextView tvRule;
    private Button btnInvite;
    private TextView tvInviteRecord;
    private FrameLayout flLoading;

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_invite;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvTitle = findChildViewById(R.id.tv_invite_title);
        tvReward = findChildViewById(R.id.tv_invite_reward);
        tvInviteCode = findChildViewById(R.id.tv_invite_code);
        tvRule = findChildViewById(R.id.tv_rule);
        btnInvite = findChildViewById(R.id.btn_invite);
        tvInviteRecord = findChildViewById(R.id.tv_invite_record);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_invite));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnInvite.setOnClickListener(this::onInviteClick);
        tvInviteRecord.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getContext(), "MY_INVITE"));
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
                mPresenter.loadInviteConfig();
                mPresenter.loadShareConfig();
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onInviteClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        ShareManager.INSTANCE.share(getActivity(), ShareLoc.Invitation, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                ToastUtils.toast("分享成功!");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onCancel() {
                ToastUtils.toast("分享取消");
            }
        });
    }

    @Override
    public void getInviteConfig(InviteConfigBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        tvTitle.setText(bean.getTitle());
        tvReward.setText(getString(R.string.assets_invite_reward, bean.getReward()));
        if (TextUtils.isEmpty(bean.getInviteCode())) {
            tvInviteCode.setVisibility(View.GONE);
        } else {
            tvInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setText(getString(R.string.assets_invite_code, bean.getInviteCode()));
        }
        tvRule.setText(bean.getRuleDesc());
    }

    @Override
    public void getShareConfig(ShareConfigBean shareConfigBean) {
        btnInvite.setVisibility(shareConfigBean == null ? View.GONE : View.VISIBLE);
    }
}
