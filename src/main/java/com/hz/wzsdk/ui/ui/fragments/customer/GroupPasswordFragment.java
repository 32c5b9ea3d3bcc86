/*
 * Shows a group-password task screen with a button that opens a group link. On first load it
 * fetches customer-service config type 1 and keeps the result in configBean. Tapping the
 * open-group animation reports a stat and then launches the stored URL through QuickManager; if no
 * config or URL is held, it shows a group-full toast instead. Submitting a password asks the
 * presenter to validate it with type 1, and the SecurityView callbacks hide the loading indicator
 * and show the outcome.
 */
package com.hz.wzsdk.ui.ui.fragments.customer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.security.SecurityPresenter;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.customer.SecurityView;

public class GroupPasswordFragment extends MainHeaderFragment implements SecurityView {

    private EditText etPassword;
    private TextView tvGet;
    private LottieAnimationView lavOpenGroup;
    private CustomToolBar toolBar;
    /**
     * This is null until customerServiceSuccess receives a non-null bean, so taps made before the
     * fetch returns, or after it fails, take the toast branch.
     */
    private ContactServiceBean configBean;
    private String function = "";

    @Inject
    private SecurityPresenter mPresenter;

    public static GroupPasswordFragment newInstance() {
        return new GroupPasswordFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_group_password;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // The catch keeps initView going when no arguments bundle is set, and function then
            // stays an empty string.
            function = getArguments().getString("key_func_param");
        }catch (Exception e){
            e.printStackTrace();
        }
        etPassword = findChildViewById(R.id.et_password);
        tvGet = findChildViewById(R.id.tv_get);
        lavOpenGroup = findChildViewById(R.id.lav_open_group);
        toolBar = findChildViewById(R.id.tool_bar);
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.fetchCustomerService(1);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        tvGet.setOnClickListener(v -> onSubmitPasswordClick(v));
        lavOpenGroup.setOnClickListener(v -> onOpenGroupClick(v));
    }

    private void onOpenGroupClick(View v) {
        // Both a missing config and an empty URL lead to the same group-full toast.
        if (configBean == null) {
            ToastUtils.toast("QQ群已满，请联系在线客服!");
        } else {
            if (!TextUtils.isEmpty(configBean.getUrl())) {
                // The stat is reported before the link is launched, and its label is prefixed with
                // the function argument.
                DelayPutStatHelper.getInstance().reportStat("Group_EnterCustomerService",function + "加QQ群口令红包(进入 [链接地址])");
                QuickManager.INSTANCE.startWithAndroid(getContext(),
                        "JOIN_QQ_GROUP", configBean.getUrl());
            } else {
                ToastUtils.toast("QQ群已满，请联系在线客服!");
            }
        }
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void getPasswordPocket() {
        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toast("请输入口令");
            return;
        }
        showLoading();
        // Type 1 here matches the type of the config fetch. The customer-service screen validates
        // with type 2 instead.
        mPresenter.validatePassword(1, pwd);
    }

    private void showSuccessDialog() {
        CommonSuccessTipsDialog dialog = new CommonSuccessTipsDialog(_mActivity, "校验成功",
                "任务已完成，请返回任务页领取奖励~");
        dialog.show();
    }

    private void onSubmitPasswordClick(View v) {
        // Every click goes straight through, and only the empty-input check in getPasswordPocket
        // stops a request.
        getPasswordPocket();
    }

    @Override
    public void validatePasswordSuccess() {
        if (etPassword != null) {
            etPassword.getEditableText().clear();
        }
        // The success dialog is shown first, and only then is the loading indicator hidden.
        showSuccessDialog();
        hideLoading();
    }

    @Override
    public void validatePasswordFail(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    public void customerServiceSuccess(ContactServiceBean bean) {
        hideLoading(null);
        if (bean == null) {
            showErrorView();
        } else {
            hideErrorView();
            // Only a non-null result replaces configBean, so a null reply keeps any earlier value.
            configBean = bean;
        }
    }

    @Override
    public void customerServiceFail(String msg) {
        hideLoading(null);
        ToastUtils.toast(msg);
        showErrorView();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }
}
