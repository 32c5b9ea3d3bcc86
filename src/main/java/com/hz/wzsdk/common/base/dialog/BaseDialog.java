package com.hz.wzsdk.common.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK dialogs: no title bar, a helper to place the window, and state listeners.
 * <p>
 * A listener hears onShow after {@link #show()}, onCancel and onDismiss when the dialog closes
 * (a cancel is followed by its dismiss), and onResume when the dialog gets the focus back
 * after losing it, e.g. on returning from a page opened over it. One listener is kept by the
 * set... methods (a later call replaces it, as the dialog queue needs); any number by the
 * add... methods.
 */
public class BaseDialog extends Dialog implements com.hz.wzsdk.common.base.BaseView {

    private DialogListener stateListener;
    /** The dialog queue's own listener, kept beside the caller's state listener. */
    private DialogListener statusListener;
    private final List<DialogListener> listeners = new ArrayList<>();
    private boolean lostFocus;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Asks for a window without title bar. The constructor already does, so once content is set
     * (when the window refuses new features) there is nothing left to do.
     */
    public void requestNoTitle() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (AndroidRuntimeException e) {
            // Content already set; the title bar was removed in the constructor.
        }
    }

    /**
     * Places the window with gravity and a width of widthRatio times the screen width, e.g.
     * 0.85 for 85 %.
     */
    public void setGravityAndWidth(int gravity, double widthRatio) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * widthRatio);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Makes the window fill the screen (full-screen dialogs such as the login guide), centred.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(android.view.Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /** Same as {@link #setGravityAndWidth(int, double)}. */
    public void setGravityAndWidthRatio(int gravity, double widthRatio) {
        setGravityAndWidth(gravity, widthRatio);
    }

    /** Same as {@link #setGravityAndWidth(int, double)}. */
    public void setWidthRatio(int gravity, double widthRatio) {
        setGravityAndWidth(gravity, widthRatio);
    }

    /** Same as {@link #setGravityAndWidth(int, double)}. */
    public void setGravityAndRatio(int gravity, double widthRatio) {
        setGravityAndWidth(gravity, widthRatio);
    }

    /** Same as {@link #setGravityAndWidth(int, double)}. */
    public void setGravityAndDim(int gravity, double widthRatio) {
        setGravityAndWidth(gravity, widthRatio);
    }

    /**
     * Whether the dialog may be shown now: its activity exists and is neither finishing nor
     * destroyed.
     */
    public boolean canShow() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /**
     * The activity this dialog was built with, or null.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setStateListener(DialogListener listener) {
        this.stateListener = listener;
    }

    /**
     * The dialog queue's listener; it has its own slot, so a state listener set by the caller
     * (e.g. the update check's) is still told.
     */
    public void setStatusListener(DialogListener listener) {
        this.statusListener = listener;
    }

    /** Same as {@link #setStateListener(DialogListener)}. */
    public void setDialogListener(DialogListener listener) {
        setStateListener(listener);
    }

    /** Same as {@link #setStateListener(DialogListener)}. */
    public void setOnDismissListener(OnDialogListener listener) {
        setStateListener(listener);
    }

    public void addDialogListener(DialogListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Same as {@link #addDialogListener(DialogListener)}. */
    public void addStateListener(DialogListener listener) {
        addDialogListener(listener);
    }

    public void removeDialogListener(DialogListener listener) {
        listeners.remove(listener);
    }

    private List<DialogListener> allListeners() {
        List<DialogListener> all = new ArrayList<>(listeners);
        if (stateListener != null) {
            all.add(stateListener);
        }
        if (statusListener != null) {
            all.add(statusListener);
        }
        return all;
    }

    @Override
    public void show() {
        super.show();
        if (isShowing()) {
            for (DialogListener l : allListeners()) {
                l.onShow();
            }
        }
    }

    @Override
    public void cancel() {
        if (isShowing()) {
            for (DialogListener l : allListeners()) {
                l.onCancel();
            }
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            lostFocus = false;
            for (DialogListener l : allListeners()) {
                l.onDismiss();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            lostFocus = true;
        } else if (lostFocus) {
            lostFocus = false;
            for (DialogListener l : allListeners()) {
                l.onResume();
            }
        }
    }

    /**
     * State of a dialog; implement only what is needed.
     */
    public interface DialogListener {
        default void onShow() {
        }

        default void onDismiss() {
        }

        default void onCancel() {
        }

        default void onResume() {
        }
    }

    /** The listener under the name the update dialog uses. */
    public interface DialogStateListener extends DialogListener {
    }

    /** The listener under the name the dialog queue uses. */
    public interface StatusListener extends DialogListener {
    }

    /** The listener under the name the recommend dialog uses. */
    public interface OnDialogListener extends DialogListener {
    }
}
