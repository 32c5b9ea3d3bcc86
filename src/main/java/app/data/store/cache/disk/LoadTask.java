/*
 * Tracks one load at a time. startTask stamps an id from the clock and marks the task running, a
 * worker reports back through completeTask with that id, and awaitTask blocks until running
 * clears. All changes go through lock, and cancelTask or an interrupt ends the wait whatever the
 * id.
 */
package app.data.store.cache.disk;

import app.reader.bridge.ReaderListener;

public abstract class LoadTask {
	public int resultCode;
	public long taskId;
	public Object[] results;
	public ReaderListener owner;
	public boolean running;
	public boolean waiting;
	public Object lock;
	
	public LoadTask() {
		this.lock = new Object();
		this.waiting = false;
		this.running = false;
		this.taskId = -1L;
	}
	
	public void cancelTask() {
		synchronized (this.lock) {
			this.clearTask();
			this.wakeWaiters();
		}
	}
	
	/**
	 * Results are kept only when the id still matches, so a late completion after a cancel or
	 * restart is dropped.
	 */
	public void completeTask(final long taskId, final int resultCode, final Object... results) {
		synchronized (this.lock) {
			if (this.taskId == taskId) {
				this.resultCode = resultCode;
				this.results = results;
			}
			this.releaseTask(taskId);
			this.wakeWaiters();
		}
	}
	
	public void releaseTask(final long n) {
		synchronized (this.lock) {
			if (n == this.taskId) {
				this.running = false;
				this.taskId = -1L;
			}
		}
	}
	
	public void clearTask() {
		synchronized (this.lock) {
			this.running = false;
			this.taskId = -1L;
		}
	}
	
	// 阻塞直到当前任务完成或被取消
	public void awaitTask() {
		// running is read first without the lock and then rechecked inside it, so a completion
		// that lands between the two checks still ends the loop.
		while (this.running) {
			synchronized (this.lock) {
				if (!this.running) break;
				try {
					this.waiting = true;
					this.lock.wait();
				}
				catch (InterruptedException ex) {
					// An interrupt clears the task, so the loop exits instead of waiting again.
					this.clearTask();
				}
			}
		}
	}
	
	public long startTask() {
		synchronized (this.lock) {
			this.results = null;
			this.resultCode = -1;
			this.running = true;
			// The id is the millisecond clock, so two starts within the same millisecond share one
			// id.
			return this.taskId = System.currentTimeMillis();
		}
	}
	
	public final void wakeWaiters() {
		synchronized (this.lock) {
			// Notifies only when awaitTask has marked that a thread is waiting.
			if (this.waiting) {
				this.waiting = false;
				this.lock.notifyAll();
			}
		}
	}
}
