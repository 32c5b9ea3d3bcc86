/*
 * Shows a customer-service QR code and a password field for a group-password task. On first load
 * it fetches customer-service config type 1 and loads the returned QR image into ivQrcode. Tapping
 * the scan animation checks storage permissions, saves frameQrcode as a PNG and, if that works,
 * starts the chat app's scan screen. Submitting a password asks the presenter to validate it with
 * type 2. The presenter replies through the SecurityView callbacks, and each of those hides the
 * loading indicator. The function value read from the arguments prefixes the stat reported after
 * every save attempt.
 */
package com.hz.wzsdk.ui.ui.fragments.customer;

import USeuwu115USeuwu866u115.XOH9cvu107XOH9cvu9bcu107.ERbZOsu101ERbZOsu7a1u101.Fl1C26u106Fl1C26ucbeu106;
import USeuwu115USeuwu866u115.XOH9cvu107XOH9cvu9bcu107.ERbZOsu101ERbZOsu7a1u101.HBzYlu11aHBzYlu165u11a_2;
import USeuwu115USeuwu866u115.XOH9cvu107XOH9cvu9bcu107.ERbZOsu101ERbZOsu7a1u101.XOH9cvu107XOH9cvu9bcu107;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.security.SecurityPresenter;
import com.hz.wzsdk.ui.ui.dialog.CommonSuccessTipsDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.customer.SecurityView;

import java.util.List;

public class AddCustomerServiceFragment extends MainHeaderFragment implements SecurityView {

    private EditText etPassword;
    private TextView tvGet;
    private LottieAnimationView lavWxScan;
    private CustomToolBar toolBar;
    private ImageView ivQrcode;
    private FrameLayout frameQrcode;
    /**
     * This stays an empty string when reading the arguments throws. One such case is a fragment
     * made by newInstance, which sets no arguments bundle.
     */
    String function = "";

    @Inject
    private SecurityPresenter mPresenter;

    /**
     * Kept in a field so the nested permission callbacks can dismiss the same dialog they showed.
     */
    private PermissionRefuseDialog mPermissionRefuseDialog;

