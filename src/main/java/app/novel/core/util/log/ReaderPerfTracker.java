package app.novel.core.util.log;

/**
 * 阅读器打开耗时的打点状态：每次开书时 init 记下起点，之后按当前时间减 startTime 计算耗时。
 */
public final class ReaderPerfTracker {
    // 本次开书的起始时间（毫秒）
    public static long startTime;
    // 本次开书后是否打开过书籍详情
    public static boolean detailOpened;

    public static void init() {
        startTime = System.currentTimeMillis();
        detailOpened = false;
    }
}
