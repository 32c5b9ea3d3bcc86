/*
 * Closes the given AlertDialog when the view this listener is attached to is clicked.
 */
package app.question.answer;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
