package com.hz.wzsdk.core.ui.view.newphotoview;

import android.graphics.RectF;

/**
 * 图片矩阵变化监听
 */
public interface OnMatrixChangedListener {

    /**
     * 图片矩阵变化回调
     *
     * @param rect 图片矩形
     */
    void onMatrixChanged(RectF rect);
}
