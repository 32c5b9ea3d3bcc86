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
        // Only the key-up (action 1) of Back (4) or Menu (82) dismisses the window. Key-down
        // returns false and is not consumed.
        if (event.getAction() != 1 || (keyCode != 4 && keyCode != 82)) {
            return false;
        }
        this.dialog.dismiss();
        return true;
    }
}
