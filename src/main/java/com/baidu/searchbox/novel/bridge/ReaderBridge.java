/*
 * Lets the host register a ReadingStatListener by storing it in the reader's shared registry
 * field; passing null clears it.
 */
package com.baidu.searchbox.novel.bridge;

import app.reader.event.listener.ReaderListenerRegistry;

public class ReaderBridge {

    /**
     * 设置阅读器的listener，用于监听阅读器相关事件
     *
     * @param listener 监听器，当不需要监听事件时，可设置为null
     * @see ReadingStatListener
     */
    public static void setStatListener(ReadingStatListener listener) {
        ReaderListenerRegistry.readingStatListener = (listener);
    }

}
