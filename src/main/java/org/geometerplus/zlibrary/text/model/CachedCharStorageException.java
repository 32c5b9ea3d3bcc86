package org.geometerplus.zlibrary.text.model;

/**
 * 章节文字的磁盘缓存读不出来（文件丢失或损坏）：排版、翻页与打开章节时遇到它就放弃这一步，
 * 显示错误页。
 */
public class CachedCharStorageException extends RuntimeException {
    public CachedCharStorageException(String message) {
        super(message);
    }
}
