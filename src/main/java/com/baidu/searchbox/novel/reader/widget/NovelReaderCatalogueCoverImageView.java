/*
 * Shows a cover image on the reader's catalogue page. findViews finds the cover child and gives it
 * a placeholder color. setImageUrl stores the URL and pushes it to that child through updateView.
 * A URL only reaches the image once both the child view and a non-empty URL exist, so a URL set
 * before findViews runs stays in imageUrl until updateView is called again.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

/**
 * 阅读器 目录页 封面原图加载
 */
public class NovelReaderCatalogueCoverImageView extends BaseNovelCustomView{

    public NovelTemplateImageCover coverImage;
    public String imageUrl;

    public NovelReaderCatalogueCoverImageView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initData() {

    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        // Storing first means any later updateView call reapplies the same URL without the caller
        // passing it again.
        updateView();
    }

    @Override
    public boolean needsInflate() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_catalogue_cover_image;
    }

    @Override
    public void findViews() {
        coverImage = findViewById(R.id.sdv_image_view);
        coverImage.setPlaceholderColor(NovelUtils.getColor(R.color.GC59));
    }

    @Override
    public void updateView() {
        if(coverImage != null) {
            // A null or empty URL is skipped rather than cleared, so whatever image the cover
            // already shows stays in place.
            if (!TextUtils.isEmpty(imageUrl)) {
                coverImage.setImageUrl(imageUrl);
            }
        }
    }

}
