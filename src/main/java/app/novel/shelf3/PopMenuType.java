package app.novel.shelf3;

/**
 * 书架“更多”菜单的项：编辑书架、封面模式、列表模式、添加到桌面、新建分组、阅读历史。
 * 次序即 NovelBookShelfTab.onBookFreeLoaded 按序号认的：0 编辑、3 添加到桌面、4 新建分组。
 */
public enum PopMenuType {
    SHELF_EDIT,
    SHELF_ALL_GRID,
    SHELF_ALL_LIST,
    SETTINGS_ADD_TO_DESK,
    GROUP_CREATE,
    HISTORY
}
