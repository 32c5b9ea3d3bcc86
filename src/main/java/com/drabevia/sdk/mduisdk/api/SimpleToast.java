/*
 * Shows a centered text toast, plain or styled, using a layout with a text view and a tip image
 * that is hidden whenever text is shown. The constructor inflates and installs that view once;
 * each show call adjusts visibilities, sets the text and displays the same toast instance.
 */
package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevia.sdk.mduisdk.R;

/**
 * 展示提示
 */
public class SimpleToast extends Toast {

    private View rootView;

    private TextView textView;
    private ImageView tipImage;

    /**
     * Any exception during setup is printed and swallowed, so the object still exists but may lack
     * the custom view or the gravity and duration settings.
     */
    public SimpleToast(Context context) {
        super(context);
        try {
            setGravity(Gravity.CENTER, 0, 0);
            setDuration(Toast.LENGTH_LONG);

            final LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater != null) {
                this.rootView = createView(context);
                setView(rootView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private View createView(final Context context) {
        View view = View.inflate(context.getApplicationContext(), R.layout.mdtec_ui_toast_ll, null);
        textView = view.findViewById(R.id.tv_toast_text);
        this.tipImage = view.findViewById(R.id.tv_toast_tip);
        return view;
    }

    /**
     * Switches to the short duration; the constructor sets long by default.
     */
    public void setZeroDuration(){
        setDuration(Toast.LENGTH_SHORT);
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setVisibilities(int tipImageVisibility, int textViewVisibility, int cancelVisibility) {
        setViewVisibility(textView, textViewVisibility);
        setViewVisibility(tipImage, tipImageVisibility);
    }

    private void setSpannableText(TextView textView, SpannableStringBuilder text) {
        if (textView != null && text!=null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Null text leaves the previous text in place, while the show methods have already made the
     * view visible.
     */
    private void setPlainText(TextView textView, String text) {
        if (textView != null && text!=null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Setting a SpannableStringBuilder keeps its spans, so styled parts of the text survive in the
     * toast.
     */
    public void showSpannableText(SpannableStringBuilder textStr){
        setVisibilities(View.GONE, View.VISIBLE, View.GONE);
        setSpannableText(textView, textStr);
        show();
    }

    /**
     * The tip image is hidden and the text view shown before the text is set, so a null string
     * still shows the view with whatever text it held before.
     */
    public void showText(String textStr){
        setVisibilities(View.GONE, View.VISIBLE, View.GONE);
        setPlainText(textView, textStr);
        show();
    }
}
