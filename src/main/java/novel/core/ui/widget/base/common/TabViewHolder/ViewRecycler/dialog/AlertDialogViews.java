/*
 * Gathers the child views of an alert-dialog layout together with the dialog's settings:
 * cancelability, four DialogInterface listeners, a DialogViewBinder callback and preset values.
 * The constructor finds each view in the given parent by resource id and casts it to the type the
 * layout uses. The other fields start at their defaults and are left for other code to assign.
 * Every field is public and mutable, so code that builds or binds the dialog reads and writes them
 * directly.
 */
package novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxScrollView;
import com.example.novelaarmerge.R;

public class AlertDialogViews {

    public LinearLayout titlePanel;
    public TextView titleView;
    public AlignTextView messageView;
    public LinearLayout messageContent;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView neutralButton;
    public View divider3;
    public View divider4;
    public FrameLayout customContent;
    public RelativeLayout dialogRoot;
    /**
     * A boxed Boolean, so it can hold null as well as true or false; it starts as true.
     */
    public Boolean cancelable = true;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnShowListener showListener;
    public View divider2;
    public LinearLayout buttonPanel;
    /**
     * The binder that receives a BoxAlertDialog together with this holder through bindDialog; it
     * stays null until assigned.
     */
    public DialogViewBinder callback;
    /** 对话框的卡片（圆角背景套在它上面）。 */
    public LinearLayout contentPanel;
    /** 调用方指定的确定按钮文字颜色，-1 表示未指定。 */
    public int positiveTextColor = -1;


    /**
     * Starts at -1, which is not a valid list index, until a caller assigns one.
     */
    public int checkedItem = -1;
    /**
     * Starts at -1 and keeps that value until a caller assigns an id.
     */
    public int messageId = -1;

    /**
     * findViewById returns null when an id is not in parentViewGroup, and each cast throws
     * ClassCastException if the view found has a different type. So the parent must be inflated
     * from the matching dialog layout.
     */
    public AlertDialogViews(ViewGroup parentViewGroup) {
        this.titlePanel = (LinearLayout) parentViewGroup.findViewById(R.id.title_panel);
        this.contentPanel = (LinearLayout) parentViewGroup.findViewById(R.id.dialog_content_panel);
        this.titleView = (TextView)parentViewGroup.findViewById(R.id.dialog_title);
        this.messageView = (AlignTextView)parentViewGroup.findViewById(R.id.dialog_message);
        this.messageContent = (LinearLayout)parentViewGroup.findViewById(R.id.dialog_message_content);
        this.positiveButton = (TextView)parentViewGroup.findViewById(R.id.positive_button);
        this.negativeButton = (TextView)parentViewGroup.findViewById(R.id.negative_button);
        this.neutralButton  = (TextView)parentViewGroup.findViewById(R.id.neutral_button);
        this.divider3 = parentViewGroup.findViewById(R.id.divider3);
        this.divider4 = parentViewGroup.findViewById(R.id.divider4);
        View customPanelGroup = parentViewGroup.findViewById(R.id.dialog_customPanel);
        this.customContent = (FrameLayout) parentViewGroup.findViewById(R.id.dialog_custom_content);

        ImageView imgView = (ImageView)parentViewGroup.findViewById(R.id.dialog_icon);


        dialogRoot = (RelativeLayout) parentViewGroup.findViewById(R.id.searchbox_alert_dialog);

        this.divider2 = parentViewGroup.findViewById(R.id.divider2);
        BoxScrollView sroll = (BoxScrollView) parentViewGroup.findViewById(R.id.message_scrollview);
        this.buttonPanel = (LinearLayout)parentViewGroup.findViewById(R.id.btn_panel);
        View customPanelFrame = parentViewGroup.findViewById(R.id.dialog_customPanel);
    }
}
