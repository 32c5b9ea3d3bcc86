package core.novel.common;

/**
 * 小说插件的回调类型。
 */
public final class NovelCallbacks {

    private NovelCallbacks() {
    }

    /**
     * 等待插件加载的一方：插件加载后通过它找到要接上的宿主对象。
     */
    public interface Listener {
    }
}
