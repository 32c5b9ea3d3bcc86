package novel.base.runtime.union.shelf;

/**
 * 书被加进书架的事件：阅读中自动加入书架后发出（NovelShelfUtils.postEvent），
 * 订阅者据此刷新各自的书架状态。
 */
public class ShelfChangedEvent {
}
