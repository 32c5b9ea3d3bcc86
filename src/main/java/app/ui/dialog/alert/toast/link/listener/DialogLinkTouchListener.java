/*
 * Changes the link colour in a BdDialog's message while a link is touched. Colours come from the
 * dialog's own resources rather than from a separately supplied Resources object. A down event
 * applies one fixed pressed colour, and every other action restores the selector list.
 * onLinkRelease does nothing.
 */
package app.ui.dialog.alert.toast.link.listener;

import android.view.MotionEvent;
import android.widget.TextView;

import app.ui.search.touch.LinkTouchListener;
import com.baidu.android.ext.widget.dialog.BdDialog;
import com.example.novelaarmerge.R;

public class DialogLinkTouchListener implements LinkTouchListener {

    public final BdDialog dialog;

    public DialogLinkTouchListener(BdDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onLinkTouch(TextView textView, MotionEvent event) {

        int action = event.getAction();
        // Every action but down restores the selector colour
        // list.
        if (action == MotionEvent.ACTION_DOWN) {
            TextView msgView = BdDialog.getMessageView(dialog);
            // This step is skipped when the dialog has no message view, so no call is made on a
            // null view.
            if (msgView != null)
                BdDialog.getMessageView(dialog).setLinkTextColor(this.dialog.getResources().getColor(R.color.BC59));
        } else {
            TextView msgView = BdDialog.getMessageView(dialog);
            if (msgView != null)
                BdDialog.getMessageView(dialog).setLinkTextColor(this.dialog.getResources().getColorStateList( R.color.link_text_bg_selector ));
        }
    }

    @Override
    public void onLinkRelease(TextView textView, MotionEvent event) {

    }
}
