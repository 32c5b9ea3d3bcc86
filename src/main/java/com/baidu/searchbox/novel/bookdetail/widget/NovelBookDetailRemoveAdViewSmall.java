/*
 * A small book-detail button whose label comes from a BookBundle's adBook. bindData sets the text,
 * posts a RemoveAdClickTask, and reports the first show through the listener. It differs from the
 * large add-to-shelf view in having no free tag, no shelf-state handler and no bus unregistration
 * on detach. The listener has to be set before the first successful bindData, because the show is
 * reported only once.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.startread.RemoveAdListener;
import app.novel.bookdetail.startread.RemoveAdClickTask;

import app.novel.data.BookBundle;

import app.novel.reader.util.NovelUtils;

public class NovelBookDetailRemoveAdViewSmall extends BaseNovelCustomView {
    public TextView textView;
    public RemoveAdViewListener listener;
    /**
     * Set to true on the first bindData that has a bundle with an adBook, even with no listener
     * set, and never cleared afterwards.
     */
    public boolean listenerNotified = false;

    /**
     * Callbacks for a click on the button and for its first appearance.
     */
    public interface RemoveAdViewListener {
        void onRemoveAdClick(BookBundle bookBundle);

        void onRemoveAdShow(BookBundle bookBundle);
    }

    public NovelBookDetailRemoveAdViewSmall(Context context, AttributeSet attrs) {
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
        return R.layout.novel_view_book_detail_remove_ad_small;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    public void setListener(RemoveAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void findViews() {
        // A missing tv_text leaves textView null, so bindData and applyStyle leave the text alone.
        textView = (TextView) findViewById(R.id.tv_text);
    }

    public void bindData(BookBundle bundle) {
        // With no bundle or no adBook, the view is left untouched and the one-time show report is
        // still unused.
        if (bundle == null || bundle.adBook == null) {
            return;
        }
        if (textView != null) {
            textView.setText(bundle.adBook.metaTitle);
        }
        // Queued on the view's message queue to run after this call, with one more task queued for
        // each valid bind.
        post(new RemoveAdClickTask(this, bundle));
        // The show is reported to the listener only once
        if (!listenerNotified) {
            listenerNotified = true;
            // The stored listener must actually be a RemoveAdListener, or this cast throws
            // ClassCastException.
            if (listener != null) {
                ((RemoveAdListener) listener).onRemoveAdShow(bundle);
            }
        }
    }

    @Override
    public void applyStyle() {
        if (textView != null) {
            // Uses the same background drawable and text colour as the add-to-shelf button.
            textView.setBackground(NovelUtils.getDrawable(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            textView.setTextColor(NovelUtils.getColor(R.color.NC1));
        }
    }
}
