/*
 * A two-button bottom bar for the book detail page, with an add-to-shelf button and a large
 * start-read button. findViews fetches both children, and bindData gives each one a freshly built
 * listener before binding the shared BookBundle. A child that is missing from the layout is simply
 * skipped.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.startread.AddToShelfListener;
import app.novel.bookdetail.startread.BookDetailListener;
import app.novel.bookdetail.startread.StartReadStatsListener;

import app.novel.data.BookBundle;

public class NovelBookDetailBtn2View extends BaseNovelCustomView {
    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void findViews() {
        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        // Each cast must match the view type declared in the layout, or findViews throws
        // ClassCastException.
        startReadView = (NovelBookDetailStartReadViewLarge) findViewById(R.id.btn_start_read);
    }

    public void bindData(BookBundle bundle, BookDetailListener listener) {
        if (addToShelfView != null) {
            // The page listener is wrapped before binding, so the one-time show report from the
            // add-to-shelf view reaches it on the first bind.
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bindData(bundle);
        }

        if (startReadView != null) {
            // The start-read button gets a StartReadStatsListener that does not take the
            // BookDetailListener.
            startReadView.setListener(new StartReadStatsListener());
            startReadView.bind(bundle);
        }
    }

    @Override
    public void applyStyle() {
    }
}
