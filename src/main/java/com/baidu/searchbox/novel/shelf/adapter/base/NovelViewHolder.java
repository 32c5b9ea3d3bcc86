package com.baidu.searchbox.novel.shelf.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 书架列表的 ViewHolder：持有一行的视图（书、分组、广告、头尾视图）；没有视图时用一个空白视图占位。
 */
public class NovelViewHolder extends RecyclerView.ViewHolder {

    public final Context context;

    public NovelViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public NovelViewHolder(Context context) {
        this(context, new View(context));
    }
}
