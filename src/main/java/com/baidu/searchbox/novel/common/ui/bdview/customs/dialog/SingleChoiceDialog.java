/*
 * A BoxAlertDialog that shows a single-choice list of ChoiceItem rows as its custom view. onCreate
 * builds the ListView and hands it to the inherited builder. A row tap records that row's tag as
 * the selected item and closes the dialog unless the builder reports a message as showing. The
 * static helpers give outside code such as SingleChoiceAdapter access to the list, the items and
 * the selection of a given dialog.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog.ChoiceItem;
import novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog.SingleChoiceAdapter;

public class SingleChoiceDialog extends BoxAlertDialog {

    /**
     * The adapter is handed the dialog itself, not this list; getItems exposes the list by
     * reference.
     */
    public ArrayList<ChoiceItem> items = new ArrayList<>();
    public ListView listView;
    public int selectedPosition;
    /**
     * Set from the tapped row's tag or through setSelectedItem.
     */
    public ChoiceItem selectedItem;

    public SingleChoiceDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    public static ArrayList<ChoiceItem> getItems(SingleChoiceDialog dialog) {
        return dialog.items;
    }

    public static void onItemChosen(SingleChoiceDialog dialog) {
        // Nothing to do . A place holder
    }

    /**
     * Returns the item it stores, so a caller can assign and use it in one expression.
     */
    public static ChoiceItem setSelectedItem(SingleChoiceDialog dialog, ChoiceItem item) {
        dialog.selectedItem = item;
        return item;
    }

    public static ListView getListView(SingleChoiceDialog dialog) {
        return dialog.listView;
    }

    public static int getSelectedPosition(SingleChoiceDialog dialog) {
        return dialog.selectedPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list must be built before setCustomView, because the builder receives the listView
        // reference at that point.
        initListView();
        builder.setCustomView(listView);
    }

    @Override
    public void show() {
        // Restyles the positive button with the all-corners selector before the dialog appears; if
        // there is no such button, it is skipped.
        TextView positiveButton = builder.getPositiveButton();
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(R.drawable.novel_styles_alertdialog_button_day_bg_all_selector);
        }
        super.show();
    }

    public final void initListView() {
        // An existing ListView is reused, but each call attaches a new adapter and resets all the
        // list settings.
        if (listView == null) {
            listView = new ListView(getContext());
        }
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, null);
        listView.setAdapter(adapter);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        Resources resources = getContext().getResources();
        int listViewSidePadding = resources.getDimensionPixelSize(R.dimen.single_choice_dialog_left_margin);
        int paddingBottom = resources.getDimensionPixelSize(R.dimen.single_choice_dialog_bottom_margin);
        params.leftMargin = listViewSidePadding;
        params.rightMargin = listViewSidePadding;
        params.bottomMargin = paddingBottom;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setScrollbarFadingEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        // A transparent selector means pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(resources.getColor(android.R.color.transparent)));
        listView.setDividerHeight(1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on each row view carrying its ChoiceItem as the tag.
                selectedItem = (ChoiceItem) view.getTag();
                // While the builder reports a message as showing, the choice is recorded but the
                // dialog stays open and onItemChosen is not called.
                if (!builder.isMessageShowing()) {
                    dismiss();
                    onItemChosen(SingleChoiceDialog.this);
                }
            }
        });
    }

    public static class Builder extends BoxAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            return new SingleChoiceDialog(context);
        }

        @Override
        public BoxAlertDialog show2(boolean isSystemAlert) {
            return showDialog();
        }
    }
}
