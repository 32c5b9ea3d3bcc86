/*
 * Swipe-back settings an implementer exposes: edge width by level or in pixels, the layout, an
 * enable switch and a priority flag.
 */
package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import com.hz.wzsdk.common.fragmentation.SwipeBackLayout;

public interface ISwipeBack {

    void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel);

    void setEdgeLevel(int widthPixel);

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    boolean swipeBackPriority();
}
