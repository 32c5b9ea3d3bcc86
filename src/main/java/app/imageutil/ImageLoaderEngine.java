package app.imageutil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import com.nostra13.universalimageloader.utils.IoUtils;

/**
 * 一张图的加载任务，也是下载拷贝的进度监听（见 ImageUtils2.isStalled）：同步加载时总把数据读完；
 * 任务被打断，或它的目标已改去显示别的地址时，拷贝可以中途停下。
 */
public class ImageLoaderEngine implements IoUtils.CopyListener {

    /** 每个显示目标当前要显示的地址；目标被回收后自动去掉。 */
    public static final Map<Object, String> targetUris = Collections.synchronizedMap(new WeakHashMap<Object, String>());

    /** 同步加载：数据总要读完，不因任务过时而停下。 */
    public boolean isStatEnabled;
    public final String uri;
    public final Reference<Object> cacheRef;
    public final AtomicBoolean interrupted = new AtomicBoolean(false);

    public ImageLoaderEngine(String uri, Object target, boolean syncLoading) {
        this.uri = uri;
        this.cacheRef = new WeakReference<>(target);
        this.isStatEnabled = syncLoading;
        if (target != null) {
            targetUris.put(target, uri);
        }
    }

    /** 打断任务（如加载器暂停或停止）。 */
    public void interrupt() {
        interrupted.set(true);
    }

    /** 任务是否已被打断。 */
    public boolean isPlaying() {
        return interrupted.get() || Thread.currentThread().isInterrupted();
    }

    /** 任务是否已过时：目标已回收，或目标已改去显示别的地址。 */
    public boolean isTtsActive() {
        Object target = cacheRef.get();
        if (target == null) {
            return true;
        }
        String current = targetUris.get(target);
        return current == null ? uri != null : !current.equals(uri);
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        return isStatEnabled || (!isPlaying() && !isTtsActive());
    }
}
