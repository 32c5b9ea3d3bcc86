package app.novel.container.provider.holder;

import java.util.List;

import app.novel.container.provider.ListProvider;

/**
 * 持有一个 ListProvider：第一次 getList 时向它要列表并保存，之后都交出同一份列表。
 */
public class ListHolder {

    private ListProvider provider;

    private List<?> list;

    public static ListHolder create() {
        return new ListHolder();
    }

    public synchronized void setProvider(ListProvider provider) {
        this.provider = provider;
        this.list = null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getList() {
        if (list == null && provider != null) {
            list = (List<?>) provider.get();
        }
        return (List<T>) list;
    }
}
