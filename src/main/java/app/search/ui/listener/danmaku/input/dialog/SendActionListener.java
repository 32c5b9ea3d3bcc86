package app.search.ui.listener.danmaku.input.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入法上的“发送”键：发送按钮可用时同点发送。
 */
public class SendActionListener implements TextView.OnEditorActionListener {
    public final CommentInputDialog dialogFragment;

    public SendActionListener(CommentInputDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (dialogFragment.sendLayout != null && dialogFragment.sendButton != null
                    && dialogFragment.sendButton.isEnabled()) {
                dialogFragment.sendLayout.performClick();
            }
            return true;
        }
        return false;
    }
}
