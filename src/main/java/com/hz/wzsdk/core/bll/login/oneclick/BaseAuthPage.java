/*
 * Shared base for one-click login pages. It holds the host activity weakly, the application
 * context, and the UMVerifyHelper that every page configures, plus a switch listener that the
 * subclasses' "switch other ways" views call. create2 picks the page subclass from the SDK type.
 * computeSize turns the screen size and requested orientation into page width and height in dp,
 * and release clears what a page registered on the helper.
 */
package com.hz.wzsdk.core.bll.login.oneclick;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;

import java.lang.ref.WeakReference;

public abstract class BaseAuthPage implements AuthView {

    public Context appContext;
    public WeakReference<Activity> activityRef;
    public UMVerifyHelper verifyHelper;

    public int pageHeight;
    public int pageWidth;

    /**
     * 一键登录页面生成工厂
     */
    public static BaseAuthPage create2(Activity activity, UMVerifyHelper verifyHelper) {
        // Types 0 and 1 both give the full-screen agreement page, type 2 gives the dialog page,
        // and any other type returns null.
        switch (ContentConfig.getWz_sdk_type()) {
            case 0:
              return new AgreementAuthPage(activity, verifyHelper);
            case 1:
              return new AgreementAuthPage(activity, verifyHelper);
            case 2:
                return new DialogAuthPage(activity, verifyHelper);
        }
        return null;
    }

    public BaseAuthPage(Activity activity, UMVerifyHelper verifyHelper) {
        this.activityRef = new WeakReference<>(activity);
        // Views and strings use the application context, while the activity is only reached
        // through the weak reference.
        this.appContext = activity.getApplicationContext();
        this.verifyHelper = verifyHelper;
    }

    /**
     * Package-private so subclass click handlers can read it; it is null until setSwitchListener
     * is called, and again after release.
     */
    SwitchListener switchListener;

    /**
     * Sizes are in dp. Example: a 360 by 780 dp screen with a landscape orientation forces
     * ROTATION_90, giving pageWidth 780 and pageHeight 360. BEHIND first takes the activity's
     * requested orientation, and an orientation outside both groups keeps the display's current
     * rotation.
     */
    protected void computeSize(int orientation) {
        int screenWidth = DensityUtils.px2dip(ScreenUtils.getScreenWidth());
        int screenHeight = DensityUtils.px2dip(ScreenUtils.getScreenHeight());

        int rotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();

        // 跟随Activity时，取Activity设置的方向
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = activityRef.get().getRequestedOrientation();
        }
        //如果设置了屏幕的方向，修改rotation
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            rotation = Surface.ROTATION_90;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_0;
        }

        switch (rotation) {
            case Surface.ROTATION_0: //正竖向
            case Surface.ROTATION_180: //反竖向
                this.pageWidth = screenWidth;
                this.pageHeight = screenHeight;
                break;
            case Surface.ROTATION_90: //左横屏
            case Surface.ROTATION_270: //右横屏
                this.pageWidth = screenHeight;
                this.pageHeight = screenWidth;
                break;
        }
    }


    public interface SwitchListener {
        void onSwitch();
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }


    /**
     * Builds the 13sp black switch text, 50dp tall and centred horizontally, with its top margin
     * given in dp and converted to pixels.
     */
    protected View createSwitchTextView(int topMarginDp) {
        TextView tv = new TextView(appContext);
        int height50 = DensityUtils.dip2px(50);
        RelativeLayout.LayoutParams rtvlp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height50);
        rtvlp.setMargins(0, DensityUtils.dip2px(topMarginDp), 0, 0);
        rtvlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tv.setText(R.string.hzwz_text_switch_other_ways);
        tv.setTextColor(0xFF000000);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setLayoutParams(rtvlp);
        return tv;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void release() {
        // Clears the helper's listeners and custom views set by this page, so a later page starts
        // from an empty helper.
        verifyHelper.setAuthListener(null);
        verifyHelper.setUIClickListener(null);
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.removeAuthRegisterXmlConfig();
        setSwitchListener(null);
    }
}
