/*
 * A fraud warning banner. The ftv_type attribute picks one of five layouts to inflate into this
 * view. A tap on the banner opens a FraudTipsDialog, which is created once and then reused. The
 * optional close icon only hides the banner.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.dialog.FraudTipsDialog;

/**
 * 描述：骗子提醒
 */
public class FraudTipsView extends LinearLayout {

    /**
     * Created on the first tap and kept for later taps.
     */
    private FraudTipsDialog tipsDialog;

    private ImageView closeButton;
    public FraudTipsView(Context context) {
        this(context, null);
    }
    public FraudTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FraudTipsView);
        // Defaults to 1. A value outside 1 to 5 inflates nothing, and bindViews still runs with no
        // close icon found.
        int type= array.getInt(R.styleable.FraudTipsView_ftv_type,1);
        array.recycle();
        switch (type){
            case 1:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud,this);
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud2,this);
                break;
            case 3:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud3,this);
                break;
            case 4:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud4,this);
                break;
            case 5:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud5,this);
                break;
        }

        bindViews();

    }
    private void bindViews(){

        // Not every layout needs the close icon, so a null result is allowed below.
        closeButton=findViewById(R.id.iv_close);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                showTipsDialog();
            }
        });

        if(closeButton!=null){
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides only the banner and opens no dialog.
                    setVisibility(GONE);
                }
            });
        }
    }


    private void showTipsDialog(){
        if(tipsDialog==null){
            // The cast needs an Activity context, or it throws ClassCastException on the first
            // tap.
            tipsDialog=new FraudTipsDialog((Activity) getContext());
        }
        // Skips show when the dialog is already open, so repeat taps do not stack it.
        if(!tipsDialog.isShowing()){
            tipsDialog.show();
        }
    }
}
