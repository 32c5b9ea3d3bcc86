/*
 * Wraps a fragment's page view in a SwipeBackLayout and forwards swipe-back settings to it. The
 * host fragment calls onCreate to build the layout, then attachSwipeBackLayout with its page view,
 * using the returned layout as its root. It then calls onViewCreated to hand the page view to the
 * support delegate, and onDestroy to detach. Each setter except onLazyInitVisible uses the layout
 * without a null check, so it needs onCreate to have run while a context was attached.
 */
package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.FragmentHandle;
import com.hz.wzsdk.common.fragmentation.SwipeBackLayout;

/**
 * Fragment SwipeBack Helper
 */
public class FragmentSwipeBackHelper {

    private Fragment fragment;
    private FragmentHandle supportFragment;
    private SwipeBackLayout swipeBackLayout;



    /**
     * The argument must be both a Fragment and a FragmentHandle; both fields point at the same
     * object, one for context access and one for the support delegate.
     */
    public FragmentSwipeBackHelper(ISupportFragment support) {
        if (support instanceof Fragment && support instanceof FragmentHandle) {
            fragment = (Fragment) support;
            supportFragment = (FragmentHandle) support;
        } else {
            throw new RuntimeException("Must extends Fragment and implements ISupportFragment!");
        }
    }



    private void createSwipeBackLayout() {
        // With no context attached the layout stays null, and later calls that use it without a
        // check will throw.
        if (fragment.getContext() == null) return;

        swipeBackLayout = new SwipeBackLayout(fragment.getContext());
        swipeBackLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public View attachSwipeBackLayout(View viewPage) {
        // Returns the wrapper rather than viewPage, so the fragment's root view becomes the swipe
        // layout.
        swipeBackLayout.attachToFragment(supportFragment, viewPage);
        return swipeBackLayout;
    }

    public void onDestroy() {
        swipeBackLayout.detach();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        createSwipeBackLayout();
    }

    public void setEdgeLevel(int widthPixel) {
        swipeBackLayout.setEdgeLevel(widthPixel);
    }

    public void onLazyInitVisible(boolean isVisible) {
        // The null check covers the case where onCreate ran with no context.
        if (isVisible && swipeBackLayout != null) {
            swipeBackLayout.refreshLayout();
        }
    }

    public void setParallaxOffset(@FloatRange(from = 0.0, to = 1.0) float offset) {
        swipeBackLayout.setParallaxOffset(offset);
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        swipeBackLayout.setEdgeLevel(edgeLevel);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When the fragment's root is the wrapper from attachSwipeBackLayout, its first child is
        // the original page view, so setupSwipeBack gets the page view in both branches.
        if (view instanceof SwipeBackLayout) {
            view = ((SwipeBackLayout) view).getChildAt(0);
            supportFragment.getSupportDelegate().setupSwipeBack(view);
        } else {
            supportFragment.getSupportDelegate().setupSwipeBack(view);
        }
    }

    public void setGestureEnabled(boolean enabled) {
        swipeBackLayout.setGestureEnabled(enabled);
    }


}
