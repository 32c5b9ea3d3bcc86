/*
 * A book-detail button that shows the add-to-shelf label and an optional free tag from a
 * BookBundle's extraBook. bindData fills the views, posts an AddToShelfClickTask, reports the
 * first show to the listener, and posts a ShelfStateHandler for ShelfChangedEvent through
 * NovelShelfUtils. applyStyle sets the background and text colour, and onDetachedFromWindow
 * unregisters the view from the BusProvider bus. setListener must be called before the first
 * successful bindData, because that call uses up the one-time show report even when no listener is
 * set.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.base.runtime.union.shelf.ShelfChangedEvent;
import app.novel.shelf.NovelShelfUtils;
import app.novel.bookdetail.startread.AddToShelfListener;
import app.novel.bookdetail.startread.AddToShelfClickTask;
import app.novel.feature.bookdetail.ui.task.ShelfStateHandler;
import app.core.ui.widget.BusProvider;
import app.novel.reader.util.NovelUtils;

import app.novel.data.BookBundle;

public class NovelBookDetailAddToShelfViewLarge extends BaseNovelCustomView {
    public TextView textView;
    public View shuquanTagView;
    public ShelfListener listener;
    /**
     * Becomes true on the first bindData that gets a non-null bundle with an extraBook, whether or
     * not a listener is set, and is never reset, so later binds never report the show again.
     */
    public boolean listenerNotified = false;

    public NovelBookDetailAddToShelfViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isCustomStyleEnabled() {
        return true;
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_add_to_shelf_large;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    public void setListener(ShelfListener listener) {
        this.listener = listener;
    }

    @Override
    public void findViews() {
        // A missing id leaves the field null, which is why bindData and applyStyle check each view
        // before using it.
        textView = (TextView) findViewById(R.id.tv_text);
        shuquanTagView = findViewById(R.id.iv_shuquan_tag);
    }

    public void bindData(BookBundle bundle) {
        // With no bundle or no extraBook, nothing changes: no text, no click task, no show report,
        // and listenerNotified stays false so a later valid bind can still report.
        if (bundle == null || bundle.extraBook == null) return;

        if (textView != null) {
            textView.setText(bundle.extraBook.metaTitle);
        }
        if (shuquanTagView != null) {
            // metaFree true shows the tag; false uses GONE, so the tag also gives up its layout
            // space.
            shuquanTagView.setVisibility(bundle.extraBook.metaFree ? VISIBLE : GONE);
        }
        // The task runs later on the view's message queue, not inside this call, and every
        // bindData posts a new one.
        post(new AddToShelfClickTask(this, bundle));
        // The show is reported to the listener only once
        if (!listenerNotified) {
            listenerNotified = true;
            // The stored listener must be an AddToShelfListener, or this cast throws
            // ClassCastException.
            if (listener != null) {
                ((AddToShelfListener) listener).reportShelfShow(bundle);
            }
        }

        NovelShelfUtils.postWithPriority(this,
                ShelfChangedEvent.class,
                new ShelfStateHandler(this, bundle));
    }

    @Override
    public void applyStyle() {
        if (textView != null) {
            textView.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            textView.setTextColor(NovelUtils.getColor(R.color.NC1));
        }
    }

    public interface ShelfListener {
        void onShelfButtonClick(BookBundle bookBundle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters this view from the shared bus so that no events are delivered to it after it
        // leaves the window.
        BusProvider.getInstance().unregister(this);
    }
}
