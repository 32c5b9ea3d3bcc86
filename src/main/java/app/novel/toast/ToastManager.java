package app.novel.toast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import app.core.SdkRuntime;

/**
 * 界面内的提示：提示视图放进当前界面的内容区（ToastAttachTask），到时或点按钮后淡出移除（ExitAnimationStarter）。
 * 同一时间只保留一个提示；showing 时提示下面铺一层挡住触摸的遮罩。
 */
public final class ToastManager {

    /** 展示期间是否挡住界面上的触摸 */
    public static boolean showing;
    /** 挡触摸的遮罩 */
    public static FrameLayout overlayLayout;
    /** 当前提示视图 */
    public static WeakReference<View> rootFlag;
    /** 到时淡出的任务 */
    public static Runnable dismissRunnable;

    private ToastManager() {
    }

    /** 在界面底部展示带按钮的提示：点按钮执行 action 后消失，duration 秒后自动消失 */
    public static void showInWindow(Activity activity, CharSequence text, String actionText,
                                    ClickAction action, int duration, boolean blockTouch) {
        View parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(20 * density);
        view.setBackground(bg);
        int pad = (int) (14 * density);
        view.setPadding(pad, (int) (10 * density), pad, (int) (10 * density));
        TextView info = new TextView(activity);
        info.setTextColor(Color.WHITE);
        info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        info.setSingleLine();
        info.setText(text);
        view.addView(info);
        ClickDismissListener listener = new ClickDismissListener(action);
        if (!TextUtils.isEmpty(actionText)) {
            TextView link = new TextView(activity);
            link.setTextColor(Color.parseColor("#FFB54B"));
            link.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            link.setPadding(pad, 0, 0, 0);
            link.setText(actionText);
            link.setOnClickListener(listener);
            link.setOnTouchListener(new AlphaTouchListener());
            view.addView(link);
        } else {
            view.setOnClickListener(listener);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (64 * density);
        Animation enter = new AlphaAnimation(0f, 1f);
        enter.setDuration(200);

        cancelPending();
        showing = blockTouch;
        new ToastAttachTask(parent, activity, view, lp, enter).run();
        dismissRunnable = new ExitAnimationStarter(view, showing ? overlayLayout : null);
        SdkRuntime.getHandler().postDelayed(dismissRunnable, 1000L * Math.max(duration, 1));
    }

    /** 系统 Toast 展示自定义视图，离底部 yOffset 像素 */
    public static void showCustomView(Toast toast, View view, int yOffset) {
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static boolean isShowing() {
        View view = rootFlag == null ? null : rootFlag.get();
        return view != null && view.getParent() != null;
    }

    public static boolean isActive() {
        return isShowing();
    }

    /** 不等到时，马上淡出当前提示 */
    public static void dismiss() {
        Runnable pending = dismissRunnable;
        if (pending != null) {
            SdkRuntime.getHandler().removeCallbacks(pending);
            pending.run();
            return;
        }
        View view = rootFlag == null ? null : rootFlag.get();
        if (view != null && view.getParent() != null) {
            new ExitAnimationStarter(view, overlayLayout).run();
        }
    }

    public static void cancelPending() {
        dismiss();
    }

    public static void tickCount() {
        dismiss();
    }

    public static void dismissAll() {
        dismiss();
    }

    public static void cancelAll() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }
}
