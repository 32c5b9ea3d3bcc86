package app.reader.view;

import java.util.LinkedList;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.callback.ReaderHost;
import app.reader.ui.ReaderController;

/**
 * Single worker taking PageTasks in FIFO order at maximum priority, looping every 15 ms until
 * stopped.
 */
public class ReaderTaskThread extends Thread
{

	public PageTask currentTask;

	public final PageBitmapCache owner;

	public LinkedList<PageTask> taskQueue;

	public boolean stopped;

	/**
	 * Instantiates a new reader task thread.
	 *
	 * @param pageBitmapCache
	 *            the owner
	 */
	public ReaderTaskThread(PageBitmapCache pageBitmapCache)
	{
		super();
		this.owner = pageBitmapCache;
		this.setPriority(MAX_PRIORITY);
		this.taskQueue = new LinkedList<PageTask>();
	}

	/**
	 * Checks if is idle.
	 *
	 * @return true, if is idle
	 */
	public final boolean isIdle()
	{
		synchronized (this)
		{
			// A cancelled task counts as idle, so the loop replaces it with the next queued task.
			if (currentTask == null || currentTask.cancelled)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	@Override
	public void run()
	{
		while (!stopped)
		{
			// Set currentTask
			if (isIdle())
			{
				// Blocks until a task is added; returns null once stopped.
				this.currentTask = takeNextTask();
			}

			if (!isIdle())
			{
				try
				{
					currentTask.execute();
				}
				catch (CachedCharStorageException e)
				{
					ReaderController ctrl = (ReaderController) ReaderHost.instance;
					if (ctrl != null)
					{
						ctrl.showError(null);
					}
					
					this.currentTask = null;
					synchronized (this)
					{
						taskQueue.clear();
					}
					
					this.owner.resetStates();
				}
			}
			
			try
			{
				Thread.sleep(15);
			}
			catch (InterruptedException e)
			{
				stopped = true;
				break;
			}
		}
	}

	public static LinkedList getTaskQueue(ReaderTaskThread thread)
	{
		return thread.taskQueue;
	}

	/**
	 * Only the flag is set; a thread waiting in takeNextTask wakes on the next addTask or an
	 * interrupt.
	 */
	public synchronized void stopAndClear()
	{
		this.taskQueue.clear();
		stopped = true;
	}

	public synchronized void clearQueue()
	{
		this.taskQueue.clear();
	}

	/**
	 * Adds the task.
	 *
	 * @param pageTask
	 *            the page task
	 */
	public void addTask(PageTask pageTask)
	{
		// Render tasks (the page widget's cached pages) are queued only while pages turn, and
		// image-load tasks (the scroll list's pages) only in scroll mode. Other types are always queued.
		if (ShiftPageViewController.isShiftMode() && pageTask instanceof PageRenderTask)
		{
			return;
		}
		
		if (!ShiftPageViewController.isShiftMode() && pageTask instanceof PageImageLoadTask)
		{
			return;
		}
		
		synchronized (this)
		{
			if (pageTask != null)
				taskQueue.add(pageTask);
			// Notifies even for a null task, so a waiting thread wakes and rechecks stopped.
			this.notifyAll();
		}
	}
	
	public final PageTask takeNextTask()
	{
		while (true)
		{
			synchronized (this)
			{
				if (stopped)
					return null;

				if (taskQueue.size() > 0)
				{
					return taskQueue.removeFirst();
				}

				try
				{
					this.wait();
				}
				catch (InterruptedException e)
				{
					this.stopped = true;
					return null;
				}
			}
		}
	}
}
