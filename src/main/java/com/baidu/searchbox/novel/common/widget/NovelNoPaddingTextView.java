/*
 * Shows text whose line height is fitted to the view's text size instead of the font's natural
 * height. setTextNoPadding puts a single span over the whole text, and that span rewrites each
 * line's font metrics when layout asks for line heights. The span uses two pixel sizes that the
 * static block reads once from app resources; if either lookup fails, that size stays 0.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;

public class NovelNoPaddingTextView extends AppCompatTextView {
    public static final int oneDpPx;
    public static final int threeDpPx;

    static {
        int i = 0;
        int temp = 0;
        // Each dimension has its own try, so if one lookup fails the other is still read.
        try {
            temp = NovelSkinUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_3dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        threeDpPx = temp;
        try {
            i = NovelSkinUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.novel_dimens_1dp);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        oneDpPx = i;
    }

    public NovelNoPaddingTextView(Context context) {
        this(context, null);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextNoPadding(CharSequence text) {
        NoPaddingLineHeightSpan span;
        if (text != null) {
            int textSize = (int) getTextSize();
            // An existing builder is given the span in place, which changes the caller's object;
            // any other text is first copied into a new builder.
            if (text instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) text;
                span = new NoPaddingLineHeightSpan(textSize);
                ssb.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(ssb);
                return;
            }
            span = new NoPaddingLineHeightSpan(textSize);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ssb);
        }
    }

    // Scales the font metrics so the line height equals the text size, with a small fixed margin.
    private class NoPaddingLineHeightSpan implements LineHeightSpan {
        public final int lineHeight;

        public NoPaddingLineHeightSpan(int lineHeight2) {
            this.lineHeight = lineHeight2;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int v, Paint.FontMetricsInt fm) {
            int fontHeight = fm.descent - fm.ascent;
            // A font height of zero or less leaves the metrics unchanged and avoids dividing by
            // zero.
            if (fontHeight > 0) {
                // The descent keeps its share of the font height. For example, with ascent -40,
                // descent 10 and lineHeight 40, fontHeight is 50, the descent becomes round(10 *
                // 0.8) = 8 and the ascent becomes 8 - 40 = -32.
                int newDescent = Math.round(((float) fm.descent) * (((float) this.lineHeight) * 1.0f / ((float) fontHeight)));
                fm.descent = newDescent;
                fm.ascent = newDescent - this.lineHeight;
                // Top and bottom reach threeDpPx beyond the ascent and descent, then both move up
                // by oneDpPx. With 9 px and 3 px, top is -32 - 9 - 3 = -44 and bottom is 8 + 9 - 3
                // = 14.
                fm.top = fm.ascent - NovelNoPaddingTextView.threeDpPx;
                fm.bottom = fm.descent + NovelNoPaddingTextView.threeDpPx;
                fm.top -= NovelNoPaddingTextView.oneDpPx;
                fm.bottom -= NovelNoPaddingTextView.oneDpPx;
            }
        }
    }
}
