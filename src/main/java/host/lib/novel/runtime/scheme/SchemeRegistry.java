package host.lib.novel.runtime.scheme;

/**
 * 小说 scheme 的一级分发器登记处：小说分发器类加载时把默认处理器放在这里。
 */
public class SchemeRegistry {

    public static SchemeDispatcher handler;
}
