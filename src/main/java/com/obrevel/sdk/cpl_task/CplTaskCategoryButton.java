package com.obrevel.sdk.cpl_task;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A category tab above the CPL task list; selected tabs are highlighted.
 */
public class CplTaskCategoryButton extends AppCompatTextView {

    public final CplTaskBean bean;

    public CplTaskCategoryButton(Context context, CplTaskBean bean) {
        super(context);
        this.bean = bean;
        setText(bean.category);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? Color.parseColor("#FF5A3C") : Color.parseColor("#666666"));
        getPaint().setFakeBoldText(selected);
        invalidate();
    }
}
