/*
 * A three-button bottom bar for the book detail page: add to shelf, start reading, and remove ads.
 * findViews fetches the three children, and bindData attaches a new listener to each one before
 * binding the same BookBundle to it. Only the add-to-shelf listener wraps the page's
 * BookDetailListener.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.startread.AddToShelfListener;
import app.novel.bookdetail.startread.BookDetailListener;
import app.novel.bookdetail.startread.RemoveAdListener;
import app.novel.bookdetail.startread.StartReadStatsListener;

import app.novel.data.BookBundle;

public class NovelBookDetailBtn3View extends BaseNovelCustomView {
    public NovelBookDetailAddToShelfViewLarge addToShelfView;
    public NovelBookDetailStartReadViewLarge startReadView;
    public NovelBookDetailRemoveAdViewSmall removeAdView;

    public NovelBookDetailBtn3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_bottom_btn_3;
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
        startReadView = (NovelBookDetailStartReadViewLarge) findViewById(R.id.btn_start_read);
        // All three ids must resolve to the cast types, or findViews throws ClassCastException.
        removeAdView = (NovelBookDetailRemoveAdViewSmall) findViewById(R.id.btn_remove_ad);
    }

    public void bindData(BookBundle bundle, BookDetailListener listener) {
        if (addToShelfView != null) {
            // The listener goes in before bindData, since the add-to-shelf view uses up its
            // one-time show report on its first valid bind.
            addToShelfView.setListener(new AddToShelfListener(listener));
            addToShelfView.bindData(bundle);
        }

        if (startReadView != null) {
            startReadView.setListener(new StartReadStatsListener());
            startReadView.bind(bundle);
        }

        // The remove-ad view returns early when bundle.adBook is null, so this button can stay
        // unbound while the other two still show their data.
        if (removeAdView != null) {
            removeAdView.setListener(new RemoveAdListener());
            removeAdView.bindData(bundle);
        }
    }

    @Override
    public void applyStyle() {
    }
}
