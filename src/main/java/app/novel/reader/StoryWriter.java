/*
 * Lazily built singleton that keeps the application context and a static thread pool. enqueue
 * wraps ContentValues in a NovelDownloadTask and runs it on that pool. saveStory instead records a
 * story at once through the host delegate of a newly created web bridge.
 */
package app.novel.reader;

import android.content.ContentValues;
import android.content.Context;

import app.novel.net.callback.impl.NovelContextHandler;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.jsbridge.NovelWebBridge;
import sdk.novel.core.reader.api.NovelHostDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StoryWriter {
	public static BlockingQueue<Runnable> taskQueue; // 任务队列
	public static ThreadPoolExecutor executor;

	public static final String TAG = "\u141d.\u141d.\u037a.\u1d54.y";
	public Context rootFlag;
	/**
	 * Read once when the class initializes, so isEnabled does not see later changes to
	 * skinEnabled.
	 */
	public static final boolean DEBUG = NovelSkinUtils.skinEnabled;
	public static List<Long> pendingIds = new ArrayList<>();
	public static Object lock = new Object();
	public static HashMap<Long, NovelDiffResult> diffResults = new HashMap<>();
	public static HashMap<Long, NovelDiffResult> pendingStories = new HashMap<>();

	public static volatile StoryWriter instance; // 单例模式

	public StoryWriter(Context context) {
		// The application context is kept instead of the caller's, so a passed Activity is not
		// held by the singleton.
		rootFlag = context.getApplicationContext();

		taskQueue = new LinkedBlockingQueue<Runnable>();
		// Core size 0 with an unbounded queue gives effectively one worker, started on demand and
		// ended after 60 idle seconds. The maximum of 5 is not reached, because extra threads
		// start only when the queue rejects a task.
		executor = new ThreadPoolExecutor(0, 5, 60L, TimeUnit.SECONDS, taskQueue);
	}

	// 获取单例实例
	public static StoryWriter getInstance(Context context) {
		// Double-checked locking: the volatile field lets other threads see a fully built
		// instance.
		if (instance == null) {
			synchronized (StoryWriter.class) {
				if (instance == null) {
					instance = new StoryWriter(context);
				}
			}
		}

		return instance;
	}

	public void saveStory(String key, String value, String extra, ContentValues contentValues) {
		NovelWebBridge webBridge = NovelSkinUtils.createWebBridge();
		Context ctx = NovelSkinUtils.getContext();
		NovelHostDelegate handler = webBridge.listContainer;
		// No handler means no insert; any handler other than NovelContextHandler makes the cast
		// throw.
		if (handler != null) {
			((NovelContextHandler) handler).recordEvent(ctx, contentValues, key, "", "", value, "text/plain-story", 0L);
		}
	}

	public static boolean isEnabled() {
		return DEBUG;
	}

	public void enqueue(ContentValues contentValues) {
		// Returns at once, and tasks run later in submission order.
		executor.execute(new NovelDownloadTask(rootFlag, contentValues));
	}
}
