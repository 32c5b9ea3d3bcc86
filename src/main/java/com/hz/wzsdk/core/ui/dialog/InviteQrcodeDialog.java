/*
 * Shows a centered dialog with the app icon, the app name, the current user's ID and a QR code
 * that encodes the share URL, all taken from a ShareConfigBean given through setShareConfig.
 * initView binds the views and the save link, and onAfterInit fills them, so the config must be
 * set before onAfterInit runs. Tapping the save link opens an InvitePictureShareDialog with the
 * same config and closes this dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

public class InviteQrcodeDialog extends AdDialog {

    private ImageView qrCodeView;  //二维码图片
    private TextView userIdView;//用户ID
    private ImageView appIconView;  //app图标

    private TextView appNameView;  //app名字
    private TextView savePictureView;  //保存图片入口
    private ShareConfigBean shareConfig;

    public InviteQrcodeDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    //打开分享图片的弹框
    private void openSharePictureDialog() {
        // Built on the activity held by activityRef, so the new dialog does not depend on this
        // dialog, which is dismissed right after show().
        InvitePictureShareDialog invitePictureShareDialog = new InvitePictureShareDialog(activityRef.get());
        invitePictureShareDialog.setShareConfig(shareConfig);
        invitePictureShareDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_qrcode;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onAfterInit() {
        // With a null config no view is filled and each keeps its layout content.
        if (shareConfig != null) {
            GlideUtils.with(getContext(), shareConfig.getIconPath(), appIconView, DensityUtils2.dp2px(getContext(), 8));
            appNameView.setText(shareConfig.getShareAppName());
            // The user ID is read from the global user manager at this moment, not from the share
            // config.
            userIdView.setText(UserInfoManager.getInstance().getMineInfo().getUserId());

            // 生成二维码
            int dimension = DensityUtils2.dp2px(getContext(), 142);
            Bitmap qrCode = ZxingUtils.generateQrcodeBitmap(shareConfig.getShareUrl(), dimension, dimension);
            qrCodeView.setImageBitmap(qrCode);
        }
    }

    @Override
    protected void initView() {
        qrCodeView = findViewById(R.id.iv_qrcode);
        appIconView = findViewById(R.id.iv_app_icon);
        appNameView = findViewById(R.id.tv_app_name);
        userIdView = findViewById(R.id.tv_user_id);

        savePictureView = findViewById(R.id.tv_save_picture);
        savePictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSharePictureDialog();
                // The picture dialog is shown first and then this one closes; the save link itself
                // writes no file.
                dismiss();
            }
        });

    }


    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

}
