package com.baidu.searchbox.reader.litereader.view;

/**
 * 阅读视图交给适配器的广告插入回调：广告页插进列表后重新排版。
 */
public class AdPagesFilledListener implements LiteReaderView.ReaderAdapterListener {
    public final LiteReaderView readerView;

    public AdPagesFilledListener(LiteReaderView view) {
        this.readerView = view;
    }

    @Override
    public void onAdPagesFilled() {
        readerView.layoutContent();
    }
}
