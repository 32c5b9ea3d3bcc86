/*
 * Shows a core-group invitation whose content depends on the ContactServiceBean passed to
 * setContactBean before the views are set up. With entrance type 1 the dialog shows a QR code.
 * Tapping the join area then asks for storage permission, saves a snapshot of the main layout as a
 * PNG, opens the scanner shortcut and completes. With any other type the QR code is hidden, and
 * the join tap opens the bean's URL through QuickManager, then dismisses and completes two seconds
 * later. The "no remind" view records a flag for the day and dismisses without notifying the
 * listener.
 */
package com.hz.wzsdk.core.ui.dialog;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

import java.util.List;

/**
 * 用户加入核心群
 */

public class UserCoreGroupDialog extends AdDialog {

    /**
     * Stored through TodaySpUtils, so it is kept per day rather than permanently.
     */
    public static String showFlagKey = "USER_CORE_GROUP_DIALOG_SHOW";

    private RelativeLayout mainLayout;//弹窗布局
    private LinearLayout addLayout;//加入核心群
    private ImageView qrCodeView;//二维码
    private TextView noRemindView;//不再提醒

    private ContactServiceBean contactBean;

    private TextView descView;
    private TextView addServiceView;

    private GroupDialogListener groupListener;

    /**
     * Kept in a field because the refuse dialog's own callbacks dismiss it through this reference.
     */
    private PermissionRefuseDialog refuseDialog;

    /**
     * Held separately because the refuse dialog and the settings page are given this Activity
     * rather than the dialog's context.
     */
    private Activity activity;

    public UserCoreGroupDialog(Activity activity, GroupDialogListener groupListener) {
        super(activity);
        this.activity = activity;

        setCanceledOnTouchOutside(false);

        this.groupListener = groupListener;

        setCancelable(false);

        setWindowParams(Gravity.CENTER, 0.85);
    }


    private void handleNoRemindClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        TodaySpUtils.putBoolean(showFlagKey, true);
        dismiss();
    }


    private void handleAddClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Without a bean the tap is ignored, because the entrance type decides which path to take.
        if (contactBean == null) {
            return;
        }
        if (contactBean.getEntranceType() == 1) {
            ensureStoragePermission();
        } else {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "JOIN_QQ_GROUP", contactBean.getUrl());
            // Dismiss and onComplete run 2000 ms after the URL is opened, posted on the join
            // layout.
            addLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    if (groupListener != null) {
                        groupListener.onComplete();
                    }
                }
            }, 2000);
        }
    }

    private void ensureStoragePermission() {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.isGranted(getContext(), permissions)) {
            // onGranted saves the image whatever the all flag says. A denial that is not permanent
            // does nothing, so the user can tap again.
            PermissionHelper.with(getContext()).permission(permissions).request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    saveQrImage();
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // Only a permanent denial shows the refuse dialog. Its confirm button opens
                    // the system permission settings for the same permissions, and its ignore
                    // button only closes it.
                    if (never) {
                        // 被永久拒绝授权，弹窗提示用户手动打开权限
                        refuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(activity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override
                            public void onConfer() {
                                refuseDialog.dismiss();
                                // 跳转到系统设置权限页面
                                PermissionHelper.startPermissionActivity(activity, permissions);
                            }

                            @Override
                            public void onIgnore() {
                                refuseDialog.dismiss();
                                //忽略
                            }
                        });
                    }
                }
            });
        } else {
            saveQrImage();
        }
    }


    private void saveQrImage() {
        // The drawing cache of mainLayout is saved, not just the QR ImageView, so the picture
        // includes the surrounding layout. The cache is enabled before buildDrawingCache so that a
        // bitmap is available.
        if (!mainLayout.isDrawingCacheEnabled()) {
            mainLayout.setDrawingCacheEnabled(true);
        }
        mainLayout.buildDrawingCache();
        String url = ImageUtils.saveFilePng(getContext(), mainLayout.getDrawingCache());

        // An empty path means the save failed. The dialog then stays open and the listener is not
        // called, so the user can try again.
        if (!TextUtils.isEmpty(url)) {
            ToastUtils.toast("图片保存成功!");
            launchWeChatScan();

            dismiss();
            if (groupListener != null) {
                groupListener.onComplete();
            }
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_core_group;
    }

    @Override
    protected void initData() {
        addLayout.setOnClickListener(this::handleAddClick);
        noRemindView.setOnClickListener(this::handleNoRemindClick);
    }

    public void setContactBean(ContactServiceBean contactBean) {
        this.contactBean = contactBean;
    }

    @Override
    protected void initView() {
        qrCodeView = findViewById(R.id.iv_user_core_group_qrcode);
        mainLayout = findViewById(R.id.rl_user_core_group_main);
        addLayout = findViewById(R.id.ll_user_core_group_add);
        noRemindView = findViewById(R.id.tv_user_core_group_noreminders);

        descView = findViewById(R.id.tv_desc);
        addServiceView = findViewById(R.id.tv_add_service);

        // If setContactBean was not called before this runs, the layout stays as designed and taps
        // on the join area are ignored.
        if (contactBean != null) {
            if (contactBean.getEntranceType() == 1) {
                //图片模式
                GlideUtils.with(getContext(), contactBean.getQrCode(), qrCodeView);
            } else {
                qrCodeView.setVisibility(View.GONE);
                descView.setText("点击按钮进入核心用户群,解锁更多赚钱技巧,提现审核优先到账~");
                // In link mode all four compound drawables are removed from the service text,
                // along with hiding the QR code.
                addServiceView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    public void launchWeChatScan() {
        try {
            Intent intent = new Intent();
            // An explicit component targets the messaging app's launcher activity, and the extra
            // asks it to open on the scanner. NEW_TASK is set because starting an activity from a
            // context that is not an Activity requires it.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));

            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");

            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as the target app not being installed, ends in this toast.
            // saveQrImage still dismisses and completes afterwards.
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", e + "");
            e.printStackTrace();
        }
    }

    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    public interface GroupDialogListener {
        void onComplete();
    }
}
