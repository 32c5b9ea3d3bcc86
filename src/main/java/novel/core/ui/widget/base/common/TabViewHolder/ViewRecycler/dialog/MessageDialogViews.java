/*
 * Gathers the views of a simpler message dialog: a text view, the message content, one negative
 * button, a close icon, the root layout and the button row. It also holds cancelability and four
 * DialogInterface listeners. The constructor looks each view up by id in the given parent, and the
 * settings fields keep their defaults until assigned.
 */
package novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class MessageDialogViews {


    public TextView titleView;
    public LinearLayout messageContent;
    public TextView negativeButton;
    public ImageView closeIcon;
    public RelativeLayout dialogRoot;
    /** The row holding the buttons; a tap on it counts as a tap on its button. */
    public View buttonContainer;
    /**
     * A boxed Boolean that starts as true, so it can also hold null.
     */
    public Boolean cancelable = true;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnShowListener showListener;


    /**
     * Each cast throws ClassCastException if the view found under that id has a different type,
     * and a missing id leaves the field null.
     */
    public MessageDialogViews(ViewGroup parentViewGroup) {
        RelativeLayout titlePanel = (RelativeLayout) parentViewGroup.findViewById(R.id.title_panel);
        // titleView is taken from the view with id dialog_message, not from a title id.
        this.titleView = (TextView) parentViewGroup.findViewById(R.id.dialog_message);
        this.messageContent = (LinearLayout) parentViewGroup.findViewById(R.id.dialog_message_content);
        this.negativeButton = (TextView) parentViewGroup.findViewById(R.id.negative_button);
        View customPanelGroup = parentViewGroup.findViewById(R.id.dialog_customPanel);

        this.closeIcon = (ImageView) parentViewGroup.findViewById(R.id.dialog_close_icon);
        this.dialogRoot = (RelativeLayout) parentViewGroup.findViewById(R.id.searchbox_alert_dialog);
        // Kept as a plain View, so no cast is made and any view type under btn_panel is accepted.
        this.buttonContainer = parentViewGroup.findViewById(R.id.btn_panel);
    }
}
