/*
 * Takes a view out of its parent, wraps it in a new sliding layout above a full-size shadow view,
 * and adds that layout back to the same parent. wrapWithSlidingPanel must run first, because
 * setTouchInterceptor and setSlideEnabled act only on the layout it created and do nothing while
 * slidingPaneLayout is null. One shadow view is kept and moved into each new layout.
 */
package app.core.view.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

/**
 * 将view包裹进侧滑布局，并在其下方放置一个阴影view
 */
public class SlidingPanelHelper {

    /**
     * 阴影view
     */
    public View shadowView;
    /**
     * Replaced on each wrapWithSlidingPanel call, and null until the first one.
     */
    public NovelSlidingPaneLayout slidingPaneLayout;
    public boolean enabled = true;

    /**
     * 将传入的view从父布局中移出，包裹进侧滑布局后再添加回父布局.
     *
     * @param context  context环境
     * @param oriLayer layer
     */
    public void wrapWithSlidingPanel(Context context, View oriLayer) {
        if (oriLayer != null && enabled) {
            // Focus is read before the view is detached, so it can be given to the new layout at
            // the end.
            boolean requestFocus = oriLayer.isFocused();
            // The view must already be attached to a ViewGroup parent, because the cast and
            // removeView rely on it.
            ViewGroup parent = (ViewGroup) oriLayer.getParent();

            parent.removeView(oriLayer);
            // A reused shadow view is detached from its old layout first, since a view may have
            // only one parent and addView would otherwise throw.
            if (shadowView == null) {
                shadowView = new View(context);
                shadowView.setBackgroundColor(Color.parseColor("#40000000"));
            } else if (shadowView.getParent() != null) {
                ((ViewGroup) shadowView.getParent()).removeView(shadowView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            slidingPaneLayout = new NovelCustomNovelSlidingPanelLayout(context);
            String shadow_layout_path = "sliding_layout_shadow.9.png";
            Drawable drawable;
            if (!TextUtils.isEmpty(shadow_layout_path)) {
                // The shadow image is decoded from a file path, and a null result leaves the
                // layout with a null shadow drawable. A bitmap carrying nine-patch chunk data
                // becomes a stretchable NinePatchDrawable, and any other bitmap becomes a plain
                // BitmapDrawable.
                Bitmap bitmap = BitmapFactory.decodeFile(shadow_layout_path);
                if (bitmap != null) {
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk,
                                new Rect(), null);
                    } else {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
            slidingPaneLayout.setShadowDrawable(drawable);
            // The shadow is added first and the view second, both sized MATCH_PARENT.
            slidingPaneLayout.addView(shadowView, lp);
            slidingPaneLayout.addView(oriLayer, lp);
            slidingPaneLayout.setSliderFadeColor(0);
            parent.addView(slidingPaneLayout);

            if (requestFocus) {
                slidingPaneLayout.requestFocus();
            }
        }
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        if (interceptor != null && slidingPaneLayout != null
                && slidingPaneLayout instanceof NovelCustomNovelSlidingPanelLayout) {
            ((NovelCustomNovelSlidingPanelLayout) slidingPaneLayout).setTouchFilter(interceptor);
        }
    }

    /**
     * The flag is passed straight to setSlideDisabled, so true turns sliding off.
     */
    public void setSlideEnabled(boolean disableSlide) {
        if (slidingPaneLayout != null && slidingPaneLayout instanceof NovelCustomNovelSlidingPanelLayout) {
            ((NovelCustomNovelSlidingPanelLayout) slidingPaneLayout).setSlideDisabled(disableSlide);
        }
    }
}
