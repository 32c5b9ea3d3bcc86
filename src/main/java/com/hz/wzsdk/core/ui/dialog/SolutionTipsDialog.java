/*
 * Modal centered dialog at a 0.85f width ratio that renders the given tips string as HTML and
 * offers an OK button to close it. Cancel, outside touch, back press, the close control and
 * animation are all turned off.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

public class SolutionTipsDialog extends AdDialog {
    private ShapeTextView solutionText;
    private ShapeTextView okButton;
    private String tipsHtml;

    public SolutionTipsDialog(Activity context, String tips) {
        super(context);
        this.tipsHtml = tips;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_solution_tips;
    }

    @Override
    protected void initData() {
        // OK only dismisses; no result is reported back to the caller.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void initView() {
        solutionText = findViewById(R.id.stv_solution);
        okButton = findViewById(R.id.stv_ok);
        // Html.fromHtml parses tipsHtml as markup, so tags in the tips string become styled text
        // instead of literal characters.
        solutionText.setText(Html.fromHtml(tipsHtml));
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }
}
