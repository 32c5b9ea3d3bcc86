package novel.sdk.core.shelf.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.novel.common.core.task.Params;
import base.novel.common.core.task.Task;

/**
 * 书架刷新的任务链：addCallback 按顺序加入各步（onUiThread 为 true 的一步在主线程上执行，
 * 其余在后台线程上），execute() 在后台依次执行，上一步的返回值交给下一步，某一步返回 null 或出错时停下。
 * serial 为 true 时同名的链共用一个单线程执行器，前一次刷新做完才开始下一次。
 */
public class ShelfRefreshRequest {

    private static final String TAG = "ShelfRefreshRequest";
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String name;
    public final boolean serial;
    public final List<Step> steps = new ArrayList<>();

    /** 链上的一步。 */
    public static final class Step {
        public final boolean onUiThread;
        public final Task task;

        Step(boolean onUiThread, Task task) {
            this.onUiThread = onUiThread;
            this.task = task;
        }
    }

    public ShelfRefreshRequest(String name, boolean serial) {
        this.name = name;
        this.serial = serial;
    }

    public ShelfRefreshRequest addCallback(boolean onUiThread, Task task) {
        if (task != null) {
            steps.add(new Step(onUiThread, task));
        }
        return this;
    }

    public void execute() {
        final List<Step> chain = new ArrayList<>(steps);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Params params = new Params();
                for (Step step : chain) {
                    params = runStep(step, params);
                    if (params == null) {
                        return;
                    }
                }
            }
        };
        (serial ? SERIAL_EXECUTOR : POOL).execute(run);
    }

    private Params runStep(final Step step, final Params input) {
        if (!step.onUiThread || Looper.myLooper() == Looper.getMainLooper()) {
            return call(step.task, input);
        }
        final Params[] out = new Params[1];
        final CountDownLatch done = new CountDownLatch(1);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    out[0] = call(step.task, input);
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return out[0];
    }

    private Params call(Task task, Params input) {
        try {
            return task.execute(input);
        } catch (RuntimeException e) {
            Log.w(TAG, name + ": step " + task.getClass().getSimpleName() + " failed", e);
            return null;
        }
    }
}
