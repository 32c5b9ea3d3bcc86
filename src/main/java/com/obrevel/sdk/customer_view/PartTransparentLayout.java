/*
 * Draws a screen-sized overlay with rounded see-through cut-outs over chosen views, bitmaps placed
 * relative to anchor rectangles, and tap handling for rectangular regions. Callers register holes
 * through getViewRect or addHole, and also add anchored bitmaps, click regions and an optional
 * touch region. onDraw composes all of these into a lazily created off-screen bitmap, then copies
 * it onto the view's canvas. Expand padding must be set before holes are added, because it is
 * applied once when each hole is added, and reset clears every registration.
 */
package com.obrevel.sdk.customer_view;

import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import app.imagezoom.config.AppContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartTransparentLayout extends View {

	/**
	 * Rectangles in window coordinates, already grown by the expand padding when they were added.
	 */
	public List<RectF> holes = new ArrayList<RectF>();
	public List<AnchoredBitmap> anchoredBitmaps = new ArrayList<PartTransparentLayout.AnchoredBitmap>();
	public List<ClickRegion> clickRegions = new ArrayList<ClickRegion>();
	public TouchRegion touchRegion;
	/**
	 * Position of the last ACTION_DOWN; ACTION_UP uses it both for the tap-distance check and for
	 * hit-testing click regions.
	 */
	public float downX, downY;

	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Screen-sized buffer and its canvas, created on first draw by ensureBitmap and reused by
	 * later frames.
	 */
	public Bitmap bitmap;
	public Canvas bufferCanvas;

	/**
	 * 0 paints the nine-patch backdrop; any other value leaves the buffer transparent apart from
	 * hole outlines and bitmaps.
	 */
	public int mode;
	public int cornerRadius;
	/**
	 * Pixel values, converted from dp by setExpandPadding.
	 */
	public int expandLeft, expandRight, expandTop, expandBottom;

	public PartTransparentLayout(Context context) {
		super(context);

	}

	/**
	 * A null view returns an empty rect and adds no hole. Otherwise the rect is registered through
	 * addHole, so the returned rect is the expanded one.
	 */
	public RectF getViewRect(View view, boolean fullscreen) {
		if (view == null)
			return new RectF();
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		// The status-bar shift applies only when fullscreen is requested and compat mode is off.
		boolean FullScreen = AppContext.isCompatMode() ? false : fullscreen;
		if (FullScreen) {
			loc[1] -= AppUtils2.getStatusBarHeight();
		}
		RectF r = new RectF(loc[0], loc[1], loc[0] + view.getWidth(), loc[1]
				+ view.getHeight());
		addHole(r);
		return r;
	}

	/**
	 * Mutates the caller's rect in place; for example, with expandLeft 8, left 100 becomes 92.
	 * Passing the same rect twice expands it twice and stores it twice.
	 */
	public RectF addHole(RectF r) {
		r.left -= expandLeft;
		r.top -= expandTop;
		r.right += expandRight;
		r.bottom += expandBottom;
		holes.add(r);
		return r;
	}

	public void addAnchor(AnchoredBitmap anchor) {
		this.anchoredBitmaps.add(anchor);
	}

	public void addClickRegion(ClickRegion cr) {
		this.clickRegions.add(cr);
	}

	public void setExpandPadding(int left, int top, int right, int bottom) {
		expandLeft = DisplayHelper.getInstance().dpToPx(left);
		expandTop = DisplayHelper.getInstance().dpToPx(top);
		expandRight = DisplayHelper.getInstance().dpToPx(right);
		expandBottom = DisplayHelper.getInstance().dpToPx(bottom);
	}

	public void setCornerRadius(int radius) {
		cornerRadius = DisplayHelper.getInstance().dpToPx(radius);
	}

	/**
	 * Any Throwable during allocation, including out-of-memory, makes this return false so onDraw
	 * skips the frame. First creation also resets cornerRadius to 5dp, replacing a radius set
	 * before the first draw.
	 */
	public final synchronized boolean ensureBitmap() {
		if (bitmap == null) {
			try {
				bitmap = Bitmap.createBitmap(DisplayHelper.getInstance()
						.getScreenWidth(), DisplayHelper.getInstance()
						.getScreenHeight(), Bitmap.Config.ARGB_8888);
				bufferCanvas = new Canvas(bitmap);
				cornerRadius = DisplayHelper.getInstance().dpToPx(5.0F);
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Always returns true, so every event is consumed. A down strictly inside touchRegion is
	 * handed to its listener with a null view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();

			if (touchRegion != null
					&& downX > touchRegion.left
					&& downX < touchRegion.right
					&& downY > touchRegion.top
					&& downY < touchRegion.bottom) {
				return touchRegion.onTouch(null, event);
			}
		}

		if (action == MotionEvent.ACTION_UP && clickRegions != null) {
			float x = event.getX();
			float y = event.getY();
			// A tap counts only if the up is within 20px of the down on both axes. For example, a
			// down at (100,200) and an up at (115,210) differ by 15 and 10, so this is a tap.
			if (Math.abs(x - downX) < 20 && Math.abs(y - downY) < 20) {
				Iterator<ClickRegion> iterator = clickRegions.iterator();
				for (; iterator.hasNext();) {
					ClickRegion cr = iterator.next();
					if (downX > cr.left && downX < cr.right && downY > cr.top
							&& downY < cr.bottom) {
						// A disabled region still stops the search, so regions listed after it
						// never receive that tap.
						if (cr.enabled) {
							cr.listener.onClick(null);
						}
						// only the first matching region gets the click
						break;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Restores the defaults of a 5dp corner radius, zero padding and mode 0.
	 */
	public void reset() {
		anchoredBitmaps.clear();
		clickRegions.clear();
		touchRegion = null;
		holes.clear();
		mode = 0;
		setCornerRadius(5);
		setExpandPadding(0, 0, 0, 0);
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (!ensureBitmap()) {
			return;
		}
		// Clears the previous frame's content.
		bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (mode == 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(getContext()
					.getResources(), R.drawable.guide_pop_bg);
			NinePatch patch = new NinePatch(bitmap,
					bitmap.getNinePatchChunk(), null);
			patch.draw(bufferCanvas, new Rect(0, 0, DisplayHelper.getInstance()
					.getScreenWidth(), DisplayHelper.getInstance()
					.getScreenHeight()));
		}

		// Each hole is clipped to its rounded rect and cleared to transparent. Its outline stroke
		// is centred on the path, so only the inner half of the 10px width survives the clip.
		for (RectF hole : holes) {
			bufferCanvas.save();
			Path path = new Path();
			path.addRoundRect(hole, cornerRadius, cornerRadius, Path.Direction.CW);
			bufferCanvas.clipPath(path);
			bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10);
			paint.setColor(Color.parseColor("#767676"));
			bufferCanvas.drawPath(path, paint);
			// Restoring here stops the clips from accumulating across holes.
			bufferCanvas.restore();
		}

		if (anchoredBitmaps != null) {
			for (AnchoredBitmap anchoredBitmap : anchoredBitmaps) {
				int x = anchoredBitmap.baseX;
				int y = anchoredBitmap.baseY;
				if (anchoredBitmap.anchorRect != null) {
					// For example, mode 1 with an anchor top of 300, marginY 40 and baseY 0 gives
					// y 260, above the rect. Other mode values keep the base coordinates.
					switch (anchoredBitmap.anchorMode) {
					case 0:// 左边
						x = (int) (anchoredBitmap.anchorRect.left - anchoredBitmap.offsetX + x);
						y = (int) (anchoredBitmap.anchorRect.top + y);
						break;
					case 1:// 上面
						x = (int) (anchoredBitmap.anchorRect.left + x);
						y = (int) (anchoredBitmap.anchorRect.top - anchoredBitmap.marginY + y);
						break;
					case 2:// 右边
						x = (int) (anchoredBitmap.anchorRect.right + x);
						y = (int) (anchoredBitmap.anchorRect.top + y);
						break;
					case 3:// 下面
						x = (int) (anchoredBitmap.anchorRect.left + x);
						y = (int) (anchoredBitmap.anchorRect.top
								+ anchoredBitmap.anchorRect.height() + y);
						break;
					}
				}
				bufferCanvas.drawBitmap(anchoredBitmap.bitmap, x, y, null);
			}
		}

		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Bounds are truncated to int, and hit tests use strict inequalities, so edge pixels miss.
	 */
	public static class ClickRegion {
		public OnClickListener listener;
		public int left, right, top, bottom;
		public boolean enabled = true;

		public ClickRegion(float left, float top, float right, float bottom,
				OnClickListener listner) {
			this.listener = listner;
			this.top = (int) top;
			this.left = (int) left;
			this.right = (int) right;
			this.bottom = (int) bottom;
		}
	}

	public static class TouchRegion implements OnTouchListener {
		public OnTouchListener listener;
		public int left, right, top, bottom;

		public TouchRegion(int left, int top, int right, int bottom,
				OnTouchListener listner) {
			this.listener = listner;
			this.top = top;
			this.left = left;
			this.right = right;
			this.bottom = bottom;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return listener.onTouch(v, event);
		}
	}

	public static class AnchoredBitmap {

		public Bitmap bitmap;
		public int baseX;
		public int baseY;
		/**
		 * These act as shifts in the left and top modes, and also as width and height in getRight
		 * and getBottom.
		 */
		public int offsetX, marginY;
		// 0 左边, 1 上面, 2 右边, 3 下面 relative to anchorRect
		public int anchorMode;
		public RectF anchorRect;

		public AnchoredBitmap(Bitmap bitmap, int offsetX, int marginY) {
			this.bitmap = bitmap;
			this.offsetX = offsetX;
			this.marginY = marginY;
		}

		/**
		 * Reproduces the x that onDraw computes for this bitmap.
		 */
		public float getLeft() {
			int x = baseX;
			if (anchorRect != null) {
				switch (anchorMode) {
				case 0:
					x = (int) (anchorRect.left - offsetX + x);
					break;
				case 1:
					x += anchorRect.left;
					break;
				case 2:
					x += anchorRect.right;
					break;
				case 3:
					x += anchorRect.left;
					break;
				}
			}
			return x;
		}

		/**
		 * Treats offsetX as the width.
		 */
		public float getRight() {
			int x = (int) (getLeft() + offsetX);
			return x;
		}

		/**
		 * Reproduces the y that onDraw computes for this bitmap.
		 */
		public float getTop() {
			int y = baseY;
			if (anchorRect != null) {
				switch (anchorMode) {
				case 0:
				case 2:
					y += anchorRect.top;
					break;
				case 1:
					y += anchorRect.top - marginY;
					break;
				case 3:
					y += anchorRect.top + anchorRect.height();
					break;
				}
			}
			return y;
		}

		public float getBottom() {
			int y = (int) (getTop() + marginY);
			return y;
		}

		/**
		 * Measures the view in the same way as getViewRect, but stores the result as anchorRect
		 * without padding or a hole. A null view returns null and leaves anchorRect unchanged.
		 */
		public RectF locateView(View view, boolean fullscreen) {
			if (view == null)
				return null;
			int[] loc = new int[2];
			view.getLocationInWindow(loc);
			boolean FullScreen = AppContext.isCompatMode() ? false : fullscreen;
			if (FullScreen) {
				loc[1] -= AppUtils2.getStatusBarHeight();
			}

			anchorRect = new RectF(loc[0], loc[1], loc[0] + view.getWidth(),
					loc[1] + view.getHeight());
			return anchorRect;
		}
	}

	public PartTransparentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PartTransparentLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

}
