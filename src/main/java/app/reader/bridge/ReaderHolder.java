package app.reader.bridge;

/**
 * 持有当前运行的阅读器（最后构造的 app.reader.callback.ReaderHost）。各处按不同的名字读它
 * （instance、reader、readerHost、Holder.current 等），attach 一次把这些名字都指向同一个对象（mInstance 是阅读引擎的
 * 平台入口，由 attachLibrary 登记）；
 * ReaderHost.instance 就是阅读器基类自己的那个静态字段。回调类型与 app.reader.callback 中的相同。
 */
public final class ReaderHolder {

    public static Object instance;
    public static Object reader;
    public static Object readerHost;
    public static Object readerController;
    public static Object mInstance;
    public static Object context;

    private ReaderHolder() {
    }

    /** 阅读器构造时调用，此后各个名字读到的都是它。 */
    public static void attach(Object host) {
        instance = host;
        reader = host;
        readerHost = host;
        readerController = host;
        context = host;
        Holder.current = host;
        Holder.readerHost = host;
        Holder.instance = host;
        Current.instance = host;
        ControllerHolder.instance = host;
        Singleton.current = host;
        Instance.reader = host;
        Registry.controller = host;
        Session.controller = host;
    }

    /** 阅读引擎的平台入口（ZLibrary）建立时调用；mInstance 与 Repositories.mInstance 读到的是它。 */
    public static void attachLibrary(Object library) {
        mInstance = library;
        Repositories.mInstance = library;
    }

    public static final class Holder {
        public static Object current;
        public static Object readerHost;
        public static Object instance;
    }

    public static final class Current {
        public static Object instance;
    }

    public static final class ControllerHolder {
        public static Object instance;
    }

    public static final class Singleton {
        public static Object current;
    }

    public static final class Instance {
        public static Object reader;
    }

    public static final class Registry {
        public static Object controller;
    }

    public static final class Session {
        public static Object controller;
    }

    public static final class Repositories {
        public static Object mInstance;
    }

    /**
     * The reading session the reader is running: its book, chapter and start time. The shelf
     * clears it when it loads, so no session outlives the reader; active is true while one runs.
     */
    public static final class ReadFlowManager {
        private static ReadFlowManager sInstance;
        public static boolean active;
        public Object currentBook;
        public Object currentChapter;
        public long startTime;

        public static synchronized ReadFlowManager getInstance() {
            if (sInstance == null) {
                sInstance = new ReadFlowManager();
            }
            return sInstance;
        }

        public void reset() {
            currentBook = null;
            currentChapter = null;
            startTime = 0L;
        }
    }

    /** 阅读器基类；instance 为最后构造的一个。 */
    public abstract static class ReaderHost extends app.reader.callback.ReaderHost {
    }

    public interface ResultCallback<T> extends app.reader.callback.ResultCallback<T> {
    }

    /** 阅读菜单的控制（离线按钮、亮度、结束阅读页、换源）；阅读器管理持有正在用的一个。 */
    public abstract static class ReaderSettings extends app.reader.callback.ReaderMenuController {
    }

    public interface ReaderLifecycleListener extends app.reader.callback.ReaderLifecycleListener {
    }

    public abstract static class ReaderLifecycleAdapter extends app.reader.callback.ReaderLifecycleAdapter
            implements ReaderLifecycleListener {
    }

    public interface ReaderLinkListener extends app.reader.callback.ReaderLinkListener {
    }

    public interface ReaderMarker extends app.reader.callback.ReaderMarker {
    }

    public interface ProgressListener extends app.reader.callback.ProgressListener {
    }

    public abstract static class ReaderStateHolder extends app.reader.callback.ReaderStateHolder {
    }
}
