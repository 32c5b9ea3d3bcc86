/*
 * Page-turn effect in which one page bitmap slides off while the other slides in, across or down
 * the view. startManualScroll records where the drag began and turns animating on. startScroll
 * sets up a scroll that starts from a view edge. initAnimation advances currentPos from the
 * release point and resets once it has gone far enough. drawScrollFrame splits both bitmaps at the
 * distance from the start point, and while not animating it draws only the page bitmap.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.reader.menu.ReaderHelper;

import app.reader.page.PageDirection;

public class SlideAnimation extends AbstractScrollAnimation {
	public final Paint myPaint = new Paint();

	public Rect currentSrcRect = new Rect();
	public Rect currentDstRect = new Rect();
	public Rect nextSrcRect = new Rect();
	public Rect nextDstRect = new Rect();

	/**
	 * Only startManualScroll sets this, and reset clears it.
	 */
	public boolean animating = false;
	/** The slid page's current x; the drag or the animation moves it. */
	public int currentPos;

	@Override
	public void initAnimation(long now) {
		super.initAnimation(now);

		if (animating) {
			super.initAnimation(now);
			if (!scrollState.animated) {
				return;
			}
			// Position is measured from previousX (where the drag was let go), advanced by progress along
			// scrollDirection.
			currentPos = getAnimationProgress(now) * scrollDirection
					+ previousX;

			// The limit is the full viewWidth when scrolling forward, otherwise the distance back
			// to startX. With startX 0 and previousX 300, going back resets after 300 px.
			if (Math.abs(previousX - currentPos) > (scrollState == ScrollMode.AnimatedScrollingForward
					? viewWidth
					: Math.abs(startX - previousX))) {
				reset();
			}
		} else {
			if (!scrollState.animated) {
				return;
			}
			reset();
		}
	}

	@Override
	public void drawScrollFrame(Canvas canvas) {
		if (animating) {
			final Bitmap foreground = getNextBitmap();
			final Bitmap background = getPageBitmap();
			if ((foreground == null) || (background == null)) {
				return;
			}

			if (page.horizontal) {
				// With viewWidth 1080, startX 0 and currentPos 300, diff is 300. The next bitmap's
				// right 300 px is drawn at 0..300 and the page bitmap's left 780 px at 300..1080.
				// With diff -300 the sides swap.
				final int diff = currentPos - startX;
				currentSrcRect.set(diff > 0 ? (viewWidth - diff) : 0, 0,
						diff > 0 ? viewWidth : -diff, viewHeight);
				currentDstRect.set(diff > 0 ? 0 : (viewWidth + diff), 0,
						diff > 0 ? diff : viewWidth, viewHeight);
				nextSrcRect.set(diff > 0 ? 0 : -diff, 0, diff > 0 ? (viewWidth
						- diff) : viewWidth, viewHeight);
				nextDstRect.set(diff > 0 ? diff : 0, 0, diff > 0 ? viewWidth
						: (viewWidth + diff), viewHeight);
			} else {
				// initAnimation here advances only currentPos, not currentY.
				final int diff = currentY - startY;
				currentSrcRect.set(0, diff > 0 ? (viewHeight - diff) : 0,
						viewWidth, diff > 0 ? viewHeight : -diff);
				currentDstRect.set(0, diff > 0 ? 0 : (viewHeight + diff),
						viewWidth, diff > 0 ? diff : viewHeight);
				nextSrcRect.set(0, diff > 0 ? 0 : -diff, viewWidth,
						diff > 0 ? (viewHeight - diff) : viewHeight);
				nextDstRect.set(0, diff > 0 ? diff : 0, viewWidth,
						diff > 0 ? viewHeight : (viewHeight + diff));
			}

			canvas.drawBitmap(foreground, currentSrcRect, currentDstRect,
					myPaint);
			canvas.drawBitmap(background, nextSrcRect, nextDstRect, myPaint);
		} else {
			final Bitmap bitmap = getPageBitmap();
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0.0F, 0.0F, myPaint);
			}
		}
	}

	public SlideAnimation(PageBitmapCache view) {
		super(view);
	}

	@Override
	public PageDirection getPageForOffset(int x, int y) {
		if (page == null) {
			return PageDirection.current;
		}
		// A point left of the start means the next page, a point right of it the previous page,
		// and an equal x the current one. For example, startX 500 and x 200 give next.
		if (startX > x) {
			return PageDirection.next;
		} else if (startX < x) {
			return PageDirection.previous;
		} else {
			return PageDirection.current;
		}
	}

	@Override
	public synchronized void reset() {
		super.reset();
		animating = false;
	}

	@Override
	public void startScroll(Integer x, Integer y) {
		if (x == null) {
			// The default x sits 3 px in from startX. With viewWidth 1080 and a negative
			// direction, startX is 1080 and currentPos is 1077, so diff is -3 and the first frame
			// shows a 3 px sliver.
			x = scrollDirection < 0 ? viewWidth - 3 : 3;
		}
		if (y == null) {
			y = 0;
		}

		startX = scrollDirection < 0 ? viewWidth : 0;
		startY = 0;
		currentPos = x;
		currentY = y;
	}

	@Override
	public void startManualScroll(int x, int y) {
		scrollState = ScrollMode.ManualScrolling;
		startX = x;
		currentPos = x;
		startY = y;
		currentY = y;
		ReaderHelper.notifyTurnPageOn();
		animating = true;
	}
}
