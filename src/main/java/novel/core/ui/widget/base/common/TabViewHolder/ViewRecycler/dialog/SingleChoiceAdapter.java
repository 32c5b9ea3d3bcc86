/*
 * Feeds a SingleChoiceDialog's list of ChoiceItem entries to a list, one CheckedTextView row per
 * item. Count, items and rows are read through the dialog's static accessors on each call, so the
 * adapter keeps no copy of the list. A row whose item index equals the dialog's selected position
 * is marked checked through the dialog's ListView.
 */
package novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;
import com.example.novelaarmerge.R;

public class SingleChoiceAdapter extends BaseAdapter {

    public final SingleChoiceDialog choiceDialog;

    /**
     * The second argument is accepted but not kept or used.
     */
    public SingleChoiceAdapter(SingleChoiceDialog singleChoiceDialog, Object anonymousClass1) {
        this.choiceDialog = singleChoiceDialog;
    }

    @Override
    public int getCount() {
        return SingleChoiceDialog.getItems(this.choiceDialog).size();
    }

    @Override
    public Object getItem(int i) {
        return SingleChoiceDialog.getItems(this.choiceDialog).get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so the row at position 3 has id 3.
        return (long) i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView checkedView;
        ChoiceItem item = SingleChoiceDialog.getItems(this.choiceDialog).get(position);
        // A recycled row is reused as it is, so its text and tag are overwritten below.
        if (convertView == null) {
            checkedView = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_select_dialog_singlechoice, parent, false);
        } else {
            checkedView = (CheckedTextView) convertView;
        }
        checkedView.setText(item.label);
        // Mark the row of the currently selected item as checked
        if (item.itemIndex == SingleChoiceDialog.getSelectedPosition(this.choiceDialog)) {
            // Checking goes through the ListView's choice state at the row's position, not through
            // the CheckedTextView itself.
            SingleChoiceDialog.getListView(this.choiceDialog).setItemChecked(position, true);
        }
        // Tags the row with its ChoiceItem, so code holding only the view can recover the item.
        checkedView.setTag(item);
        return checkedView;
    }
}
