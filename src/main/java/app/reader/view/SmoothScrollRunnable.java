package app.reader.view;

public class SmoothScrollRunnable implements Runnable
{
	/** The dy. */
	public final int dy;

	/** The dx. */
	public final int dx;

	/** The host view. */
	public final ShiftPageViewController hostView;

	/** The load more. */
	public final boolean loadMore;

	/**
	 * Instantiates a new smooth scroll runnable.
	 *
	 * @param host
	 *            the host view
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 * @param loadMore
	 *            the load more
	 */
	public SmoothScrollRunnable(ShiftPageViewController host, int dx, int dy, boolean loadMore)
	{
		this.hostView = host;
		this.dx = dx;
		this.dy = dy;
		this.loadMore = loadMore;
	}

	@Override
	public void run()
	{
		// The list view can be gone by the time this runs.
		if (ShiftPageViewController.getListView(hostView) == null)
		{
			return;
		}
		ShiftPageViewController.getListView(hostView).smoothScrollBy(dx, dy);

		// This check runs right after smoothScrollBy is called, not when the scroll ends.
		if (loadMore && hostView.isLastItemVisible(ShiftPageViewController.getListView(this.hostView)))
		{
			hostView.loadNextChapter();
		}
	}
}
