/*
 * Static setters that store host listeners straight into ReaderListenerRegistry fields; null
 * clears either one.
 */
package com.baidu.searchbox.novel.bridge;

import app.reader.event.listener.ReaderListenerRegistry;

public class ReaderGlobals {

    /**
     * 设置读书器的listener，用于监听读书器相关事件
     *
     * @param listener 监听器，当不需要监听事件时，可设置为null
     * @see ReadingStatListener
     */
    @Deprecated // 已过期
    public static void setReaderListenerOld(ReadingStatListener listener) {
        // Writes the same field as ReaderBridge.setStatListener, so whichever call runs last wins.
        ReaderListenerRegistry.readingStatListener = listener;
    }

    /**
     * 设置读书器的listener，用于监听读书器相关事件
     *
     * @param readerListener 监听器，当不需要监听事件时，可设置为null
     * @see ReaderEventListener
     */
    public static void setReaderListener(ReaderEventListener readerListener) {
        ReaderListenerRegistry.listContainer = readerListener;
    }

}
