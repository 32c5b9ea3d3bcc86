/*
 * Collects reading options through chainable setters and turns them into a ReaderOptions. Each
 * setter stores one value and returns this, so calls can be chained. build copies the five values
 * into a new SlideOptions and wraps it in a ReaderOptions.
 */
package app.download.actionbar;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import lib.core.view.slide.SlideOptions;
import lib.core.view.slide.SlideOptionsBuilder;

public class ReaderOptionsBuilder  extends SlideOptionsBuilder implements ButtonClickCallback {

    @Override
    public SlideOptionsBuilder setAutoScroll(boolean b) {
        autoScroll = b;
        return this;
    }

    @Override
    public SlideOptionsBuilder setFontSize(int s) {
        fontSize = s;
        return this;
    }

    @Override
    public SlideOptionsBuilder setNightMode(boolean b) {
        nightMode = b;
        return this;
    }

    @Override
    public SlideOptionsBuilder setShowBorder(boolean b) {
        showBorder = b;
        return this;
    }

    @Override
    public SlideOptionsBuilder setLineSpacing(int lineSize) {
        lineSpacing = lineSize;
        return this;
    }
    @Override
    public ReaderOptions build() {
        // A new SlideOptions is made on every build, so setter calls made afterwards don't change
        // options that were already built.
        SlideOptions options = new SlideOptions();
        options.fontSize = fontSize;
        options.autoScroll = autoScroll;
        options.showBorder = showBorder;
        options.nightMode = nightMode;
        options.lineSpacing = lineSpacing;
        ReaderOptions dsOptions = new ReaderOptions(options);
        return dsOptions;
    }
}
