/*
 * Gives a FragmentActivity swipe-back behaviour through one SwipeBackLayout. onCreate makes the
 * window transparent and builds the layout, and onPostCreate attaches it to the activity. The
 * setters forward to the layout, so they work only after onCreate. isRootFragment reads the
 * activity's fragment back stack.
 */
package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hz.wzsdk.common.fragmentation.ISupportActivity;
import com.hz.wzsdk.common.fragmentation.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private FragmentActivity activity;
    private SwipeBackLayout swipeBackLayout;



    /**
     * The argument must be a FragmentActivity that also implements ISupportActivity; otherwise
     * construction fails with a RuntimeException.
     */
    public SwipeBackActivityHelper(ISwipeBack swipeBack) {
        if (swipeBack instanceof FragmentActivity && swipeBack instanceof ISupportActivity) {
            activity = (FragmentActivity) swipeBack;
        } else {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity and implements ISupportActivity");
        }
    }

    private void initSwipeBackLayout() {
        //设置背景为透明
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both the window drawable and the decor view are cleared, so neither paints an opaque
        // background behind the layout's content.
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setEdgeLevel(int widthPixel) {
        swipeBackLayout.setEdgeLevel(widthPixel);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate, so the layout built there exists when it is attached.
        swipeBackLayout.attachToActivity(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        initSwipeBackLayout();
    }

    public boolean isRootFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // True for an empty stack or a single entry: a count of 0 or 1 returns true, 2 returns
        // false.
        return fragmentManager.getBackStackEntryCount() <= 1;
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        swipeBackLayout.setEdgeLevel(edgeLevel);
    }

    public void setSwipeBackEnable(boolean enable) {
        // Enabling swipe-back maps directly to the layout's gesture switch.
        swipeBackLayout.setGestureEnabled(enable);
    }

}
