/*
 * Builds a one-row input from a label, an EditText created from the same XML attributes, and a
 * clear-text button, placed left to right in a horizontal LinearLayout. The wrapper listens to the
 * field itself. Focus and text changes drive the clear button's visibility, and focus events go on
 * to a listener stored by the overridden setOnFocusChangeListener. Text watchers are kept in a
 * list that starts with the wrapper, and the wrapper is handed to a WrapperTextWatcher attached to
 * the field. The label comes from the label styleable attribute or the two label setters.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import lib.core.sdk.base.view.widget.TabViewHolder.ViewRecycler.ClearTextClickListener;
import lib.core.sdk.base.view.widget.TabViewHolder.ViewRecycler.WrapperTextWatcher;

public class EditTextWrapper extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Receives the inner field's focus changes; setOnFocusChangeListener stores it here instead of
     * attaching it to the layout.
     */
    public OnFocusChangeListener focusListener;
    /**
     * Starts with the wrapper itself; addTextWatcher appends to it, and textWatchersOf exposes it.
     */
    public List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
    public TextView labelView;
    public EditText editText;
    public ImageView clearButton;

    public EditTextWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = new TextView(context);
        addView(labelView, 0);

        // The field reads the wrapper's own attrs, so attributes written on the wrapper in XML
        // also configure the field.
        editText = new EditText(context, attrs);
        editText.setTextColor(NovelUtils.toBookInfo(R.color.edittext_wrapper_text));
        editText.setHintTextColor(NovelUtils.toBookInfo(R.color.edittext_wrapper_hint_text));
        // Clearing the id stops the field from keeping the android:id it read from the shared
        // attrs, which would give two views the same id.
        editText.setId(View.NO_ID);
        editText.setBackgroundDrawable(null);
        editText.setOnFocusChangeListener(this);
        this.textWatchers.add(this);
        editText.addTextChangedListener(new WrapperTextWatcher(this));
        addView(editText, 1);
        // Layout params exist only after addView, so this read must follow it. With weight 1 the
        // field takes the width left after the label and the button.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.weight = 1;
        // Margins here are raw pixels, not dp.
        params.leftMargin = 10;
        params.rightMargin = 10;
        editText.setLayoutParams(params);

        clearButton = new BdBaseImageView(context);

        Drawable drawable = getResources().getDrawable(R.drawable.novel_styles_searchbox_clear_text);
        clearButton.setImageDrawable(drawable);
        clearButton.setContentDescription(getResources().getString(R.string.edittext_wraper_clean));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        addView(clearButton, 2);

        params = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.rightMargin = 8;
        clearButton.setLayoutParams(params);
        // INVISIBLE rather than GONE keeps the button's space, so the field's width does not
        // change when the button appears.
        clearButton.setVisibility(INVISIBLE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWrapper, 0, 0);

        // The id is 0 when the attribute is absent, and setLabelResource then hides the label.
        int labelId = typedArray.getResourceId(R.styleable.EditTextWrapper_label, 0);

        typedArray.recycle();

        setLabelResource(labelId);
    }

    public static List textWatchersOf(EditTextWrapper wrapper) {
        return wrapper.textWatchers;
    }

    public static EditText editTextOf(EditTextWrapper wrapper) {
        return wrapper.editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Leading and trailing whitespace is removed, so "  ab " returns "ab"; setText stores text as
     * given.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void addTextWatcher(TextWatcher watcher) {
        textWatchers.add(watcher);
    }

    /**
     * null hides the label; any other string, even an empty one, shows it.
     */
    public void setLabel(String label) {
        if (label == null) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }
    }

    public void setLabelResource(int labelId) {
        if (labelId == 0) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(labelId);
        }
    }

    public void setEditEnabled(boolean enabled) {
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setLabelTextColor(int color) {
        labelView.setTextColor(color);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The button shows only while the field is focused, non-empty and enabled; the outside
        // listener is called after that update.
        clearButton.setVisibility(hasFocus && editText.getText().toString().length() > 0 && editText.isEnabled() ?
                VISIBLE : INVISIBLE);
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Here the button shows whenever text is present, whether or not the field has focus or is
        // enabled.
        clearButton.setVisibility(charSequence.length() > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

}
