/*
 * Gathers references to the standard parts of a dialog layout, looking each one up by id in the
 * given view group. It also carries the listeners, binder callback and style values that go with
 * that dialog. All lookups run once in the constructor, so the group must already hold the
 * inflated dialog layout. Any id missing from the group leaves its field null. The listener and
 * callback fields start null, and callers set them directly.
 */
package app.ui.dialog.alert.toast.link.listener;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxScrollView;
import com.example.novelaarmerge.R;

public class DialogViewHolder {
    public LinearLayout titlePanel;
    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView neutralButton;
    public LinearLayout buttonPanel;
    public LinearLayout messageContent;
    public View divider2;
    public View divider3;
    public View divider4;
    public RelativeLayout searchboxRoot;
    public Boolean fullScreenFlag;
    public int layoutType;
    public int styleId;

    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogBinderCallback binderCallback;

    public DialogViewHolder(ViewGroup dialog){
        // Defaults: full screen is on, and both layout type and style id are -1 until callers set
        // them.
        fullScreenFlag = true;
        layoutType = -1;
        styleId = -1;
        // Each cast assumes the id resolves to that widget class. A view of a different class at
        // that id makes the constructor throw ClassCastException.
        titlePanel = (LinearLayout) dialog.findViewById(R.id.title_panel);
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        messageContent = (LinearLayout) dialog.findViewById(R.id.dialog_message_content);
        positiveButton = (TextView) dialog.findViewById(R.id.positive_button);
        negativeButton = (TextView) dialog.findViewById(R.id.negative_button);
        neutralButton = (TextView) dialog.findViewById(R.id.neutral_button);
        divider3 = dialog.findViewById(R.id.divider3);
        divider4 = dialog.findViewById(R.id.divider4);
        View customPanel = dialog.findViewById(R.id.dialog_customPanel);
        FrameLayout customContent = (FrameLayout) dialog.findViewById(R.id.dialog_custom_content);
        ImageView titleIcon = (ImageView) dialog.findViewById(R.id.dialog_icon);

        searchboxRoot = (RelativeLayout) dialog.findViewById(R.id.searchbox_alert_dialog);
        divider2 = dialog.findViewById(R.id.divider2);
        BoxScrollView scrollView = (BoxScrollView) dialog.findViewById(R.id.message_scrollview);
        buttonPanel = (LinearLayout) dialog.findViewById(R.id.btn_panel);
        View customContent2 = dialog.findViewById(R.id.dialog_customPanel);
    }


}
