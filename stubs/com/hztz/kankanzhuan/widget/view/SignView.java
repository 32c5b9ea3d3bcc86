// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here.
// One day cell of the sign-in dialog: the coin reward over the date label, dimmed once signed.
package com.hztz.kankanzhuan.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hztz.kankanzhuan.entity.event.SignEntity;

public class SignView extends LinearLayout {
    private final TextView coinText;
    private final TextView dateText;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        coinText = new TextView(context);
        dateText = new TextView(context);
        coinText.setGravity(Gravity.CENTER);
        dateText.setGravity(Gravity.CENTER);
        addView(coinText);
        addView(dateText);
    }

    public void setData(SignEntity entity) {
        if (entity == null) {
            return;
        }
        coinText.setText("+" + entity.getCoin());
        dateText.setText(entity.getDateStr());
        setAlpha(entity.getFlag() != 0 ? 0.5f : 1f);
    }

    /** The seventh day: the same cell, marked as the last of the week. */
    public void setLastData(SignEntity entity) {
        setData(entity);
        if (entity != null) {
            coinText.setText("+" + entity.getCoin() + "+");
        }
    }
}
