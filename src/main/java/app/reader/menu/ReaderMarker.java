/*
 * Listener with one method that receives a TimedStatEvent through onPageRequest.
 */
package app.reader.menu;

import app.reader.bridge.TimedStatEvent;

/**
 * 阅读视图登记给菜单的跳转监听：目录里选中一章时收到该章的事件（章节 id、标题）。
 */
public interface ReaderMarker {
    void onPageRequest(TimedStatEvent msg);
}
