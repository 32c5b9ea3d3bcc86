/*
 * Draws a TextView whose text and first compound drawable are centered together inside the
 * padding, with an optional rounded background that changes color while pressed. onTouchEvent sets
 * the pressed flag and invalidates. onDraw then, only when hasStateColors is true, paints the
 * GradientDrawable background and an optional divider line. After that it pins the content to the
 * drawable's side with gravity and translates the canvas by half the leftover space before
 * TextView draws. setShadowLayer turns the shadow offset into padding, which changes the space
 * this centering works in.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.ViewMetricsUtil;

/**
 * 在水平以及垂直方向上文字和图片加起来后居中
 */
public class DrawableCenterTextView extends TextView {

    /**
     * Adds a 0.5dp outline in strokeColor to the background; it is read only while hasStateColors
     * is true.
     */
    public boolean strokeEnabled;
    /**
     * When true, onDraw narrows the background to widthRatio of the view width, centered
     * horizontally; it does not move the compound drawable.
     */
    public boolean centerDrawable;

    // divider
    public boolean dividerEnabled;
    /**
     * Color fields take either a String, read with Color.parseColor, or an Integer, passed through
     * NovelUtils.toBookInfo; any other type leaves that color unset.
     */
    public Object dividerColor;
    public int dividerPosition;
    // shadow
    public Paint shadowPaint;
    /**
     * Fraction of the view width the background covers when centerDrawable is set; at 0, the value
     * the constructor sets, that background has zero width.
     */
    public float widthRatio;

