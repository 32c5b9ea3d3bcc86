package app.novel.container.provider;

/**
 * 列表的提供者：每次 get 交出一份新建的列表（各项按顺序排好），由 ListHolder 取用并保存。
 */
public interface ListProvider {
    Object get();
}
