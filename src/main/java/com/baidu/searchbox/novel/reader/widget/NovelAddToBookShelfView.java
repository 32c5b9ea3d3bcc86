package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.core.ui.widget.BusProvider;
import sdk.sdk.reader.view.db.shelf.flow.impl.BookShelfHelper;
import app.novel.reader.ui.bookshelf.tips.BookShelfViewListener;
import app.novel.reader.ui.bookshelf.tips.BookShelfViewRefreshTask;
import app.novel.reader.ui.bookshelf.tips.BookShelfEventListener;
import app.reader.bridge.BookInfo;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;
import novel.base.runtime.union.shelf.ShelfChangedEvent;

/**
 * 阅读器主菜单里的"加入书架"按钮：书已在书架上时显示"去书架"，否则显示"加入书架"。
 * 点击交给 ShelfCallback（阅读器里是 BookShelfViewCallback）；加入书架后稍候刷新文字并弹出加入书架的提示。
 * 挂到窗口上时在应用的事件总线上订阅书架事件，书架变化时按当前的书重新设置文字。
 */
public class NovelAddToBookShelfView extends BaseNovelCustomView {
    public ShelfCallback presenter;
    public TextView textView;
    public BookInfo book;

    public NovelAddToBookShelfView(Context context) {
        this(context, null);
    }

    public NovelAddToBookShelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelAddToBookShelfView setBook(BookInfo book) {
        this.book = book;
        if (textView != null) {
            textView.setText(BookShelfHelper.isInShelf(book) ? "去书架" : "加入书架");
        }
        return this;
    }

    public NovelAddToBookShelfView setPresenter(ShelfCallback presenter) {
        this.presenter = presenter;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf;
    }

    @Override
    public void findViews() {
        textView = (TextView) findViewById(R.id.novel_add_to_book_shelf_text_view);
    }

    @Override
    public void setClickListener() {
        setOnClickListener(new ShelfClickListener(this));
    }

    @Override
    public void applyTheme() {
        textView.setTextColor(isNightMode() ? 0xff666666 : 0xff403730);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this, ShelfEvent.class, new BookShelfViewListener(this));
        BusProvider.getInstance().register(this, ShelfChangedEvent.class, new BookShelfEventListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
    }

    public static BookInfo getBookInfo(NovelAddToBookShelfView view) {
        return view.book;
    }

    public static BookInfo getShelfData(NovelAddToBookShelfView view) {
        return view.book;
    }

    /** 点击：按点击前是否在书架上交给 presenter；之后（书籍类型 4 等一秒）刷新文字。 */
    public static class ShelfClickListener implements View.OnClickListener {
        public final NovelAddToBookShelfView view;

        public ShelfClickListener(NovelAddToBookShelfView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (view.presenter == null) {
                return;
            }
            boolean inShelf = BookShelfHelper.isInShelf(view.book);
            view.presenter.onShelfClick(inShelf, view.book);
            long delay = view.book != null && view.book.type == 4 ? 1000 : 0;
            new Handler().postDelayed(new BookShelfViewRefreshTask(this, inShelf), delay);
        }
    }

    public interface ShelfCallback {
        void onShelfClick(boolean isBookShelf, BookInfo bookInfo);
    }
}
