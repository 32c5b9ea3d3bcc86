/*
 * Shows a centered, non-cancelable preview of the reward a check-in will give. The constructor
 * stores the amount, currency type, day count and continuous flag in fields, and initView turns
 * them into text. The title depends on the continuous flag and the unit label on the currency
 * type. A non-positive amount shows a placeholder, and a non-positive day count hides the day
 * line.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * @Description: 打卡预览弹窗
 */
public class PunchPreviewDialog extends AdDialog {

    private ColourTextView titleView;
    private ColourTextView amountView;
    private ColourTextView tvUnit;
    private MultipleTextView dayToGetView;
    private float amount;
    private int dayCount;
    private boolean continuous;
    private int currencyType;

    /**
     * currencyType 2 selects the yuan unit and every other value selects gold; a dayCount of 0 or
     * less hides the day-count line.
     */
    public PunchPreviewDialog(Activity activity,float amount,int currencyType,int dayCount, boolean continuous) {
        super(activity);

        this.amount = amount;
        this.dayCount = dayCount;
        this.continuous = continuous;
        this.currencyType = currencyType;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_punch_preview_layout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.ctv_title);
        amountView = findViewById(R.id.ctv_amount);
        tvUnit = findViewById(R.id.ctv_unit);
        dayToGetView = findViewById(R.id.mtv_day_to_get);
        if (continuous){
            titleView.setText("连续打卡大礼包");
        } else {
            titleView.setText("打卡可获得");
        }

        if (currencyType==2){
            tvUnit.setText(ResUtils.getString(R.string.hzwz_text_yuan));
        } else {
            tvUnit.setText(ResUtils.getString(R.string.hzwz_text_gold));
        }
        // Fake bold is set on the paint itself, so it applies to both the real amount and the
        // placeholder.
        amountView.getPaint().setFakeBoldText(true);
        // The amount is formatted with String.valueOf(float), so 1.5f shows "1.5" and 10f shows
        // "10.0"; 0 or a negative value shows "???".
        if (amount>0){
            amountView.setText(String.valueOf(amount));
        } else {
            amountView.setText("???");
        }

        if (dayCount>0){
            dayToGetView.setContentText(String.valueOf(dayCount));
        } else {
            // INVISIBLE hides the line but keeps its layout space, so the surrounding views do not
            // shift.
            dayToGetView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }
}
