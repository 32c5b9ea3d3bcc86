/*
 * A two-button bottom bar for the book detail page, holding an add-to-shelf button and a
 * start-read button of the exit-top kind. findViews looks up both children from the inflated
 * layout. bindData gives each child a new listener and then binds the same BookBundle to it,
 * skipping any child the layout does not contain.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.startread.AddToShelfListener;
import app.novel.bookdetail.startread.BookDetailListener;
import app.novel.bookdetail.startread.StartReadListener;

import app.novel.data.BookBundle;

public class NovelBookDetailBtn2ExitTopView extends BaseNovelCustomView {
    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLargeExitTop startReadView;

    public NovelBookDetailBtn2ExitTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_2_exit_top;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void findViews() {
        // The views with these ids must be of the cast types, or findViews throws
        // ClassCastException.
        addToShelfView = (NovelBookDetailAddToShelfViewLarge) findViewById(R.id.btn_add_to_shelf);
        startReadView = (NovelBookDetailStartReadViewLargeExitTop) findViewById(R.id.btn_start_read);
    }

    public void bindData(BookBundle bundle, BookDetailListener listener) {
        if (addToShelfView != null) {
            // Setting the listener before bindData matters, because the add-to-shelf view reports
            // its show only on its first successful bind.
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bindData(bundle);
        }

        if (startReadView != null) {
            // The start-read listener is built without the BookDetailListener, so only the
            // add-to-shelf button forwards to the page's listener.
            startReadView.setListener(new StartReadListener());
            startReadView.bind(bundle);
        }
    }

    @Override
    public void applyStyle() {
    }
}
