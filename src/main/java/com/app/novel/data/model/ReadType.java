package com.app.novel.data.model;

/**
 * 书的阅读类型：纯离线、整理过的在线 / 离线 / 混合，或本地 txt。
 */
public enum ReadType {
    PLAIN_OFFLINE,
    ORGANIZED_ONLINE,
    ORGANIZED_OFFLINE,
    ORGANIZED_MIXTURE,
    LOCAL_TXT
}