    public static AddCustomerServiceFragment newInstance() {
        return new AddCustomerServiceFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_add_customer_service;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // The catch keeps initView going when getArguments returns null, because calling
            // getString on null throws.
            function = getArguments().getString("key_func_param");
        }catch (Exception e){
            e.printStackTrace();
        }
        etPassword = findChildViewById(R.id.et_password);
        tvGet = findChildViewById(R.id.tv_get);
        lavWxScan = findChildViewById(R.id.lav_wx_scan);
        toolBar = findChildViewById(R.id.tool_bar);
        // frameQrcode is the view whose drawing cache saveImageFile turns into the saved PNG.
        ivQrcode = (ImageView)findViewById(R.id.iv_qrcode) ;
        frameQrcode = (FrameLayout)findViewById(R.id.frame_qrcode) ;
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Loading is shown before the fetch, and both customerServiceSuccess and
        // customerServiceFail hide it again.
        showLoading(null);
        mPresenter.fetchCustomerService(1);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(v -> onBackClick(v));
        tvGet.setOnClickListener(v -> onSubmitPasswordClick(v));
        lavWxScan.setOnClickListener(v -> onWxScanClick(v));
    }

    private void onWxScanClick(View v) {
        // Ignoring a fast second tap keeps the permission flow and the file save from running
        // twice.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        checkPermission();
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void checkPermission() {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        // When every listed permission is already held, the else branch saves straight away.
        // Otherwise a request is built with two callbacks.
        if (!HBzYlu11aHBzYlu165u11a_2.sXgrUĉsXgrUࡧĉ(getContext(), permissions)) {
            HBzYlu11aHBzYlu165u11a_2.AbpDIŒAbpDIіŒ(getContext())
                    .mvT00ėmvT00ݝė(permissions)
                    .GKVDsěGKVDsЄě(new Fl1C26u106Fl1C26ucbeu106() {
                        @Override
                        public void AAADyăAAADyݴă(List<String> denied, boolean isForce) {
                            // The first callback gets a list and a flag. Only when the flag is
                            // true is a refusal dialog shown; otherwise nothing happens.
                            if (isForce) {
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(
                                        _mActivity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                // The same list is handed back to the helper. Its
                                                // onGranted closes the dialog and saves, while its
                                                // other callback is empty, which leaves the dialog
                                                // open.
                                                HBzYlu11aHBzYlu165u11a_2.dzGsqĦdzGsq७Ħ(_mActivity, denied, new XOH9cvu107XOH9cvu9bcu107() {
                                                    @Override
                                                    public void onGranted() {
                                                        mPermissionRefuseDialog.dismiss();
                                                        saveImageFile();
                                                    }

                                                    @Override
                                                    public void ERbZOsāERbZOsޡā() {
                                                        
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onIgnore() {
                                                // Ignoring only closes the dialog, and no image is
                                                // saved.
                                                mPermissionRefuseDialog.dismiss();
                                            }
                                        });
                                mPermissionRefuseDialog.show();
                            }
                        }

                        @Override
                        public void ERbZOsāERbZOsޡā(List<String> list, boolean b) {
                            // The second request callback saves the image just as the
                            // already-granted branch does.
                            saveImageFile();
                        }
                    });
        } else {
            saveImageFile();
        }
    }

    private void getPasswordPocket() {
        String pwd = etPassword.getText().toString();
        // Empty input is stopped here with a toast, so no loading indicator is shown and no
        // request is sent.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toast("请输入口令");
            return;
        }
        showLoading();
        // Type 2 is this screen's validation type; GroupPasswordFragment sends type 1.
        mPresenter.validatePassword(2, pwd);
    }

    private void saveImageFile() {
        // The cache is enabled before buildDrawingCache so that getDrawingCache returns a bitmap
        // of the frame's current pixels.
        if (!frameQrcode.isDrawingCacheEnabled()){
            frameQrcode.setDrawingCacheEnabled(true);
        }
        frameQrcode.buildDrawingCache();
        String tempPath = ImageUtils.saveFilePng(getContext(), frameQrcode.getDrawingCache());
        // Any non-empty path counts as a successful save, and only a successful save goes on to
        // launch the scan screen.
        boolean result = !TextUtils.isEmpty(tempPath);
        if (result) {
            ToastUtils.toast("图片保存成功!");
            toWeChatScanDirect();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
        // The stat is reported after both a successful and a failed save. For example, function
        // "A" gives a label that starts with "A" followed by the fixed text.
        DelayPutStatHelper.getInstance().reportStat("Group_EnterCustomerService",function + "加微信群口令红包(进入 [二维码])");

    }

    private void showSuccessDialog() {
        CommonSuccessTipsDialog dialog = new CommonSuccessTipsDialog(_mActivity, "校验成功",
                "任务已完成，请返回任务页领取奖励~");
        dialog.show();
    }

    private void onSubmitPasswordClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        getPasswordPocket();
    }

    @Override
    public void validatePasswordSuccess() {
        // The input is cleared after a successful check so the same password is not left in the
        // field.
        if (etPassword != null) {
            etPassword.getEditableText().clear();
        }
        hideLoading();
        showSuccessDialog();
    }

    @Override
    public void validatePasswordFail(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    @Override
    public void customerServiceSuccess(ContactServiceBean bean) {
        hideLoading(null);
        // A null bean is treated like a failure and shows the error view. Otherwise the QR code
        // URL is loaded into ivQrcode.
        if (bean == null) {
            showErrorView();
        } else {
            hideErrorView();
            GlideUtils.with(mContext, bean.getQrCode(), ivQrcode);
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

    /**
     * 直接启动微信的扫一扫
     */
    public void toWeChatScanDirect() {
        try {
            Intent intent = new Intent();
            // The intent targets an explicit component and passes the flags as a raw integer. Any
            // exception, such as that activity being missing, is caught below.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(335544320);
            intent.setAction("android.intent.action.VIEW");
            getContext().startActivity(intent);
        } catch (Exception e) {
            // The toast repeats the save-success text because this method is only called after a
            // save succeeded.
            ToastUtils.toast("图片保存成功!"+"\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }
}
