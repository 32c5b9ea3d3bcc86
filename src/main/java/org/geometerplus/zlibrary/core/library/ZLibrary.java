package org.geometerplus.zlibrary.core.library;

import app.reader.bridge.ReaderHolder;

/**
 * 阅读引擎所在平台的入口（每个进程一个，最后建的那个）：时间、屏幕密度与横竖屏设置。
 */
public abstract class ZLibrary {
    private static ZLibrary ourImplementation;

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    protected ZLibrary() {
        ourImplementation = this;
        ReaderHolder.attachLibrary(this);
    }

    /** 一个保存下来的字符串设置。 */
    public interface StringOption {
        String getValue();

        void setValue(String value);
    }

    /** 屏幕上显示的当前时间（时:分）。 */
    public abstract String getCurrentTimeString();

    public abstract int getDisplayDPI();

    /** 阅读方向："portrait" 或 "landscape"。 */
    public abstract StringOption getOrientationOption();
}
