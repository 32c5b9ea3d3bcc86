/*
 * Shows pay-preview text capped at maxLines, which defaults to 7. A comment view sits in the same
 * FrameLayout after the last visible line. showText sets the text and defers the work to a
 * global-layout listener, because line metrics exist only after layout. adjustComment compares the
 * last line's width plus the comment and margin with the available width. If they fit, it moves
 * the comment to the end of that line and shows it. Otherwise it ellipsizes the text to leave room
 * and forces showText again, which registers another layout listener for the shorter text.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.DisplayUtils;
import novelsdk.core.reader.business.shelf.widget.PayPreviewLayoutListener;
import app.novel.comment.action.click.submit.CommentSubmitter;

import app.novel.data.comment.ChapterComment;

public class NovelPayPreviewTextView extends FrameLayout {

    /**
     * Extra width, 14 dp, taken off the ellipsize target so the ellipsized text leaves slack
     * beyond the comment.
     */
    public int ellipsisReserve;
    /**
     * init reads this field when it caps the TextView, so a change made after construction takes
     * effect only through adjustComment.
     */
    public int maxLines = 7;
    public TextView textView;
    public NovelPayPreviewCommentView commentView;
    public FrameLayout.LayoutParams commentParams;
    /**
     * Horizontal gap, 14 dp, between the end of the last line and the comment view.
     */
    public int commentMargin;
    /**
     * Holds the last text shown without force. Unforced calls with equal text are skipped.
     */
    public CharSequence text;

    public NovelPayPreviewTextView(Context context) {
        super(context);
        init();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static TextView getTextView(NovelPayPreviewTextView previewTextView) {
        return previewTextView.textView;
    }

    /**
     * Only updates the field; the TextView's own limit changes at the next adjustComment. Returns
     * the value it was given.
     */
    public static int setMaxLines(NovelPayPreviewTextView previewTextView, int maxLines) {
        previewTextView.maxLines = maxLines;
        return maxLines;
    }

    public static int getMaxLines(NovelPayPreviewTextView previewTextView) {
        return previewTextView.maxLines;
    }

    public void setTextSize(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }

    public final void init() {
        NovelSkinUtils.getContext();
        commentMargin = DisplayUtils.dpToPx(14f);
        NovelSkinUtils.getContext();
        ellipsisReserve = DisplayUtils.dpToPx(14f);
        textView = new TextView(getContext());
        textView.setLineSpacing(1.0f, 1.2f);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(maxLines);
        commentView = new NovelPayPreviewCommentView(NovelSkinUtils.getContext());
        commentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        commentView.setLayoutParams(commentParams);
        // INVISIBLE still measures the view, so adjustComment can read a real width and height
        // while the comment is hidden. GONE would give 0.
        commentView.setVisibility(INVISIBLE);
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Added after the text, so it draws on top. It sits at the top-left until adjustComment
        // sets its margins.
        addView(commentView);
    }

    public final void showText(CharSequence text, boolean force) {
        // A forced call skips the duplicate check and does not update this.text, so ellipsized
        // text never replaces the stored original.
        if (!force) {
            // A null or empty stored text never matches, so the first call always proceeds.
            if (!TextUtils.isEmpty(this.text) && this.text.equals(text)) {
                return;
            } else {
                this.text = text;
            }
        }
        textView.setText(text);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new PayPreviewLayoutListener(this, text));
    }

    // Places the comment view after the last shown line, or ellipsizes the text when it does not fit.
    public static void adjustComment(NovelPayPreviewTextView previewTextView, CharSequence text) {
        int commentViewWidth = 0;
        int commentViewHeight = 0;
        if (previewTextView.commentView != null) {
            commentViewWidth = previewTextView.commentView.getWidth();
            commentViewHeight = previewTextView.commentView.getHeight();
        }
        Layout layout = previewTextView.textView.getLayout();
        // There is no layout before the first measure. Returning here leaves the comment hidden.
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        // Clamps to the cap. For example, 10 laid-out lines with maxLines 7 give lineCount 7, so
        // lastLine is 6.
        lineCount = (lineCount >= previewTextView.maxLines) ? previewTextView.maxLines : lineCount;
        int lastLine = lineCount - 1;
        float lastLineWidth = layout.getLineWidth(lastLine);
        previewTextView.textView.setMaxLines(lineCount);
        float textSize = previewTextView.textView.getTextSize();
        int end = layout.getLineEnd(lastLine);
        // Positive when the comment does not fit after the last line. For example, width 1000 and
        // padding 20+20 leave 960. A last line of 900, a comment of 60 and a margin of 42 give
        // 900+60+42-960 = 42, so the text is ellipsized.
        float needSpace = lastLineWidth
                + commentViewWidth + previewTextView.commentMargin -
                (previewTextView.getWidth() - previewTextView.getPaddingRight()
                        - previewTextView.getPaddingLeft());
        if (needSpace > 0) {
            TextPaint paint = previewTextView.textView.getPaint();
            int totalWidth = 0;
            // Sums the widths of the visible lines only, bounded both by the clamp and by the real
            // line count.
            for (int i = 0; i < lineCount && i < layout.getLineCount(); i++) {
                totalWidth += layout.getLineWidth(i);
            }
            // TextUtils.ellipsize treats the target as one long line. The summed line width, minus
            // the comment, margin and reserve, approximates the text that still fits in the
            // visible lines. For example, 6000-60-42-42 = 5856 px.
            CharSequence ellipsize = TextUtils.ellipsize(text, paint,
                    totalWidth - (commentViewWidth + previewTextView.commentMargin) - previewTextView.ellipsisReserve,
                    TextUtils.TruncateAt.END);
            previewTextView.showText(ellipsize, true);
        } else {
            int lineHeight = layout.getLineBottom(lastLine) - layout.getLineTop(lastLine);
            // Layout x-coordinates are relative to the TextView, which sits at this frame's
            // origin, so the end of the last line maps straight to leftMargin.
            previewTextView.commentParams.leftMargin = (int) lastLineWidth + previewTextView.commentMargin;
            // Centres the comment vertically on the last line. For example, a line from 200 to 250
            // has height 50 and centre 225, so a comment 30 high gets topMargin 210.
            previewTextView.commentParams.topMargin =
                    (layout.getLineBottom(lastLine) - (lineHeight / 2)
                            - (commentViewHeight / 2));
            if (previewTextView.commentView != null) {
                previewTextView.commentView.setLayoutParams(previewTextView.commentParams);
                previewTextView.commentView.setVisibility(VISIBLE);
            }
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setText(CharSequence text) {
        // Unforced, so setting the same non-empty text again does nothing.
        showText(text, false);
    }


    public void bindComment(String eventId, ChapterComment adSetupParams) {
        if (commentView != null) {
            // The eventId is wrapped in a CommentSubmitter that is handed to the comment view
            // along with the chapter data.
            commentView.setPreviewData(adSetupParams, new CommentSubmitter(eventId));
        }
    }

}
