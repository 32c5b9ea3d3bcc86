/*
 * Draws a horizontal bar with rounded ends whose filled part shows progress between minProgress
 * and maxProgress, plus optional end icons and a thumb bitmap, and lets the user drag to change
 * the value. onSizeChanged computes the track endpoints that both onDraw and the touch mapping
 * rely on. dispatchTouchEvent turns down and move events into a float progress and forwards start,
 * change and stop callbacks to a SeekBar listener, passing null as the SeekBar. onDraw records the
 * fill end as thumbX before calling the onDrawMarks hook that subclasses override.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class SlideProgressBar extends View {
    public float bottomY = 0.0f;
    public float leftX = 0.0f;
    public float rightX = 0.0f;
    /**
     * These are static, so each constructor call reloads them and every instance sees the latest
     * values.
     */
    public static int defaultTrackColor = 0;
    public static int defaultProgressColor = 0;
    public static int defaultMarkColor = 0;
    public float topY = 0.0f;

    /**
     * Progress is a float so that drags keep positions between steps; getProgressValue and the
     * listener receive the truncated int.
     */
    public float progress;
    public Paint paint;
    public int progressColor;
    /**
     * Set only when the integer part of progress changes, so listeners are not called for drags
     * that stay within one step.
     */
    public boolean progressChanged;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public int trackColor;
    public int maxProgress;
    public int minProgress;
    public float thumbX;
    public Bitmap thumbBitmap;
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;

    public SlideProgressBar(Context context) {
        this(context, null, 0);
    }

    public SlideProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The round cap set below gives the bar its rounded ends,
        // which is why onSizeChanged insets the ends by half the height.
        this.paint = new Paint(1);
        defaultTrackColor = NovelUtils.getColor(R.color.GC17);
        defaultProgressColor = NovelUtils.getColor(R.color.GC37);
        defaultMarkColor = NovelUtils.getColor(R.color.GC36);
        this.trackColor = defaultTrackColor;
        this.progressColor = defaultProgressColor;
        this.minProgress = 0;
        this.maxProgress = 100;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setFilterBitmap(true);
    }

    /**
     * Returns null for id 0, which clears the image. Otherwise it decodes in RGB_565, which has no
     * alpha channel, and passes the result through Bitmap.createBitmap at full size.
     */
    public final Bitmap loadBitmap(int id) {
        if (id == 0) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), id, o);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
    }

    public void setThumbResource(int thumbRes) {
        this.thumbBitmap = loadBitmap(thumbRes);
        invalidate();
    }

    /**
     * The x and y factors are independent, so aspect ratio is not kept: a 40x20 source with widths
     * 30 and heights 30 gives factors 0.75 and 1.5 and a 30x30 thumb.
     */
    public void setThumbScaled(Bitmap bitmap, int widths, int heights) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (1.0f * widths) / width;
        float scaleHeight = (1.0f * heights) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        this.thumbBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        invalidate();
    }

    public void setEndResources(int leftRes, int rightRes) {
        this.leftBitmap = loadBitmap(leftRes);
        this.rightBitmap = loadBitmap(rightRes);
    }

    /**
     * Called from onDraw after the track and fill are drawn and before the bitmaps, so marks lie
     * under the end icons and the thumb.
     */
    public void onDrawMarks(Canvas canvas) {
    }

    public void setColors(int progressColor, int trackColor) {
        this.progressColor = progressColor;
        this.trackColor = trackColor;
        invalidate();
    }

    /**
     * Clamps the value to [minProgress, maxProgress]; with the defaults, 150 becomes 100 and -5
     * becomes 0.
     */
    public void setProgress(int progress) {
        if (progress >= this.maxProgress) {
            progress = this.maxProgress;
        }
        if (progress <= this.minProgress) {
            progress = this.minProgress;
        }
        this.progress = progress;
        invalidate();
    }

    public int getProgressValue() {
        return (int) this.progress;
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getMinProgress() {
        return this.minProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width equals the view height, so the round cap extends each line end by
        // height/2, filling the inset left by onSizeChanged.
        this.paint.setStrokeWidth(getHeight());
        this.paint.setColor(this.trackColor);
        canvas.drawLine(leftX, topY, rightX, bottomY, this.paint);
        this.paint.setColor(this.progressColor);
        // Maps progress linearly onto the track: with width 200, height 20, no padding and range
        // 0..100, leftX is 10 and rightX is 190, so progress 50 gives 50*180/100+10 = 100.
        float progress = ((this.progress * (rightX - leftX)) / (this.maxProgress - this.minProgress)) + leftX;
        this.thumbX = progress;
        canvas.drawLine(leftX, topY, progress, bottomY, this.paint);
        this.paint.setColor(-16777216);
        onDrawMarks(canvas);
        if (this.leftBitmap != null) {
            canvas.drawBitmap(this.leftBitmap, (getHeight() - this.leftBitmap.getHeight()) / 2.0f, (getHeight() - this.leftBitmap.getHeight()) / 2.0f, this.paint);
        }
        if (this.rightBitmap != null) {
            canvas.drawBitmap(this.rightBitmap, ((getWidth() - getHeight()) + ((getHeight() - this.rightBitmap.getHeight()) / 2.0f)), (getHeight() - this.rightBitmap.getHeight()) / 2.0f, this.paint);
        }
        if (this.thumbBitmap != null) {
            // The thumb uses width minus height as its travel span. In the same 200x20 example, a
            // 16px thumb at progress 50 is drawn at 90+2 = 92, centered on thumbX 100.
            canvas.drawBitmap(this.thumbBitmap, (((this.progress * (getWidth() - getHeight())) / (this.maxProgress - this.minProgress)) + ((getHeight() - this.thumbBitmap.getHeight()) / 2.0f)), (getHeight() - this.thumbBitmap.getHeight()) / 2.0f, this.paint);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The half-height inset keeps the round caps inside the view. topY and bottomY are equal,
        // so the line is horizontal and centered between the top and bottom padding.
        leftX = (getHeight() / 2.0f) + getPaddingLeft();
        topY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2.0f;
        rightX = ((getWidth() - (getHeight() / 2.0f)) - getPaddingRight());
        bottomY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2.0f;
    }

    public void updateProgressFromTouch(MotionEvent event) {
        // This is the inverse of the mapping in onDraw: with leftX 10 and rightX 190, a touch at x
        // 100 gives 100*90/180 = 50, and touches past either end are clamped.
        float currentProgress = ((this.maxProgress - this.minProgress) * (event.getX() - leftX)) / (rightX - leftX);
        if (currentProgress <= this.minProgress) {
            currentProgress = this.minProgress;
        }
        if (currentProgress >= this.maxProgress) {
            currentProgress = this.maxProgress;
        }
        this.progressChanged = false;
        if (this.progress != currentProgress) {
            // A move from 50.2 to 50.8 redraws but leaves progressChanged false; a move from 50.8
            // to 51.1 sets it.
            this.progressChanged = ((int) this.progress) == ((int) currentProgress) ? false : true;
            this.progress = currentProgress;
            invalidate();
        }
    }

    public float getThumbX() {
        return this.thumbX;
    }

    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent event) {
        // These are raw MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
        switch (event.getAction()) {
            case 0:
                updateProgressFromTouch(event);
                if (this.seekBarChangeListener != null) {
                    this.seekBarChangeListener.onStartTrackingTouch(null);
                    if (this.progressChanged) {
                        this.seekBarChangeListener.onProgressChanged(null, (int) this.progress, true);
                    }
                }
                // Returning true on down claims the gesture, so later move and up events reach
                // this view.
                return true;
            case 1:
            case 3:
            case 4:
                if (this.seekBarChangeListener != null) {
                    this.seekBarChangeListener.onStopTrackingTouch(null);
                }
                return super.dispatchTouchEvent(event);
            case 2:
                updateProgressFromTouch(event);
                if (this.seekBarChangeListener != null && this.progressChanged) {
                    this.seekBarChangeListener.onProgressChanged(null, (int) this.progress, true);
                }
                return true;
            default:
                return super.dispatchTouchEvent(event);
        }
    }
}
