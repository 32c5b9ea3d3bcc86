/*
 * Sizes the preview text to its laid-out height one time, on the first global layout after this
 * listener is registered. It then hands the content to adjustComment.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelPayPreviewTextView previewView;
    public final CharSequence text;

    public PreviewLayoutListener(NovelPayPreviewTextView preview, CharSequence content) {
        previewView = preview;
        text = content;
    }

    @Override
    public void onGlobalLayout() {
        // A zero height skips resizing, but the listener is still removed below, so there is no
        // retry on a later layout pass.
        int measuredHeight = NovelPayPreviewTextView.getTextView(previewView).getMeasuredHeight();
        if (measuredHeight != 0) {
            int lineHeight = NovelPayPreviewTextView.getTextView(previewView).getLineHeight();
            if (lineHeight > 0) {
                // Fit the max lines to the measured height while still at the default of 7;
                // more than 10 fitting lines keeps the default.
                int targetLines = measuredHeight / lineHeight;
                // For example, 300 px / 60 px gives 5 lines; 720 / 60 gives 12, which falls back
                // to 7.
                if (targetLines > 0) {
                    int currentMaxLines = NovelPayPreviewTextView.getMaxLines(previewView);
                    if (currentMaxLines == 7) {
                        NovelPayPreviewTextView.setMaxLines(previewView, targetLines > 10 ? 7 : targetLines);
                    }
                }
            }
        }
        // The listener is removed in every case, so the resize and adjustComment run once per
        // registration.
        NovelPayPreviewTextView.getTextView(previewView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        NovelPayPreviewTextView.adjustComment(previewView, text);
    }
}
