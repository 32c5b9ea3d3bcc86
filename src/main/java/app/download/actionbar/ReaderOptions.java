package app.download.actionbar;

import lib.core.view.slide.SlideOptions;

/**
 * ReaderOptionsBuilder 生成的阅读显示选项
 */
public class ReaderOptions {

    public final SlideOptions options;

    public ReaderOptions(SlideOptions options) {
        this.options = options;
    }
}
