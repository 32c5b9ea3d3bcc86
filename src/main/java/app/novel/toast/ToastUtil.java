package app.novel.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 小说的通用 Toast：makeText/makeToast/show/showToast 取得一个提示，设定时长、位置、按钮后展示。
 * 带按钮（clickAction / callback）且在界面里展示的提示放进当前界面，点按钮执行动作并消失；其余用系统 Toast。
 * 时长以秒计。
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public CharSequence text;
    /** 展示的秒数 */
    public int duration = 2;
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public InstallTimes position;
    /** 按钮文字 */
    public String actionText;
    /** 点按钮的动作 */
    public ClickAction clickAction;
    public ClickAction callback;
    /** 点按钮时交给的监听（没有点按钮的动作时用它） */
    public View.OnClickListener clickListener;
    /** 文字最多的行数 */
    public int maxLines = 2;
    /** 展示用的系统 Toast */
    public Toast toast;

    public ToastUtil(Context context) {
        this.context = context;
        if (context != null && Looper.myLooper() != null) {
            this.toast = new Toast(context.getApplicationContext());
        }
    }

    private ToastUtil(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static ToastUtil makeText(Context context, CharSequence text) {
        return new ToastUtil(context, text);
    }

    public static ToastUtil makeText(Context context, int resId) {
        return new ToastUtil(context, context == null ? null : context.getText(resId));
    }

    public static ToastUtil makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastUtil makeToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastUtil show(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastUtil show(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastUtil showToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastUtil showToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastUtil getToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 状态栏高度占屏幕高度的比例（窗口的 verticalMargin） */
    public static float rootFlag(Context context) {
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        return screen > 0 ? (float) getStatusBarHeight(context) / screen : 0f;
    }

    public ToastUtil setDuration(int seconds) {
        this.duration = seconds;
        return this;
    }

    public ToastUtil setType(int seconds) {
        return setDuration(seconds);
    }

    public ToastUtil setMaxLines(int lines) {
        this.maxLines = lines;
        return this;
    }

    public ToastUtil setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show() {
        show(false);
    }

    /** interactive：展示期间挡住界面上的触摸 */
    public void show(boolean interactive) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final ClickAction action = clickAction != null ? clickAction
                : callback != null ? callback : listenerAction(clickListener);
        final boolean block = interactive;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (action != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    ToastManager.showInWindow((Activity) context, text, actionText, action, duration, block);
                    return;
                }
                toast = Toast.makeText(context.getApplicationContext(), text,
                        duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                int g = position == InstallTimes.MIDDLE ? Gravity.CENTER : gravity;
                toast.setGravity(g, 0, g == Gravity.CENTER ? 0 : yOffset(context));
                toast.show();
            }
        });
    }

    private static ClickAction listenerAction(final View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new ClickAction() {
            @Override
            public void perform() {
                listener.onClick(null);
            }
        };
    }

    private static int yOffset(Context context) {
        return (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void showWithCallback() {
        show(false);
    }

    public void showNormal(boolean interactive) {
        show(interactive);
    }

    public void showHighlight() {
        position = InstallTimes.MIDDLE;
        show(false);
    }

    public void showBottomNormal() {
        position = InstallTimes.BOTTOM;
        show(false);
    }

    public void setLongDuration(boolean interactive) {
        show(interactive);
    }

    public void setVisible(boolean interactive) {
        show(interactive);
    }

    public void setIconVisible(boolean interactive) {
        show(interactive);
    }

    public void setCancelable(boolean interactive) {
        show(interactive);
    }

    public void setAutoDismiss(boolean interactive) {
        show(interactive);
    }

    public void setAutoHide(boolean interactive) {
        show(interactive);
    }

    public void setDarkStyle(boolean interactive) {
        show(interactive);
    }

    public void setDisplayEnabled(boolean interactive) {
        show(interactive);
    }

    public void setSilent(boolean interactive) {
        show(interactive);
    }

    public void setAnimated(boolean interactive) {
        show(interactive);
    }

    public void display(boolean interactive) {
        show(interactive);
    }
}
