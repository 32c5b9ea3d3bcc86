/*
 * Reads display metrics from the SDK's stored application to convert dp to pixels and report
 * screen size.
 */
package lib.common.util.tools.device.display;

import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

public class ScreenUtils2 {
    public static int dp2px(float dpValue) {
        final float scale = KanNewsSDK.app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 10dp at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static final int getScreenHeight() {
        return KanNewsSDK.app.getResources().getDisplayMetrics().heightPixels;
    }


    public static final int getScreenWidth() {
        return KanNewsSDK.app.getResources().getDisplayMetrics().widthPixels;
    }

}
