package app.core.ui.widget.cache;

import app.core.ui.widget.Callback;

/**
 * 事件总线中的一条订阅：订阅者、事件类型、投递线程方式和回调
 */
public class ItemKey {

    public final Object target;
    public final Object targetClass;
    /** 投递线程方式，取 EventBus2 的 CURRENT_THREAD/MAIN_THREAD/BACKGROUND_THREAD/ASYNC_THREAD */
    public final int index;
    public final Callback callback;

    public ItemKey(Object target, Class<?> targetClass, int index, Callback<?> callback) {
        this.target = target;
        this.targetClass = targetClass;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemKey)) {
            return false;
        }
        ItemKey other = (ItemKey) o;
        return target == other.target && index == other.index
                && targetClass.equals(other.targetClass) && callback == other.callback;
    }

    @Override
    public int hashCode() {
        int result = System.identityHashCode(target);
        result = 31 * result + targetClass.hashCode();
        result = 31 * result + index;
        return 31 * result + System.identityHashCode(callback);
    }
}
