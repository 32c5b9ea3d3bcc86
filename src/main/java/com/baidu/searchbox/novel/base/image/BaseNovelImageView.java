/*
 * Image view that shows a picture from a URL through SmartImageView's displayUrl path and ignores
 * null or empty URLs. It also holds a lazily created Handler on the main looper, shared by all
 * instances.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

public class BaseNovelImageView extends SmartImageView {
    public BaseNovelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseNovelImageView(Context context) {
        super(context);
    }

    public static Handler mainHandler = null;

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * Handler.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (BaseNovelImageView.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public void setImageUrl(String url) {
        // A null or empty URL returns early and leaves the current image in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        displayUrl(url);
    }

}
