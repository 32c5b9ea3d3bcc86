package app.novel.home.tab;

/**
 * 书城顶部的 tab：推荐、男生、女生（顺序即页序）。
 */
public enum TabType {
    RECOMMEND,
    MALE,
    FEMALE
}
