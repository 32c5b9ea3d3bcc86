package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
    /**
     * Per-part look; null colour and size and a negative style keep the view's own.
     */
    private final Integer[] partColors = new Integer[3];
    private final float[] partSizes = new float[3];
    private final int[] partStyles = {-1, -1, -1};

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
        render();
    }

    public String getContentText() {
        return parts[INDEX_CONTENT];
    }

    public void setPrefixTextColor(int color) {
        setPartColor(INDEX_PREFIX, color);
    }

    public void setContentTextColor(int color) {
        setPartColor(INDEX_CONTENT, color);
    }

    public void setSuffixTextColor(int color) {
        setPartColor(INDEX_SUFFIX, color);
    }

    /**
     * Text size of the part in pixels.
     */
    public void setPrefixTextSize(float px) {
        setPartSize(INDEX_PREFIX, px);
    }

    public void setContentTextSize(float px) {
        setPartSize(INDEX_CONTENT, px);
    }

    public void setSuffixTextSize(float px) {
        setPartSize(INDEX_SUFFIX, px);
    }

    /**
     * Typeface style of the part, e.g. Typeface.BOLD.
     */
    public void setContentTextStyle(int style) {
        partStyles[INDEX_CONTENT] = style;
        render();
    }

    private void setPartColor(int index, int color) {
        partColors[index] = color;
        render();
    }

    private void setPartSize(int index, float px) {
        partSizes[index] = px;
        render();
    }

    private void render() {
        boolean styled = false;
        for (int i = 0; i < parts.length; i++) {
            if (partColors[i] != null || partSizes[i] > 0 || partStyles[i] >= 0) {
                styled = true;
                break;
            }
        }
        if (!styled) {
            setText(parts[INDEX_PREFIX] + parts[INDEX_CONTENT] + parts[INDEX_SUFFIX]);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            int end = builder.length();
            if (start == end) {
                continue;
            }
            if (partColors[i] != null) {
                builder.setSpan(new ForegroundColorSpan(partColors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (partSizes[i] > 0) {
                builder.setSpan(new AbsoluteSizeSpan((int) partSizes[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (partStyles[i] >= 0) {
                builder.setSpan(new StyleSpan(partStyles[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
