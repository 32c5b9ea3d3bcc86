/*
 * Draws a small filled circle that pulses in alpha and spins about the vertical axis. The circle
 * is painted into an offscreen bitmap sized in `onSizeChanged`. That bitmap is then drawn through
 * a matrix built by a `Camera` rotation. A `ValueAnimator` moves `progress` from 0 to 1 every 750
 * ms and invalidates on each step, so each frame reads the latest value. The animator is started
 * during construction and again on attach, and it is cancelled on detach.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;

/**
 * 加载旋转动画
 *
 */
public class LoadingAnimView extends View {


  public Canvas mCanvas;
  public Paint paint;
  public Camera mCamera;
  public Matrix mMatrix;
  public ValueAnimator mAnimator;
  public Bitmap mBitmap;
  public float progress = 0.0f;

  public LoadingAnimView(Context context) {
    super(context);
    init();
  }

  public LoadingAnimView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // No bitmap exists until a positive size has been reported.
    if(mBitmap == null || mCanvas == null) {
      return ;
    }
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    int circleRadius =  DisplayUtils.dpToPx(6);
    // The bitmap is reused between frames, so the previous circle must be cleared first.
    mBitmap.eraseColor(Color.TRANSPARENT);
    paint.setStyle(Style.FILL);
    paint.setColor(NovelUtils.toBookInfo(R.color.pull_load_footer_image_color));
    // Alpha peaks mid-cycle: progress 0 or 1 gives index 1 and alpha (int)(0.3*255)=76, while
    // progress 0.5 gives index 0 and alpha 153.
    double alphaIndex = Math.abs((progress - 0.5))*2;
    int alpha = (int)((0.3 + 0.3 * (1.0d - alphaIndex))*255);
    paint.setAlpha(alpha);
    mCanvas.drawCircle(width/2.0f, height/2.0f, circleRadius, paint);
    mMatrix.reset();
    mCamera.save();
    mCamera.setLocation(0, 0, -100);
    // One full turn per cycle; e.g. progress 0.25 rotates 90 degrees.
    mCamera.rotateY(progress * 360);
    mCamera.getMatrix(mMatrix);
    mCamera.restore();
    // Shift the centre to the origin before the rotation and back after it, so the spin pivots on
    // the view centre rather than the top-left corner.
    mMatrix.preTranslate(-width / 2.0f, -height / 2.0f);
    mMatrix.postTranslate(width/2.0f, height/2.0f);
    canvas.drawBitmap(mBitmap, mMatrix, null);
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimator();
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAnimation();
  }

  public void init(){
    paint = new Paint();
    paint.setAntiAlias(true);
    mCamera = new Camera();
    mMatrix = new Matrix();
    // This runs before attach; `onAttachedToWindow` then replaces this animator with a new one.
    startAnimator();
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Zero or negative sizes drop the bitmap, since `Bitmap.createBitmap` rejects non-positive
    // dimensions and `onDraw` skips a null bitmap.
    if (w <= 0 || h <= 0) {
      mBitmap = null;
      mCanvas = null;
      return;
    }
    mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
    mCanvas = new Canvas(mBitmap);
  }

  public void stopAnimation(){
    cancelAnimator();
    this.clearAnimation();
  }

  public void startAnimator(){
    // Cancel any earlier animator so two of them never drive `progress` at once.
    if (mAnimator != null) {
      cancelAnimator();
    }
    mAnimator = ValueAnimator.ofFloat(0f, 1f);
    mAnimator.setDuration(750);
    // 40 repeats means 41 runs in total, about 30.75 s, after which redraws stop at the final
    // value.
    mAnimator.setRepeatCount(MAX_LOOP_COUNT);
    // `Animation.RESTART` has the same value as `ValueAnimator.RESTART`, so each cycle restarts at
    // 0.
    mAnimator.setRepeatMode(Animation.RESTART);
    mAnimator.setInterpolator(new LinearInterpolator());
    mAnimator.addUpdateListener(new AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    if(!mAnimator.isRunning()) {
      mAnimator.start();
    }
  }

  public final void cancelAnimator(){
    if(mAnimator != null) {
      // Repeats and listeners are cleared before `end()`, which would otherwise jump to the final
      // value and fire one more update that sets `progress` and invalidates.
      mAnimator.setRepeatCount(0);
      mAnimator.removeAllUpdateListeners();
      mAnimator.removeAllListeners();
      mAnimator.end();
      mAnimator.cancel();
    }
  }

  public static final int MAX_LOOP_COUNT = 40;
}
