/*
 * Full-screen one-click login page with a privacy agreement checkbox. show3 configures the shared
 * UMVerifyHelper in a fixed order. It installs a click listener for the page's built-in controls,
 * clears earlier custom views, and registers a "switch other ways" text that hands off to the
 * switch listener. It then adds a full-screen action bar layout and sets the page style with the
 * two agreement links. The back button both leaves the login page and finishes the host activity
 * held by the base class.
 */
package com.hz.wzsdk.core.bll.login.oneclick;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONObject;

public class AgreementAuthPage extends BaseAuthPage {

    public AgreementAuthPage(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void show3() {
        // The listener parses the JSON payload for each control code. If the payload cannot be
        // parsed or lacks a key, control ends in the empty catch and the click has no further
        // effect.
        verifyHelper.setUIClickListener(new UMAuthUIControlClickListener(){
            @Override
            public void onClick(String code, Context context, String jsonString) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    switch (code) {

                        case "700002": //复选框未选中时提示用户

                            // The toast appears only when the payload reports the box as
                            // unchecked; the login button's own toast is turned off below with
                            // setLogBtnToastHidden.
                            if(!jsonObj.getBoolean("isChecked")){
                                Toast.makeText(appContext,"请阅读并同意协议后再登录",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "700001":
                            HzLog.debug2("点击了授权页默认切换其他登录方式");

                            break;
                        case "700000":
                            HzLog.debug2("点击了授权页默认返回按钮");
                            // The page is quit before the activity is finished, so the login page
                            // is gone before its host closes.
                            verifyHelper.quitLoginPage();

                            activityRef.get().finish();
                            break;
                        case "700003":
                            HzLog.debug2("checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                            break;
                        case "700004":
                            HzLog.debug2("点击协议，name: " + jsonObj.getString("name") + ", url: " + jsonObj.getString("url"));
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                }
            }
        });
        // Clearing views registered earlier on the shared helper stops a repeat show3 call, or a
        // page shown before this one, from leaving its views behind.
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.closeAuthPageReturnBack(true);

        // The switch text sits 350dp from the top of the page root. A tap only notifies
        // switchListener and does not quit the page itself, unlike the dialog page.
        verifyHelper.addAuthRegistViewConfig("switch_msg",
                new UMAuthRegisterViewConfig.Builder()
                        .setView(createSwitchTextView(350))
                        .setRootViewId(0)
                        .setCustomInterface(new UMCustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                if (switchListener != null) {
                                    switchListener.onSwitch();
                                }
                            }
                        })
                        .build());


        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_custom_full_dialog_action_bar, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                    }
                })
                .build());
        // Sensor portrait by default; on API 26 exactly, the page instead follows the orientation
        // of the activity behind it.
        int mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        //自定义授权页面样式
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder();

        // Both agreement URLs come from the config with "?navHidden=1" appended. The first link
        // uses the service protocol URL and the second uses the user protocol URL.
        builder.setAppPrivacyOne(appContext.getString(R.string.wz_login_user_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url() + "?navHidden=1");
        builder.setAppPrivacyTwo(appContext.getString(R.string.wz_login_privacy_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url() + "?navHidden=1");
        // Vertical offsets step down the page in order: logo 84, slogan 190, number 230, login
        // button 290 and switch 330. The privacy text uses its own offset of 55, set with
        // setPrivacyOffsetY_B.
        verifyHelper.setAuthUIConfig(builder
                    // 隐私条款复选框  false展示  true不展示
                    .setCheckboxHidden(false)
                    // 隐私条款文本部分配置
                    .setAppPrivacyColor(0xff888888, ResUtils.getColor(R.color.hzwz_color_ff48))
                    .setSwitchAccHidden(true)
                    .setLogBtnToastHidden(true)
                    .setStatusBarColor(0x00000000)
                    .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    .setNavHidden(true)
                    .setLightColor(true)
                    .setWebNavTextSize(20)
                    .setAuthPageActIn("null", "null")
                    .setAuthPageActOut("null", "null")
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    .setLogoImgPath("ic_login_logo")
                    .setLogoWidth(145)
                    .setLogoHeight(95)
                    .setLogBtnBackgroundPath("shape_common_button_r20_bg3")
                    .setScreenOrientation(mOrientation)
                    .setLogoOffsetY(84)
                    .setSloganOffsetY(190)
                    .setNumFieldOffsetY(230)
                    .setLogBtnOffsetY(290)
                    .setSwitchOffsetY(330)
                    .setPrivacyOffsetY_B(55)
                    .setLogBtnTextSize(18)
                    .setLogBtnHeight(42)
                    .setLogBtnWidth(328)
                    .create()
        );

        HzLog.error2("============");
    }
}
