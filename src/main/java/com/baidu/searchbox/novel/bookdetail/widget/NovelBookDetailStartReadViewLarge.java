/*
 * A large start-reading button on the book detail page. It inflates its own layout through the
 * base-view hooks, finds a text label and a tag image, and styles the label from novel resources.
 * On each bind it fills both views from a BookBundle and posts a StartReadClickTask for that
 * bundle. bind does nothing unless both the bundle and its readBook are present.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.bookdetail.startread.StartReadStatsListener;
import app.novel.bookdetail.startread.StartReadClickTask;

import app.novel.data.BookBundle;

public class NovelBookDetailStartReadViewLarge extends BaseNovelCustomView {

    public TextView textView;
    public View shuquanTagView;

    public StartReadListener listener;
    /**
     * Set on the first bind that has data, even when no listener is attached then, so a listener
     * set later never gets the show report from this instance.
     */
    public boolean hasReportReadShow = false;

    public NovelBookDetailStartReadViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attributeSet) {
    }

    @Override
    public void beforeInit() {

    }

    @Override
    public boolean isStyleEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large;
    }

    @Override
    public void findViews() {
        textView = findViewById(R.id.tv_text);
        shuquanTagView = findViewById(R.id.iv_shuquan_tag);
    }

    @SuppressLint("PrivateResource")
    @Override
    public void applyStyle() {
        if (textView != null) {
            textView.setBackground(NovelUtils.loadDrawable(
                    R.drawable.novel_shape_book_detail_start_read_bg));
            textView.setTextColor(NovelUtils.loadColor(R.color.GC84));
        }
    }

    @Override
    public void afterInit() {

    }

    public void bind(final BookBundle bookBundle) {
        if (bookBundle == null || bookBundle.readBook == null) {
            return;
        }
        if (textView != null) {
            textView.setText(bookBundle.readBook.metaTitle);
        }
        if (shuquanTagView != null) {
            // The tag is visible only when readBook.metaFree is true. Otherwise it is GONE, so it
            // takes no layout space.
            shuquanTagView.setVisibility(bookBundle.readBook.metaFree ? VISIBLE : GONE);
        }

        // A new task is posted on every bind, so it runs on the view's UI queue after this call
        // returns.
        post(new StartReadClickTask(this, bookBundle));

        if (!hasReportReadShow) {
            hasReportReadShow = true;
            // The listener is cast to StartReadStatsListener before onStartReadShow is called, so
            // any listener set here must implement that type as well.
            if (listener != null) {
                ((StartReadStatsListener) listener).onStartReadShow(bookBundle);
            }
        }
    }

    public interface StartReadListener {
        void onStartReadClick(BookBundle book);

        void onStartReadShow(BookBundle book);
    }

    public void setListener(StartReadListener listener) {
        this.listener = listener;
    }
}
