package app.searchbox.novel;

/**
 * 标记接口：小说模块对外的入口类实现它，本身不带方法
 */
public interface NovelModule {
}
