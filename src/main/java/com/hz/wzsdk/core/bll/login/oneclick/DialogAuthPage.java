/*
 * Dialog-style one-click login page. show3 clears earlier custom views on the shared helper and
 * works out the page size for the chosen orientation. It then derives the dialog size and every
 * vertical offset from the page width, so the layout scales with the screen. Its switch text quits
 * the login page before notifying the switch listener, and the checkbox is hidden with the privacy
 * state set to false.
 */
package com.hz.wzsdk.core.bll.login.oneclick;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class DialogAuthPage extends BaseAuthPage {

    public DialogAuthPage(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void show3() {
        verifyHelper.closeAuthPageReturnBack(true);
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();
        // Same orientation rule as the full-screen page: sensor portrait, except on API 26
        // exactly, where the page follows the activity behind it.
        int mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Must run before the sizes below, which read pageWidth.
        computeSize(mOrientation);
        // Example: pageWidth 360 gives dialogHeight 252, and height10 is (252 - 25 - 25) / 10 = 20
        // by integer division. The switch text then sits 120 down, the number at 30, the slogan at
        // 60 and the login button at 80, and the dialog is 288 wide.
        int dialogHeight = (int) (pageWidth * 0.7f);
        int height10 = (dialogHeight - 25 - 25) / 10;
        verifyHelper.addAuthRegistViewConfig("switch_msg",
                new UMAuthRegisterViewConfig.Builder()
                        .setView(createSwitchTextView(6 * height10))
                        .setRootViewId(0)
                        .setCustomInterface(new UMCustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                // Unlike the full-screen page, a switch tap closes the login page
                                // first and then hands off to the listener.
                                verifyHelper.quitLoginPage();
                                if (switchListener != null) {
                                    switchListener.onSwitch();
                                }
                            }
                        })
                        .build());
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_custom_dialog_action_bar, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                    }
                })
                .build());

        //自定义授权页面样式
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder();

        // The agreement links use the config URLs unchanged, without the navHidden query that the
        // full-screen page adds.
        builder.setAppPrivacyOne(appContext.getString(R.string.hzwz_text_user_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
        builder.setAppPrivacyTwo(appContext.getString(R.string.hzwz_text_privacy_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
        // The logo, nav bar and back button are hidden and the slogan is empty. Both page
        // transitions use the same login_dialog_in and login_dialog_out animation pair.
        verifyHelper.setAuthUIConfig(builder
                        .setAppPrivacyColor(0xff888888, ResUtils.getColor(R.color.hzwz_color_ff48))
                        .setPrivacyTextSize(10)
                        .setPrivacyOffsetY_B(15)
                        .setPrivacyState(false)
                        .setCheckboxHidden(true)
                        .setNavHidden(true)
                        .setSwitchAccHidden(true)
                        .setNavReturnHidden(true)
                        .setLogoHidden(true)
                        .setDialogBottom(false)
                        .setLogoOffsetY(0)
                        .setLogoWidth(42)
                        .setLogoHeight(42)
                        .setLogoImgPath("login_logo")
                        .setNumFieldOffsetY(10 + height10)
                        .setNumberSize(16)
                        .setLogBtnWidth(227)
                        .setLogBtnMarginLeftAndRight(15)
                        .setLogBtnHeight(33)
                        .setLogBtnTextSize(16)
                        .setLogBtnBackgroundPath("shape_login_round_dialog_button_solid_bg")
                        .setLogBtnOffsetY(height10 * 4)
                        .setSloganText("")
                        .setSloganOffsetY(height10 * 3)
                        .setSloganTextSize(11)
                        .setPageBackgroundPath("dialog_page_background")
                        .setAuthPageActIn("login_dialog_in", "login_dialog_out")
                        .setAuthPageActOut("login_dialog_in", "login_dialog_out")
                        .setVendorPrivacyPrefix("《")
                        .setVendorPrivacySuffix("》")
                        .setDialogWidth((int) (pageWidth * 0.8f))
                        .setDialogHeight(dialogHeight)
                        .setScreenOrientation(mOrientation)
                        .create()
        );
    }
}
