package reader.sdk.plugin.core;

import app.cache2.ChapterStatus;

/**
 * 一章在阅读页上的状态记录：状态页（未登录、未付费等）按它的 status 显示。
 */
public class ChapterRecord {

    public ChapterStatus status;
}
