package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 第一次打开阅读器时盖在页面上的引导：半透明底上说明点哪里翻页、点中间呼出菜单。点一下收起，
 * 之后不再出现（记在偏好里）。
 */
public class UserEduView extends FrameLayout {
    private static final String PREFS = "reader_user_edu";
    private static final String KEY_SHOWN = "edu_shown";

    public UserEduView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0xb3, 0, 0, 0));
        setClickable(true);
        TextView tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setGravity(Gravity.CENTER);
        tip.setLineSpacing(0, 1.5f);
        tip.setText("点击左侧 上一页\n点击中间 呼出菜单\n点击右侧 下一页");
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 还没给这位用户看过引导。 */
    public static boolean needShow(Context context) {
        return !prefs(context).getBoolean(KEY_SHOWN, false);
    }

    /** 记下已看过。 */
    public static void markShown(Context context) {
        prefs(context).edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
