/*
 * Runs queued cache loads one at a time on its own thread, always taking from the lowest-numbered
 * non-empty level of a five-level RequestQueue. Other threads enqueue, cancel and query through
 * methods locked on this object, which guards both the queue and currentRequest. The notifyAll in
 * enqueue wakes takeNext when it is waiting on an empty queue. A running request whose
 * needsRefresh is set counts as idle.
 */
package app.data.store.cache.disk;

import android.text.TextUtils;

import core.reader.menu.common.mode.LoadMode;
import app.reader.menu.ReaderHelper;

public class RequestDispatcher extends Thread {
	public boolean stopped;
	public RequestQueue queue;
	public CacheFiles currentRequest;
	
	public synchronized void cancelLevel(int taskLevel) {
		queue.clearLevel(taskLevel);
		if (currentRequest != null) {
			if (currentRequest.kind == taskLevel) {
				currentRequest.resumeLoading();
			}
		}
	}
	
	/**
	 * Lower kind wins, so a current request of kind 3 facing a new one of kind 1 gets
	 * resumeLoading called on it. At equal kind this also happens when the new mode is
	 * OFFLINEIMMEDIATELY, or when it is ONLINEIMMEDIATELY and the mode or bookPath differs.
	 */
	public final synchronized void preemptCurrent(CacheFiles newRequest) {
		if (currentRequest == null || currentRequest.needsRefresh)
			return;
		LoadMode currentMode = currentRequest.loadMode;
        // kind 越小优先级越高
        if (currentRequest.kind > newRequest.kind) {
        	currentRequest.resumeLoading();
        } else if (currentRequest.kind == newRequest.kind
                && (((currentMode != newRequest.loadMode || !TextUtils.equals(
                        currentRequest.bookPath, newRequest.bookPath))
                        && newRequest.loadMode == LoadMode.ONLINEIMMEDIATELY) || newRequest.loadMode == LoadMode.OFFLINEIMMEDIATELY)) {
        	currentRequest.resumeLoading();
        }
	}
	
	public synchronized void enqueue(int taskLevel, String pubKey, LoadMode loadMode, CacheFiles request, boolean add_btm) {
		if (request == null || TextUtils.isEmpty(request.cacheName)) {
			return;
		}
		// While level 0 holds any pending request, every new request is dropped.
		if (queue.lists.get(0).size() > 0)
			return;
		request.loadMode = loadMode;
		request.bookPath = pubKey;
		request.kind = taskLevel;// 为了让preemptCurrent()正确判断新任务优先级
		preemptCurrent(request);
		// Queued unless the running, non-refreshing request has the same cacheName; removeByKey
		// first drops a queued copy, so the key moves to the new level.
		if (currentRequest == null || currentRequest.needsRefresh
				|| !TextUtils.equals(currentRequest.cacheName, request.cacheName)) {// 已在执行的任务不重复
			queue.removeByKey(request.cacheName);
			queue.insert(taskLevel, request, add_btm);
			notifyAll();
		}
	}
	
	/**
	 * Returns false when the key is the running request, after calling resumeLoading on it;
	 * otherwise removes it from the queue and returns true, also for an empty key.
	 */
	public synchronized boolean cancelByKey(String key) {
		if (!TextUtils.isEmpty(key)) {
			if (currentRequest != null) {
				if (TextUtils.equals(key, currentRequest.cacheName)) {
					currentRequest.resumeLoading();
					return false;
				}
            }
			queue.removeByKey(key);
		}
		return true;
	}
	
	public RequestDispatcher() {
		super();
		this.setPriority(MAX_PRIORITY);
		queue = new RequestQueue();
		stopped = false;
	}
	
	public synchronized void cancelCurrent(){
		if(currentRequest!=null)
			currentRequest.resumeLoading();
	}
	
	public synchronized void removeQueued(int taskLevel, LoadMode loadMode) {
		queue.removeMode(taskLevel, loadMode);
	}
	
	@Override
	public void run() {
		QueueEntry entry;
		while (!stopped) {
			// Blocks in takeNext until work arrives; a null entry means the dispatcher is
			// stopping.
			if (isIdle()) {
				entry = takeNext();
				if (entry != null) {
					synchronized (this) {
						currentRequest = entry.request;
					}
				}
			}
			if (!isIdle()) {
				CacheFiles request = currentRequest;
				if (request != null) {
					// Runs outside the lock so other threads can enqueue or cancel while it loads.
					request.loadContent();
				}
				synchronized (this) {
					currentRequest = null;
				}				
			}
			// Pauses 100 ms between rounds unless ReaderHelper.noDelay is set; an interrupt ends
			// the loop.
			try {
				if (!ReaderHelper.noDelay) {
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
				stopped = true;
			}
		}
	}
	
	public QueueEntry takeNext() {
		while (true) {
			synchronized (this) {
				if (stopped) {
					return null;
				} else if (queue.size() > 0) {
					return queue.pollNext();
				}
				try {
					// wait releases the monitor so enqueue can add work and call notifyAll.
					wait();
				} catch (InterruptedException e) {
					stopped = true;
					return null;
				}
			}
		}
	}
	
	public synchronized boolean isIdle() {
		return currentRequest == null || currentRequest.needsRefresh;
	}

	/** 请求 key 正在加载或还在队列里。 */
	public synchronized boolean contains(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		if (currentRequest != null && TextUtils.equals(key, currentRequest.cacheName)) {
			return true;
		}
		for (java.util.List<CacheFiles> list : queue.lists) {
			for (CacheFiles request : list) {
				if (key.equals(request.cacheName)) {
					return true;
				}
			}
		}
		return false;
	}
}
