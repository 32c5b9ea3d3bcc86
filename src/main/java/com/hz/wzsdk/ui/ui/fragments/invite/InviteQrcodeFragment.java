/*
 * Shows an invite page with the app's icon and name, the user's ID, an invite QR code drawn from
 * the share URL, and scan-reward amounts, plus a button that opens a picture-share dialog.
 * initView binds the views and, when the "params" argument is "2", hides the four scan-reward
 * views. The first remote load shows a loading view and asks the presenter for two configs.
 * getInviteShareConfig fills the reward amounts and stops the pull-to-refresh spinner.
 * getShareConfig hides the loading view, keeps the share config for the dialog and draws the
 * header and QR code.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.ui.dialog.InvitePictureShareDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.BaseView.InviteViews.InviteView2;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;
import com.hz.wzsdk.ui.feature.invite.ShareConfigPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class InviteQrcodeFragment extends MainHeaderFragment implements InviteView2 {

    private CustomToolBar toolBar;
    private SwipeRefreshLayout refreshLayout;
    // 商户图标
    private ImageView iv_app_icon;
    // 商户名称
    private TextView tv_app_name;
    // 我的显示ID
    private TextView tv_user_id;
    // 邀请二维码
    private ImageView iv_qrcode;
    // 新用户扫码文案
    private TextView tv_newer_scan;
    // 新用户扫码红包
    private TextView tv_newer_scan_money;
    // 老用户扫码文案
    private TextView tv_older_scan;
    // 老用户扫码红包
    private TextView tv_older_scan_money;
    // 图片分享
    private TextView tv_picture_share;

    /**
     * Set only by a non-null getShareConfig result, so the picture-share dialog receives null if
     * it is opened before that arrives.
     */
    private ShareConfigBean shareConfigBean;


    @Inject
    private ShareConfigPresenter mInvitePresenter;

    /**
     * Copied from the "params" argument; only the value "2" changes what is shown.
     */
    private String type;

    @Override
    protected void initView() {
        super.initView();
        Bundle arguments = getSupportArguments();
        type = arguments.getString("params");
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        refreshLayout = findViewById(R.id.swiper);
        iv_app_icon = findViewById(R.id.iv_app_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_user_id = findViewById(R.id.tv_user_id);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_newer_scan = findViewById(R.id.tv_newer_scan);
        tv_newer_scan_money = findViewById(R.id.tv_newer_scan_money);
        tv_older_scan = findViewById(R.id.tv_older_scan);
        tv_older_scan_money = findViewById(R.id.tv_older_scan_money);
        tv_picture_share = findViewById(R.id.tv_picture_share);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads only the reward config, so the header and QR code keep
                // what getShareConfig last drew.
                mInvitePresenter.loadInviteShareConfig();
            }
        });

        tv_picture_share.setOnClickListener(v -> onPictureShareClick(v));

        // Calling equals on the literal tolerates a null type, which falls into the visible
        // branch.
        if ("2".equals(type)) {
            // 类型为2时不显示扫码红包
            tv_newer_scan.setVisibility(View.GONE);
            tv_newer_scan_money.setVisibility(View.GONE);
            tv_older_scan.setVisibility(View.GONE);
            tv_older_scan_money.setVisibility(View.GONE);
        } else {
            tv_newer_scan.setVisibility(View.VISIBLE);
            tv_newer_scan_money.setVisibility(View.VISIBLE);
            tv_older_scan.setVisibility(View.VISIBLE);
            tv_older_scan_money.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_invite_qrcode;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initData() {
    }

    private void onBackClick(ImageView btn) {
        pop();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading view is hidden only in getShareConfig, so it stays up until the share config
        // answers, whatever the reward config does.
        showLoading(null);
        mInvitePresenter.loadInviteShareConfig();
        mInvitePresenter.loadShareConfig();
    }

    public static InviteQrcodeFragment newInstance() {
        return new InviteQrcodeFragment();
    }

    private void onPictureShareClick(View v) {
        //图片分享
        showInvitePictureShareDialog();


    }

    @Override
    public void getInviteShareConfig(InviteShareConfigBean inviteShareConfigBean) {
        // The spinner is stopped before the null check, so a null reply still ends a
        // pull-to-refresh.
        refreshLayout.setRefreshing(false);
        // A null bean leaves the amounts shown before untouched. The new-user amount is always
        // suffixed with yuan, while the old-user unit comes from the currency type: 2 gives yuan
        // and any other value gives gold coins.
        if (inviteShareConfigBean == null) {
            return;
        }
        // 最大红包
        tv_newer_scan_money.setText(
                WithdrawalTextUtils.formatWithSuffix(
                        inviteShareConfigBean.getMaxReward(),
                        "元"));

        // 红包类型 2现金，其他为金币
        String oldUnit = inviteShareConfigBean.getOldCurrencyType() != 2 ? "金币" : "元";
        //老用户扫码红包
        tv_older_scan_money.setText(
                WithdrawalTextUtils.formatFloatTrimZero(
                        inviteShareConfigBean.getOldMaxRewardAmount())
                        + oldUnit);
    }

    @Override
    public void getShareConfig(ShareConfigBean shareConfigBean) {
        hideLoading(null);
        // Without a share config there is nothing to build the QR code from, so the error view
        // replaces the page.
        if (shareConfigBean == null) {
            showErrorView();
            return;
        }
        this.shareConfigBean = shareConfigBean;
        refreshQrcode(shareConfigBean);
    }

    /**
     * 刷新商户信息与邀请二维码
     */
    private void refreshQrcode(ShareConfigBean shareConfigBean) {
        if (shareConfigBean != null) {
            GlideUtils.with(mContext,
                    shareConfigBean.getIconPath(),
                    iv_app_icon,
                    DensityUtils2.dipToPx(mContext, 8.0F));
            tv_app_name.setText(shareConfigBean.getShareAppName());
            // The user ID is read from UserInfoManager when the QR code is drawn, not when the
            // fragment is created.
            tv_user_id.setText(UserInfoManager.getInstance().getMineInfo().getUserId());
            // One 142dp value, converted to pixels, is used for both width and height, so the QR
            // bitmap is square.
            int qrcodeSize = DensityUtils2.dipToPx(mContext, 142.0F);
            iv_qrcode.setImageBitmap(ZxingUtils
                    .generateQrcodeBitmap(
                            shareConfigBean.getShareUrl(),
                            qrcodeSize,
                            qrcodeSize));
        }

    }

    /**
     * 图片分享
     */
    private void showInvitePictureShareDialog() {
        InvitePictureShareDialog sharePicDialog = new InvitePictureShareDialog(_mActivity);
        // This is the config stored by getShareConfig and may still be null if the share config
        // has not arrived.
        sharePicDialog.setShareConfig(shareConfigBean);
        sharePicDialog.show();
    }
}
