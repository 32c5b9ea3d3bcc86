/*
 * A one-shot pre-draw hook that waits until the charge view has a measured width, then shows its
 * close button and the given container and sizes the view's height from that width.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.DisplayUtils;

public class AdSessionInfo implements ViewTreeObserver.OnPreDrawListener {
    public final NovelVipChargeView chargeView;
    public final ViewGroup listContainer;

    public AdSessionInfo(NovelVipChargeView view, ViewGroup layoutConfig) {
        chargeView = view;
        listContainer = layoutConfig;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is unregistered first so this work runs only once, because the layout
        // change below triggers another layout and pre-draw pass.
        chargeView.getViewTreeObserver().removeOnPreDrawListener(this);
        NovelVipChargeView.getCloseButton(chargeView).setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = chargeView.getLayoutParams();
        NovelSkinUtils.getContext();
        int offset = DisplayUtils.dpToPx(18.0f);
        // For example, a width of 1000 px gives 1070 px plus 18 dp converted to pixels.
        layoutParams.height = (int) (chargeView.getWidth() * 1.07f) + offset;
        chargeView.setLayoutParams(layoutParams);
        // Returning true lets the current frame draw.
        return true;
    }
}
