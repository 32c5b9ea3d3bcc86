package app.novel.shelf.event;

/**
 * 书架进入编辑状态的事件（“更多”菜单点了编辑书架）。
 */
public class ShelfEditEvent {
}
