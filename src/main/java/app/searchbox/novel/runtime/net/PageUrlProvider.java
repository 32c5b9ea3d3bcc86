package app.searchbox.novel.runtime.net;

/**
 * 小说网页交给 JS 桥的回调：桥要当前页面的标识（地址）时问它。
 */
public abstract class PageUrlProvider {

    /** 当前页面的地址；网页还没建好时为 null */
    public abstract String getSkinName();
}
