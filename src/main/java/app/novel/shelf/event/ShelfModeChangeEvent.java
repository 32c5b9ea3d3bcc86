package app.novel.shelf.event;

/**
 * 书架展示方式（封面 / 列表）改了的事件；新的方式已存在书架偏好的 key_book_shelf_mode 里。
 */
public class ShelfModeChangeEvent {
}
