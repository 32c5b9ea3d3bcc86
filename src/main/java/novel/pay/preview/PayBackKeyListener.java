package novel.pay.preview;

import android.view.KeyEvent;
import android.view.View;

public class PayBackKeyListener implements View.OnKeyListener {
    public final PayPopupWindow dialog;

    public PayBackKeyListener(PayPopupWindow payPopupWindow) {
        this.dialog = payPopupWindow;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up of Back or Menu dismisses the window. Key-down
        // returns false and is not consumed.
        if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        this.dialog.dismiss();
        return true;
    }
}
