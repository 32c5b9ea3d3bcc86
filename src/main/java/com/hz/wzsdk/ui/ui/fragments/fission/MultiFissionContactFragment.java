package com.hz.wzsdk.ui.ui.fragments.fission;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionContractView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.fission.presenter.FissionContactPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 团队成员的联系方式："params" 参数为成员 id。
 */
public class MultiFissionContactFragment extends MainHeaderFragment implements FissionContractView {

    @Inject
    private FissionContactPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvNickName;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvQq;
    private TextView tvWechat;
    private FrameLayout flLoading;

    public static MultiFissionContactFragment newInstance() {
        return new MultiFissionContactFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_fission_contact;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvNickName = findChildViewById(R.id.tv_nick_name);
        tvName = findChildViewById(R.id.tv_name);
        tvPhone = findChildViewById(R.id.tv_phone);
        tvQq = findChildViewById(R.id.tv_qq);
        tvWechat = findChildViewById(R.id.tv_wechat);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_fission_contact));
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
        final String memberId = getSupportArguments().getString("params");
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadContacts(memberId);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void multiFissionContact(MultiFissionContactBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        tvNickName.setText(bean.getNickName());
        tvName.setText(getString(R.string.assets_fission_contact_name, bean.getName()));
        tvPhone.setText(getString(R.string.assets_fission_contact_phone, bean.getPhone()));
        tvQq.setText(getString(R.string.assets_fission_contact_qq, bean.getQq()));
        tvWechat.setText(getString(R.string.assets_fission_contact_wechat, bean.getWechat()));
    }

    @Override
    public void multiFissionContactFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
