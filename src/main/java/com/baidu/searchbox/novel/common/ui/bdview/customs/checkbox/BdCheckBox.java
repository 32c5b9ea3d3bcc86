/*
 * Checkbox that swaps the default button graphic for the bd_checkbox_private drawable in each
 * constructor, so creating it from code or from XML gives the same look.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.example.novelaarmerge.R;

public class BdCheckBox extends CheckBox {

    public BdCheckBox(Context context) {
        super(context);
        applyButtonDrawable();
    }

    public BdCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyButtonDrawable();
    }

    public BdCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyButtonDrawable();
    }

    /**
     * Final, so a subclass cannot change the drawable chosen during construction.
     */
    public final void applyButtonDrawable(){
        setButtonDrawable(getResources().getDrawable(R.drawable.bd_checkbox_private));
    }
}
