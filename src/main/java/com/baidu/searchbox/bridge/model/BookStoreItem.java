package com.baidu.searchbox.bridge.model;

/**
 * 书城进入 / 刷新时宿主交回的一项书城内容（ReaderEventListener.onEnterOrRefreshBookStore 的结果元素）。
 */
public class BookStoreItem {
}
