/*
 * The exit-top variant of the large start-reading button. It uses the same layout hooks and label
 * styling as the large view but its own layout. bind posts an ExitTopClickTask and reports the
 * first show through ExitTopListener.reportReadShow. A null bundle or readBook makes bind return
 * before any view is touched.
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
import app.novel.bookdetail.startread.ExitTopClickTask;

import app.novel.data.BookBundle;

public class NovelBookDetailStartReadViewLargeExitTop extends BaseNovelCustomView {

    public TextView textView;
    public View shuquanTagView;

    public ExitTopListener listener;
    /**
     * Latched on the first bind with data, whether or not a listener is set, so later binds and
     * later listeners get no show report.
     */
    public boolean hasReportReadShow = false;

    public NovelBookDetailStartReadViewLargeExitTop(Context context, AttributeSet attrs) {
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
        return R.layout.novel_view_book_detail_start_read_large_exit_top;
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
            // metaFree true shows the tag; false hides it as GONE.
            shuquanTagView.setVisibility(bookBundle.readBook.metaFree ? VISIBLE : GONE);
        }

        // Posted anew on each bind, it runs on the UI message queue after bind returns.
        post(new ExitTopClickTask(this, bookBundle));

        if (!hasReportReadShow) {
            hasReportReadShow = true;
            if (listener != null) {
                listener.reportReadShow(bookBundle);
            }
        }
    }

    /**
     * bind calls reportReadShow at most once per view instance. onReadClick is not called anywhere
     * in this class.
     */
    public interface ExitTopListener {
        void onReadClick(BookBundle bookBundle);

        void reportReadShow(BookBundle bookBundle);
    }

    public void setListener(ExitTopListener listener) {
        this.listener = listener;
    }
}
