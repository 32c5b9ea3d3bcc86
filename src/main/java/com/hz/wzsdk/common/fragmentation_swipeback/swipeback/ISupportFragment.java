package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

/**
 * A page FragmentSwipeBackHelper can give swipe-back to: it must also be a Fragment and a
 * FragmentHandle.
 */
public interface ISupportFragment {
}
