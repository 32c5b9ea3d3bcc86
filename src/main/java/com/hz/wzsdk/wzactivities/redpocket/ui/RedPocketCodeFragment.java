/*
 * Shows a red-pocket code image and lets the user copy the code and jump to Alipay. On the first
 * remote load it shows a loading state and asks RedCodePresenter for the code. The presenter
 * answers through getCodeSuccess or getCodeFail; both clear the loading state, and success stores
 * the code and loads the image into ivRedCode. Tapping the image copies the stored code, shows a
 * toast and opens Alipay through a URI intent.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;
import com.hz.wzsdk.wzactivities.redpocket.presenter.RedCodePresenter;
import com.hz.wzsdk.wzactivities.redpocket.view.RedCodeView;

public class RedPocketCodeFragment extends BaseCoreFragment implements RedCodeView {

    private ImageView ivRedCode;

    private CustomToolBar toolBar;

    @Inject
    RedCodePresenter redCodePresenter;

    /**
     * Set only in getCodeSuccess and null until then, so copyRedCode ignores taps that come before
     * a successful fetch.
     */
    private String redCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_pocket_code;
    }

    @Override
    public void getCodeFail(String msg) {
        // Matches the showLoading(null) in onFirstLoadRemoteData, so the loading state is cleared
        // on both outcomes.
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void getCodeSuccess(RedPocketCodeBean bean) {
        hideLoading(null);
        hideErrorView();
        // A null bean on the success path is still treated as a failure, so the error view is
        // shown again right after hideErrorView.
        if (bean != null) {
            redCode = bean.getRedBagCode();
            GlideUtils.with(mContext, bean.getImg(), ivRedCode);
        } else {
            showErrorView();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        ivRedCode.setOnClickListener(this::copyRedCode);
    }

    @Override
    protected void initView() {
        ivRedCode = findViewById(R.id.iv_red_code);
        toolBar = findViewById(R.id.tool_bar);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        redCodePresenter.getCode();
    }

    private void copyRedCode(View v) {
        // Drops a quick second tap on the same view so one tap cannot copy and launch Alipay
        // twice.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (!TextUtils.isEmpty(redCode)) {
            ClipboardUtils.copyText(redCode);
            ToastUtils.toast("红包码已复制，快去支付宝领取红包吧~");
            startAliPay();
        }
    }

    private void startAliPay() {
        // If no installed app handles the alipayqr scheme, startActivity throws; the catch keeps
        // the fragment open, and the copy and toast have already happened.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    public static RedPocketCodeFragment newInstance(String content) {
        RedPocketCodeFragment fragment = new RedPocketCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("redCode", content);
        fragment.addSupportArguments(bundle);
        return fragment;
    }
}
