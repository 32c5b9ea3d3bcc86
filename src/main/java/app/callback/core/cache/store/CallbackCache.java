package app.callback.core.cache.store;

/**
 * 搜索任务的完成回调：服务端报告次数到了上限时（callback_result），结果留在这里并交给宿主登记的监听；
 * 宿主还没登记时，登记那一刻补交最近一次的结果。
 */
public class CallbackCache {

    /** 宿主的任务完成监听。 */
    public interface Listener {
        void onTaskComplete(String result);
    }

    private static volatile CallbackCache instance;

    public Listener listener;
    /** 还没交给监听的最近一次结果。 */
    public String pendingResult;
    /** 到达上限的次数。 */
    public int count;

    public static CallbackCache getInstance() {
        if (instance == null) {
            synchronized (CallbackCache.class) {
                if (instance == null) {
                    instance = new CallbackCache();
                }
            }
        }
        return instance;
    }

    public void setListener(Listener listener) {
        String result;
        synchronized (this) {
            this.listener = listener;
            result = listener == null ? null : pendingResult;
            if (result != null) {
                pendingResult = null;
            }
        }
        if (result != null) {
            listener.onTaskComplete(result);
        }
    }

    /** 记一次到达上限，把结果交给监听（没有监听时先留着）。 */
    public void tickCount(String result) {
        Listener current;
        synchronized (this) {
            count++;
            current = listener;
            if (current == null) {
                pendingResult = result;
            }
        }
        if (current != null) {
            current.onTaskComplete(result);
        }
    }
}
