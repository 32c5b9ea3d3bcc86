package lib.core.sdk.base.view.widget.TabViewHolder.ViewRecycler;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.EditTextWrapper;

/**
 * The wrapper's clear button: empties the field.
 */
public class ClearTextClickListener implements View.OnClickListener {
    public final EditTextWrapper wrapper;

    public ClearTextClickListener(EditTextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        EditTextWrapper.editTextOf(wrapper).setText("");
    }
}
