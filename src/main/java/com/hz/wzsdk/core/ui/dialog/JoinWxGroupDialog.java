/*
 * Shows a group QR code image loaded from a URL, plus optional step text, and lets the user save
 * that image and then jump to a scanner screen in an external app. The save button calls
 * requestPermissionAndSave, which saves at once when storage permission is held or asks for it
 * first. saveQrcodeImage renders the image view to a bitmap, writes it as PNG and, only on
 * success, calls openWeChatScanner. A permanent denial opens a PermissionRefuseDialog whose
 * confirm button retries the grant. Every dismissal also asks DialogApi to show the activity
 * popup.
 */
package com.hz.wzsdk.core.ui.dialog;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionGrantListener;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;

import java.util.List;

/**
 * 加入微信群弹框：保存群二维码并打开微信扫一扫
 */
public class JoinWxGroupDialog extends AdDialog {
    private TextView stepView;

    private Button saveButton;
    private ImageView qrImageView;
    private String imageUrl;
    private String stepContent;
    /**
     * Kept in a field so the callbacks created along with it can dismiss it later.
     */
    private PermissionRefuseDialog permissionRefuseDialog;

    public JoinWxGroupDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    //请求权限 并保存
    private void requestPermissionAndSave() {
        // The permission list depends on the context, so it is computed on each tap.
        final String[] reqPermissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), reqPermissions)) {
            PermissionHelper.with(getContext())
                    .permissions(reqPermissions)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAllGranted) {
                            // Saves whenever this callback fires, even when isAllGranted is false.
                            saveQrcodeImage();
                        }

                        @Override
                        public void onDenied(final List<String> permissions, boolean neverAskAgain) {
                            // A plain denial without never-ask-again does nothing, so tapping save
                            // again asks again.
                            if (neverAskAgain) {
                                //这里是权限被拒绝后，如果继续使用就提示用户开启权限的对话框
                                permissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        //重新请求权限
                                        PermissionHelper.requestOneKeyGrant(activityRef.get(), permissions, new PermissionGrantListener() {
                                            @Override
                                            public void onGranted() {
                                                // Only closes the prompt; no image is saved here, so
                                                // the user must tap save once more.
                                                permissionRefuseDialog.dismiss();
                                            }

                                            @Override
                                            public void onDenied() {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onIgnore() {
                                        permissionRefuseDialog.dismiss();
                                    }
                                });
                                permissionRefuseDialog.show();
                            }
                        }
                    });
        } else {
            saveQrcodeImage();
        }
    }

    //保存群二维码图片
    private void saveQrcodeImage() {
        if (!qrImageView.isDrawingCacheEnabled()) {
            qrImageView.setDrawingCacheEnabled(true);
        }
        // The cache is rebuilt on each save, so the bitmap matches what the view shows now, for
        // example after the image has finished loading.
        qrImageView.buildDrawingCache();
        Bitmap drawingCache = qrImageView.getDrawingCache();
        String value = ImageUtils.saveFilePng(getContext(), drawingCache);
        // saveFilePng reports failure as an empty or null string; a non-empty value means the file
        // was written, and only then is the scanner opened.
        if (!TextUtils.isEmpty(value)) {
            ToastUtils.toast("图片保存成功!");
            openWeChatScanner();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_join_wx_group;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 设置群二维码图片地址
     */
    public void setQrCode(String qrCode) {
        // Writes the same field as setImageUrl, so whichever setter runs last decides the image.
        this.imageUrl = qrCode;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, from the close control or any other path, so the activity
        // popup always follows this dialog.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        qrImageView = findViewById(R.id.iv_join_wx_group_img);
        saveButton = findViewById(R.id.btn_join_wx_group_save);
        stepView = findViewById(R.id.tv_step_4);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndSave();
            }
        });
        // imageUrl and stepContent are read only here, so the setters must be called before the
        // views are initialized; later calls do not change the screen.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideUtils.with(getContext(), imageUrl, qrImageView, (int) ResUtils.getDimens(R.dimen.dp_13));
        }
        if (!TextUtils.isEmpty(stepContent)) {
            stepView.setText(stepContent);
        }

    }

    public void openWeChatScanner() {
        try {
            //打开微信扫一扫
            Intent intent = new Intent();
            // The app is targeted by an explicit package and activity, and the extra asks that
            // launcher screen to open its scan shortcut; NEW_TASK with CLEAR_TOP starts it in its
            // own task and brings an existing launcher screen to the front.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("照片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", e + "");
            e.printStackTrace();
        }
    }

    public void setStepContent(String stepContent) {
        this.stepContent = stepContent;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isBannerAd() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

}
