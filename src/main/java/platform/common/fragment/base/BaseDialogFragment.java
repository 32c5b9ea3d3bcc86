package platform.common.fragment.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗 Fragment 的基类：记下 onCreateDialog 做出的弹窗（dialog），以及是否显示过（shown）、
 * 视图是否已销毁（coverImage），子类直接读写它们。
 */
public class BaseDialogFragment extends DialogFragment {

    /** onCreateDialog 做出的弹窗；之前为 null。 */
    public Dialog dialog;
    /** 弹窗正在显示。 */
    public boolean shown;
    /** 视图已销毁。 */
    public boolean coverImage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        coverImage = true;
    }

    /** 关掉弹窗，状态已保存时也可以调用。 */
    public void performDismiss() {
        shown = false;
        dismissAllowingStateLoss();
    }
}
