package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;

import ad.inner.large.InnerDownloadBinder;

/**
 * 下载按钮在整页位图里的那一份：样子与状态同 NovelAdInnerDownloadBtnView，另记下广告的操作类型，
 * 下载条按同一个 binder 填。
 */
public class NovelAdInnerDownloadBtnViewBitmap extends NovelAdInnerDownloadBtnView {
    /** 广告操作说明的类型（operateInfo.description.type） */
    public String type;

    public NovelAdInnerDownloadBtnViewBitmap(Context context) {
        this(context, null);
    }

    public NovelAdInnerDownloadBtnViewBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void bindController(InnerDownloadBinder binder) {
        bindBinder(binder);
    }
}
