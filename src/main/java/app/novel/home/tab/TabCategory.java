package app.novel.home.tab;

/**
 * 分页控制器的四个 tab：男生、女生、排行、分类（顺序即页序）。
 */
public enum TabCategory {
    MALE,
    FEMALE,
    RANK,
    SORT
}
