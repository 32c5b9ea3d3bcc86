package support.ui.dialog.base;

import android.app.DialogFragment;

/**
 * 小说弹窗的基类：子类在 onCreateDialog / onCreateView 里做出各自的弹窗，经 FragmentManager 显示。
 */
public class BaseDialogFragment extends DialogFragment {

    /** 关掉这个弹窗 */
    public void dismissDialog() {
        dismiss();
    }
}
