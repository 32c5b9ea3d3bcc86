package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView showing three parts in a row: prefix, content and suffix, e.g. "+", "0.30" and
 * "元". Each part is set on its own; the others keep their text.
 */
public class MultipleTextView extends TextView {

    protected static final int INDEX_PREFIX = 0;
    protected static final int INDEX_CONTENT = 1;
    protected static final int INDEX_SUFFIX = 2;

    private final String[] parts = {"", "", ""};

    public MultipleTextView(Context context) {
        super(context);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefixText(CharSequence text) {
        setPart(INDEX_PREFIX, text);
    }

    public void setContentText(CharSequence text) {
        setPart(INDEX_CONTENT, text);
    }

    public void setSuffixText(CharSequence text) {
        setPart(INDEX_SUFFIX, text);
    }

    protected String getPart(int index) {
        return parts[index];
    }

    protected void setPart(int index, CharSequence text) {
        parts[index] = text == null ? "" : text.toString();
        setText(parts[INDEX_PREFIX] + parts[INDEX_CONTENT] + parts[INDEX_SUFFIX]);
    }
}
