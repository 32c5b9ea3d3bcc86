package novelsdk.core.reader.business.shelf.widget;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

/**
 * 付费预览文字排版完成后的一次性回调：拿到排版结果后摆放评论入口（或省略文字），随即注销自己。
 */
public class PayPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NovelPayPreviewTextView previewTextView;
    public final CharSequence text;

    public PayPreviewLayoutListener(NovelPayPreviewTextView previewTextView, CharSequence text) {
        this.previewTextView = previewTextView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        previewTextView.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        NovelPayPreviewTextView.adjustComment(previewTextView, text);
    }
}
