/*
 * Single-method callback that receives the ImageView it concerns.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.widget.ImageView;

/**
 * 点击监听
 */
public interface OnViewTapListener {
    void onViewTap(ImageView view);
}
