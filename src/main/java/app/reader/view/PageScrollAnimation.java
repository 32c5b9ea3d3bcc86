/*
 * Scroll animation for pages that move along one axis: vertically when the page data is not
 * horizontal, horizontally otherwise. startScroll sets the start and target points. initAnimation
 * moves the target on from the previous point on each call and resets once it travels too far.
 * getPageForOffset turns a drag into previous, next or current.
 */
package app.reader.view;

import app.reader.page.PageData;
import app.reader.page.PageDirection;

public abstract class PageScrollAnimation extends AbstractScrollAnimation
{
	/** Where the page is being moved to: the drag point or the animated position. */
	public int targetX;
	public int targetY;

	public PageScrollAnimation(PageBitmapCache pageBitmapCache)
	{
		super(pageBitmapCache);
	}

	@Override
	public PageDirection getPageForOffset(int x, int y)
	{
		PageDirection previous = PageDirection.previous;
		PageDirection next = PageDirection.next;
		PageDirection currentDir = PageDirection.current;
		if (this.page == null)
		{
			return currentDir;
		}
		// If pageCursor exists and is right to left
		if (this.page == PageData.rightToLeft)
		{
			// Right-to-left: dragging left from the start gives the next page, e.g. startX 500 to
			// x 300; an equal x keeps the current page, as does any other page data.
			if (this.startX > x)
			{
				return next;
			}
			if (this.startX < x)
			{
				return previous;
			}
		}
		// If pageCursor is vertical or up
		else if (this.page == PageData.up)
		{
			if (this.startY > y)
			{
				return next;
			}
			if (this.startY < y)
			{
				return previous;
			}
		}
		return currentDir;
	}

	@Override
	public void initAnimation(long now)
	{
		super.initAnimation(now);
		if (!scrollState.enabled)
		{
			return;
		}
		if ((this.page != null) && (!this.page.horizontal))
		{
			this.targetY = (this.previousY + getAnimationProgress(now) * scrollDirection);
			// A forward animation may travel a full view height; otherwise travel is capped at the
			// distance between the start and previous points.
			int maxTravelY = scrollState == ScrollMode.AnimatedScrollingForward ? this.viewHeight
					: Math.abs(this.startY - this.previousY);
			if (Math.abs(this.previousY - this.targetY) <= maxTravelY)
				return;
		}
		else
		{
			// Example: previousX 100, progress 50 and direction -1 give targetX 50.
			this.targetX = (this.previousX + getAnimationProgress(now) * scrollDirection);
			int maxTravelX = scrollState == ScrollMode.AnimatedScrollingForward ? this.viewWidth
					: Math.abs(this.startX - this.previousX);
			if (Math.abs(this.previousX - this.targetX) <= maxTravelX)
				return;
		}
		// Reached only when the travel exceeds the cap.
		reset();
	}

	@Override
	public void startScroll(Integer xTarget, Integer yTarget)
	{
		int i = 0;
		int j = 0;
		if ((this.page != null) && (!this.page.horizontal))
		{
			if (xTarget == null)
				xTarget = Integer.valueOf(0);

			if (yTarget == null)
			{
				yTarget = Integer.valueOf(scrollDirection < 0 ? this.viewHeight - 3 : 3);
			}

			i = 0;
			if (scrollDirection < 0)
			{
				j = this.viewHeight;
			}
		}
		else
		{
			if (xTarget == null)
			{
				xTarget = Integer.valueOf(scrollDirection < 0 ? this.viewWidth - 3 : 3);
			}
			if (yTarget == null)
				yTarget = Integer.valueOf(0);

			// A negative direction starts at the far edge, e.g. viewWidth 1080 gives startX 1080
			// and a default targetX of 1077.
			i = scrollDirection < 0 ? this.viewWidth : 0;
		}
		this.startX = i;
		this.startY = j;
		this.targetX = xTarget.intValue();
		this.targetY = yTarget.intValue();
	}
}
