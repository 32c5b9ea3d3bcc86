package com.baidu.searchbox.reader.litereader.view;

/**
 * 阅读视图交给适配器的广告插入回调：广告页插进列表后重新排版。
 */
public class LiteReaderView$1 implements LiteReaderView.ReaderAdapterListener {
    public final LiteReaderView this$0;

    public LiteReaderView$1(LiteReaderView view) {
        this.this$0 = view;
    }

    @Override
    public void onAdPagesFilled() {
        this$0.layoutContent();
    }
}
