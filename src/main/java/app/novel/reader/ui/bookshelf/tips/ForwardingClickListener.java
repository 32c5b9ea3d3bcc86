/*
 * Passes every click straight to the listener given at construction; the charge view argument is
 * accepted but not kept.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

public class ForwardingClickListener implements View.OnClickListener {
    public final View.OnClickListener listContainer;

    public ForwardingClickListener(NovelVipChargeView chargeView, View.OnClickListener clickListener) {
        listContainer = clickListener;
    }

    @Override
    public void onClick(View view) {
        listContainer.onClick(view);
    }
}