    public GradientDrawable backgroundDrawable = new GradientDrawable();
    public boolean stateColorsEnabled;
    public Object strokeColor;
    /**
     * Background corner radius in pixels; any negative value, such as the constructor's -1, makes
     * onDraw use 4.
     */
    public float cornerRadius;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and selects the second of
     * stateColors as fill; the first is the normal fill.
     */
    public boolean pressed;
    // 不同状态的颜色
    public Pair<Object, Object> stateColors = null;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = null;
        new Path();
        stateColors = null;
        pressed = false;
        cornerRadius = -1;
        widthRatio = 0;
    }

    public void setCenterDrawable(boolean centerDrawable) {
        this.centerDrawable = centerDrawable;
    }

    /**
     * Gates the background, the divider and pressed tracking; both the flag and a non-null
     * stateColors are needed.
     */
    public final boolean hasStateColors() {
        return stateColorsEnabled && (stateColors != null);
    }

    public void setWidthRatio(float widthRatio) {
        // Redraws only on an actual change; postInvalidate also works when called off the UI
        // thread.
        if (this.widthRatio != widthRatio) {
            this.widthRatio = widthRatio;
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is tracked only while state colors are on, and the event always goes on to
        // TextView so clicks still work.
        if (hasStateColors()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    invalidate();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (hasStateColors()) {
            if (cornerRadius >= 0) {
                backgroundDrawable.setCornerRadius(cornerRadius);
            } else {
                backgroundDrawable.setCornerRadius(4);// default
            }

            if (strokeEnabled) {
                int strokeWidthPx = DisplayUtils.dpToPx(0.5f);
                if (strokeColor instanceof String) {
                    backgroundDrawable.setStroke(strokeWidthPx, Color.parseColor(strokeColor.toString()));
                } else if (strokeColor instanceof Integer) {
                    backgroundDrawable.setStroke(strokeWidthPx, NovelUtils.toBookInfo(Integer.valueOf(strokeColor.toString())));
                }
            }
            // The form, String or Integer, is taken from stateColors.first for either color, so
            // both halves of the pair must use the same form.
            if (pressed) {
                if (stateColors.first instanceof String) {
                    backgroundDrawable.setColor(Color.parseColor(stateColors.second.toString()));
                } else if (stateColors.first instanceof Integer) {
                    backgroundDrawable.setColor(NovelUtils.toBookInfo(Integer.valueOf(stateColors.second.toString())));
                }
            } else {
                if (stateColors.first instanceof String) {
                    backgroundDrawable.setColor(Color.parseColor(stateColors.first.toString()));
                } else if (stateColors.first instanceof Integer) {
                    backgroundDrawable.setColor(NovelUtils.toBookInfo(Integer.valueOf(stateColors.first.toString())));
                }
            }

            // The save/restore pair brackets only the background and divider; the text translation
            // further down comes after restore.
            canvas.save();

            if (centerDrawable) {
                if (backgroundDrawable != null) {
                    // Example: width 300 and widthRatio 0.5 give a size of 150 and cx 150, so the
                    // bounds run from 75 to 225 at full height.
                    final int[] size = new int[]{getWidth(), getHeight()};
                    if (centerDrawable) {
                        size[0] = (int) (getWidth() * widthRatio);
                        size[1] = getHeight();
                    }
                    int cx = getWidth() / 2;
                    int left = cx - size[0] / 2;
                    int right = cx + size[0] / 2;
                    backgroundDrawable.setBounds(left, 0, right, getHeight());
                }
            } else {
                backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            }

            backgroundDrawable.draw(canvas);

            if (dividerEnabled) {
                float startX = 0;
                float startY = 0;
                float stopX = getWidth();
                float stopY = getHeight();

                // A new Paint is made on every draw; a color in neither form leaves the Paint's
                // default color.
                Paint paint = new Paint();
                paint.setStrokeWidth(DisplayUtils.dpToPx(0.5f));
                if (dividerColor instanceof String) {
                    paint.setColor(Color.parseColor(dividerColor.toString()));
                } else if (dividerColor instanceof Integer) {
                    paint.setColor(NovelUtils.toBookInfo(Integer.valueOf(dividerColor.toString())));
                }
                // 0: left, 1: top, 2: right, 3: bottom; otherwise a diagonal
                switch (dividerPosition) {
                    case 0:
                        startX = startY = stopX = 0;
                        break;
                    case 1:
                        startX = startY = stopY = 0;
                        break;
                    case 2:
                        startX = getWidth();
                        startY = 0;
                        break;
                    case 3:
                        startX = 0;
                        startY = getHeight();
                        break;
                    default:
                        break;
                }

                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }

            canvas.restore();
        }

        // Only the first non-null compound drawable, in the order left, top, right, bottom
        // (indexes 0 to 3), takes part; pos stays -1 when there is none.
        Drawable drawable = null;
        int pos = -1;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    drawable = drawables[i];
                    pos = i;
                    break;
                }
            }
        }
        int w = ViewMetricsUtil.getTextWidth(this);
        int h = ViewMetricsUtil.getTextHeight(this);
        int dw = 0;
        int dh = 0;
        int drawablePadding = getCompoundDrawablePadding();
        int throughWidth = 0;
        int throughHeight = 0;
        // Size comes from the drawable's bounds, not its intrinsic size.
        if (drawable != null) {
            Rect r = drawable.getBounds();
            dw = r.right - r.left;
            dh = r.bottom - r.top;
        }
        // A left or right drawable adds to the width of the block, a top or bottom one to its
        // height; the other total stays 0.
        switch (pos) {
            case 0:
            case 2:
                throughWidth = dw + w + drawablePadding;
                break;
            case 1:
            case 3:
                throughHeight = dh + h + drawablePadding;
                break;
        }

        int hgap = getWidth() - getPaddingLeft() - getPaddingRight();
        int vgap = getHeight() - getPaddingTop() - getPaddingBottom();
        int offsetX = 0;
        int offsetY = 0;
        // Gravity pins the block to the drawable's side, then half the leftover space shifts it to
        // the middle. Example: width 200, padding 10 per side, left drawable 20, text 100,
        // drawable padding 8 give hgap 180, throughWidth 128, offsetX 52 and a shift of 26, so the
        // block spans 36 to 164.
        switch (pos) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                offsetX = hgap - throughWidth;
                break;
            case 1:
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                offsetY = vgap - throughHeight;
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // For a right drawable the offset is negative, which moves the right-pinned block
                // left.
                offsetX = throughWidth - hgap;
                break;
            case 3:
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                offsetY = throughHeight - vgap;
                break;
            default:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // With no drawable only the text width is centered horizontally; CENTER_VERTICAL
                // handles the other axis.
                offsetX = hgap - w;
                break;
        }
        // Integer division drops an odd pixel; the translation applies to TextView's own drawing
        // of text and drawable.
        canvas.translate(offsetX / 2, offsetY / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setShadowLayer(float shadowRadius, float dx, float dy, int shadowColor) {
        // The Paint is built once; later calls only update its shadow layer.
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Left and right become shadowRadius plus dx, and top and bottom become shadowRadius plus
        // dy. Example: radius 4, dx 2, dy -6 give 6 on the left and right and -2 on the top and
        // bottom, which the next lines clamp to 0.
        RectF mWidgetRect = new RectF(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        mWidgetRect.offset(dx, dy);

        // Negative sides become 0 and positive ones round half up; the result replaces any padding
        // set earlier.
        int mShadowPaddingLeft = (mWidgetRect.left < 0) ? 0 : (int) (mWidgetRect.left + 0.5f);
        int mShadowPaddingRight = (mWidgetRect.right < 0) ? 0 : (int) (mWidgetRect.right + 0.5f);
        int mShadowPaddingTop = (mWidgetRect.top < 0) ? 0 : (int) (mWidgetRect.top + 0.5f);
        int mShadowPaddingBottom = (mWidgetRect.bottom < 0) ? 0 : (int) (mWidgetRect.bottom + 0.5f);
        setPadding(mShadowPaddingLeft, mShadowPaddingTop, mShadowPaddingRight, mShadowPaddingBottom);

        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        super.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    }
}
