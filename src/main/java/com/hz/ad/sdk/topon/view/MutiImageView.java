/*
 * Horizontal row that shows one ATNativeImageView per URL, each weighted 1 so the row is split
 * evenly; every setImages call rebuilds all children from scratch.
 */
package com.hz.ad.sdk.topon.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;
import com.hz.ad.sdk.utils.DisplayUtils;

import java.util.List;

public class MutiImageView extends LinearLayout {

    /**
     * Per-side padding in pixels, converted once from 5dp at construction.
     */
    int listContainer;

    public MutiImageView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        listContainer = DisplayUtils.dpToPx(context, 5.0F);
    }

    public void setImages(List<String> urls, int containerWidth, int containerHeight, int realIndex) {
        removeAllViews();
        // An empty list leaves the row empty and never reaches the divisions by size.
        int size = urls.size();

        for (String url : urls) {

            int sW = this.getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView iv = new ATNativeImageView(this.getContext());
            if (realIndex > 0) {
                iv.setMaxHeight(realIndex);
            }
            iv.setImage(url);

            //距离border
            iv.setPadding(listContainer, listContainer, listContainer, listContainer);

            // The default height assumes a 1024:600 image split across the row: on a 1080px-wide
            // screen with 2 URLs, 1080*600/2/1024 = 316 after integer division.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sW * 600 / size / 1024);

            if (containerWidth > 0 && containerHeight > 0) {
                // Example: on a 1080px screen with 3 URLs and a 1280x720 container,
                // 1080*720/3/1280 = 202.
                int scaledHeight = sW * containerHeight / size / containerWidth;
                layoutParams.height = scaledHeight;
            }
            layoutParams.weight = 1;
            this.addView(iv, layoutParams);

        }

    }

}
