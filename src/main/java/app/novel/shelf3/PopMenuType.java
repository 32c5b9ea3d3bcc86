package app.novel.shelf3;

/**
 * 书架“更多”菜单的项：编辑书架、封面模式、列表模式、新建分组、添加到桌面、阅读历史。
 */
public enum PopMenuType {
    SHELF_EDIT,
    SHELF_ALL_GRID,
    SHELF_ALL_LIST,
    GROUP_CREATE,
    SETTINGS_ADD_TO_DESK,
    HISTORY
}
