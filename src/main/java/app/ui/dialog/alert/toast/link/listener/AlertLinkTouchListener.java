/*
 * Recolours the links in an alert dialog's message text while a link is being touched. A down
 * event sets one fixed pressed colour taken from the supplied Resources. Any other touch action
 * puts back a colour state list selector, which returns the links to their normal look. Release
 * events are ignored.
 */
package app.ui.dialog.alert.toast.link.listener;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.TextView;

import app.ui.search.touch.LinkTouchListener;
import com.baidu.android.ext.widget.dialog.BdAlertDialog;
import com.example.novelaarmerge.R;

public class AlertLinkTouchListener implements LinkTouchListener {

    /**
     * The message view is looked up from this dialog on every touch event, not cached.
     */
    public final BdAlertDialog dialog;

    public final Resources resources;

    public AlertLinkTouchListener(BdAlertDialog dialog, Resources resources) {
        this.dialog = dialog;

        this.resources = resources;
    }

    @Override
    public void onLinkTouch(TextView textView, MotionEvent event) {

        int action = event.getAction();
        // Action down sets the fixed pressed colour. Any other action,
        // such as up, move or cancel, restores the selector colours.
        if (action == MotionEvent.ACTION_DOWN) {
            TextView msgView = BdAlertDialog.getMessageView(dialog);
            // If the dialog has no message view, recolouring is skipped.
            if (msgView != null)
                BdAlertDialog.getMessageView(dialog).setLinkTextColor(this.resources.getColor(R.color.BC59));
        } else {
            TextView msgView = BdAlertDialog.getMessageView(dialog);
            if (msgView != null)
                BdAlertDialog.getMessageView(dialog).setLinkTextColor(this.resources.getColorStateList(R.color.link_text_bg_selector));
        }
    }

    @Override
    public void onLinkRelease(TextView textView, MotionEvent event) {

    }
}
