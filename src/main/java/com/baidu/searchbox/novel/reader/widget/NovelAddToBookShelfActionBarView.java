/*
 * Provides an action-bar button whose label says either "go to bookshelf" or "add to bookshelf",
 * depending on whether the current book is already on the shelf. setBook stores the book and
 * refreshes the label once findViews has located the TextView. A click reads shelf membership,
 * passes it to the ShelfCallback, and then posts an ActionBarShelfRefreshTask carrying that
 * earlier membership. While attached to a window, the view registers two event-bus listeners and
 * removes them on detach. The static accessors give those helper classes access to the presenter
 * and book.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.base.runtime.union.shelf.ShelfChangedEvent;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;
import app.core.ui.widget.BusProvider;
import app.novel.reader.ui.bookshelf.tips.ActionBarShelfListener;
import app.novel.reader.ui.bookshelf.tips.ActionBarEventListener;
import app.novel.reader.ui.bookshelf.tips.ActionBarShelfRefreshTask;
import adapter.novel.bridge.util.view.res.NovelResUtils;

import sdk.sdk.reader.view.db.shelf.flow.impl.BookShelfHelper;
import app.reader.bridge.BookInfo;

public class NovelAddToBookShelfActionBarView extends BaseNovelCustomView {
    public ShelfCallback presenter;
    public TextView textView;
    public BookInfo book;
    /**
     * These keys are static and shared by all instances; each instance registers and unregisters
     * under its own keys below.
     */
    public static final Object loginEventKey = new Object();
    public static final Object shelfEventKey = new Object();
    /**
     * Each instance uses its own key objects, so unregistering one detached view never removes the
     * listeners of another view.
     */
    private final Object instanceLoginEventKey = new Object();
    private final Object instanceShelfEventKey = new Object();

    public NovelAddToBookShelfActionBarView(Context context) {
        this(context, null);
    }

    public NovelAddToBookShelfActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelAddToBookShelfActionBarView setBook(BookInfo book) {
        this.book = book;
        // textView is null until findViews runs; before that only the book is stored and the label
        // is left unchanged.
        if (textView != null) {
            final boolean isInBookShelf = BookShelfHelper.isInShelf(book);
            // The first string means "go to bookshelf" and the second means "add to bookshelf".
            textView.setText(isInBookShelf ? "去书架" : "加入书架");
        }
        return this;
    }

    public NovelAddToBookShelfActionBarView setPresenter(ShelfCallback presenter) {
        this.presenter = presenter;
        if (presenter != null) {
            final boolean isInBookShelf = BookShelfHelper.isInShelf(book);
        }
        return this;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void setClickListener() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Membership is read before onShelfClick runs, so the refresh task receives
                    // the state from before the click.
                    boolean isInshelf = queryInShelf(NovelAddToBookShelfActionBarView.this, book);
                    presenter.onShelfClick(isInshelf, book);
                    // Books with type 4 wait 1000 ms before the refresh. Any other type, or a null
                    // book, gives 0 ms.
                    long delay = book != null && book.type
                            == 4 ? 1000 : 0;
                    // new Handler() binds to the looper of the thread handling the click.
                    new Handler().postDelayed(new ActionBarShelfRefreshTask(NovelAddToBookShelfActionBarView.this
                            , isInshelf), delay);
                }
            }
        };
        setOnClickListener(listener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from holding this view
        // while it is off screen.
        BusProvider.getInstance().register(instanceLoginEventKey, ShelfEvent.class, new ActionBarShelfListener(this));
        BusProvider.getInstance().register(instanceShelfEventKey, ShelfChangedEvent.class,
                new ActionBarEventListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(instanceLoginEventKey);
        BusProvider.getInstance().unregister(instanceShelfEventKey);
    }

    public final boolean isInShelf(BookInfo book) {
        return BookShelfHelper.isInShelf(book);
    }

    public static ShelfCallback getPresenter(NovelAddToBookShelfActionBarView view) {
        return view.presenter;
    }

    public static BookInfo getBook(NovelAddToBookShelfActionBarView view) {
        return view.book;
    }

    public static boolean queryInShelf(NovelAddToBookShelfActionBarView view, BookInfo book) {
        return view.isInShelf(book);
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_add_to_book_shelf_textview;
    }

    @Override
    public void findViews() {
        textView = (TextView) findViewById(R.id.novel_add_to_book_shelf_text_view);
    }

    @Override
    public void applyTheme() {
        // Assumes findViews has already set textView. The text is grey in night mode and a dark
        // brown otherwise.
        textView.setTextColor(isNightMode() ? 0xff666666 : 0xff403730);
        textView.setBackground(NovelResUtils.getDrawable(R.drawable.bdreader_action_bar_shelf_bg));
    }

    public static interface ShelfCallback {
        void onShelfClick(boolean isBookShelf, BookInfo bookInfo);
    }
}
