package com.hz.wzsdk.common.fragmentation;

import android.view.View;

/**
 * A page (a Fragment) whose view a {@link SwipeBackLayout} can wrap; its delegate readies the
 * page's own view for being dragged over the page below.
 */
public interface FragmentHandle {

    Delegate getSupportDelegate();

    /**
     * What a page does for swipe-back.
     */
    interface Delegate {
        /**
         * Readies the page's own view (the one inside the SwipeBackLayout) to be dragged: it
         * must hide the page below while it covers it.
         */
        void setupSwipeBack(View view);
    }
}
