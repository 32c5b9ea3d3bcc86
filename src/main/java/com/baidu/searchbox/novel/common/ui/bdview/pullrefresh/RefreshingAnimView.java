/*
 * Draws a small pull-to-refresh indicator into an offscreen bitmap and then copies that bitmap
 * onto the view's canvas, sometimes through a 3D Y-axis rotation. A mode field selects the
 * drawing: 1 is the progress ring driven by setProgress, 2 is the release flip started by
 * startRefreshing, and 3 is the endless spin started by startLoadingAnim. Each start method
 * replaces the view's ValueAnimators, and the static helpers store animation progress in fields
 * that the draw methods read. Geometry is computed in onMeasure, and the bitmap is created in
 * onSizeChanged, so nothing is drawn until the view has a non-zero size.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.novelaarmerge.R;

import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;

import lib.anim.core.ui.widget.refresh.listener.impl.ButtonClickStat;
import lib.anim.core.ui.widget.refresh.listener.impl.Md5Utils;
import lib.anim.core.ui.widget.refresh.listener.impl.SpinRepeatListener;
import lib.anim.core.ui.widget.refresh.listener.impl.AdSessionInfo;

public class RefreshingAnimView extends View {
    /**
     * Dividing a radius by this gives the x and y offset of the point at 45 degrees down-right on
     * a circle of that radius.
     */
    public static final double SQRT2 = Math.sqrt(2.0d);
    public float appOutOtherAdKey;
    public float appOutTimerKey;
    public ValueAnimator appOutSceneDialogEndAdKey;
    public ValueAnimator appOutSceneKey;
    /**
     * Drawing mode read by onDraw: 1 draws the indicator, 2 the release flip, 3 the loading spin;
     * any other value draws nothing.
     */
    public int noInterstitialAdKey;
    /**
     * Color resource id that drawIndicator resolves again on every frame, so setRingColor affects
     * only mode 1.
     */
    public int noFullVideoKey = R.color.pull_loading_refresh_anim_color;
    public float listContainer = 0.0f;
    public float lastRiskConditionKeysKey = 0.0f;
    public float context = 0.0f;
    public float riskAdDayShowNumKey = 0.0f;
    public float priceContainer = 0.0f;
    public float riskFileNameKey = 0.0f;
    public float circleRadius = 0.0f;
    public float viewSize = 0.0f;
    public PointF center = new PointF();
    public PointF anchorPoint = new PointF();
    public PointF appInOtherAdKey = new PointF();
    public RectF appInTimerAdKey = new RectF();
    public float noWithdrawKey = 0.0f;
    /**
     * Limit set by setMaxLoadingCount; startLoadingAnim attaches the repeat listener only when
     * this is positive.
     */
    public int appOutTimerAdKey = 0;
    /**
     * Starts at 1 and goes back to 1 in reset; incrementFrameCount returns the value from before
     * the increment.
     */
    public int frameCount = 1;
    public Bitmap lockScreenKey;
    public Canvas lockScreenBarKey;
    public Paint accountLoginDeviceKey;
    public Paint clearPaint;
    public Matrix noBannerKey;
    public Camera noInfoAdKey;

    public RefreshingAnimView(Context context) {
        super(context);
        init();
    }

    public RefreshingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshingAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setCallback(AdSetupParams callback) {
    }

    public final void init() {
        this.accountLoginDeviceKey = new Paint();
        this.accountLoginDeviceKey.setAntiAlias(true);
        this.accountLoginDeviceKey.setColor(NovelUtils.getColor(this.noFullVideoKey));
        this.clearPaint = new Paint();
        this.clearPaint.setAntiAlias(true);
        // CLEAR turns the pixels it covers transparent, which cuts holes in the offscreen bitmap
        // rather than in the view's own canvas.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.noInfoAdKey = new Camera();
        this.noBannerKey = new Matrix();
        this.noInterstitialAdKey = 1;
        setId(R.id.refreshing_anim_view);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The indicator uses a square side equal to the smaller measured dimension, so a 40x60 px
        // view gets viewSize 40 and a center at (20, 20).
        this.viewSize = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
        this.riskAdDayShowNumKey = DisplayUtils.dpToPx(8.0f);
        this.riskFileNameKey = DisplayUtils.dpToPx(6.5f);
        this.noWithdrawKey = DisplayUtils.dpToPx(5.0f);
        this.circleRadius = DisplayUtils.dpToPx(7.5f);
        float center = this.viewSize / 2.0f;
        this.center.set(center, center);
        // Offsetting both axes by r/√2 places the anchor on the outer ring at 45 degrees: the
        // distance from the center is √2·(r/√2) = r, where r is the 8 dp ring radius.
        float anchor = center + (float) (this.riskAdDayShowNumKey / SQRT2);
        this.anchorPoint.set(anchor, anchor);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero sizes, so the bitmap and canvas stay as they were until
        // there is a real size, and every draw method skips drawing while they are null.
        if (w > 0 && h > 0) {
            this.lockScreenKey = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.lockScreenBarKey = new Canvas(this.lockScreenKey);
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        switch (this.noInterstitialAdKey) {
            case 1:
                drawIndicator(canvas);
                break;
            case 2:
                drawReleasing(canvas);
                break;
            case 3:
                drawLoading(canvas);
                break;
        }
        canvas.restore();
    }

    /**
     * Input is clamped to [0, 1]. The first half of the range only grows the arc; from 0.5 the
     * hole grows, and from 0.625 the handle also grows. For example, p = 0.8 gives a hole of 0.6 ×
     * 6.5 dp and handle progress (0.8 − 0.625) / 0.375 ≈ 0.47, so the handle length is about 0.47
     * × 5 dp.
     */
    public void setProgress(float p) {
        if (p < 0.0f) {
            p = 0.0f;
        }
        if (p > 1.0f) {
            p = 1.0f;
        }
        this.listContainer = p;
        this.lastRiskConditionKeysKey = p;
        if (p < 0.5f) {
            this.context = 0.0f;
            this.priceContainer = 0.0f;
        } else {
            float scale = (p - 0.5f) / 0.5f;
            this.priceContainer = this.riskFileNameKey * scale;
            if (p < 0.625f) {
                this.context = 0.0f;
            } else {
                this.context = (p - 0.625f) / 0.375f;
                float offset = (float) (this.noWithdrawKey * this.context / SQRT2);
                // The handle tip moves from the anchor along the same 45-degree diagonal, so its
                // length equals noWithdrawKey times the handle progress.
                this.appInOtherAdKey.set(this.anchorPoint.x + offset, this.anchorPoint.y + offset);
            }
        }
        // postInvalidate, unlike invalidate, can be called off the UI thread.
        postInvalidate();
    }

    private void drawIndicator(Canvas canvas) {
        if (this.lockScreenKey != null && this.lockScreenBarKey != null) {
            // Clearing the bitmap first is needed because it is reused across frames, and earlier
            // shapes would stay visible otherwise.
            this.lockScreenKey.eraseColor(0);
            this.accountLoginDeviceKey.setStyle(Paint.Style.FILL);
            this.accountLoginDeviceKey.setColor(NovelUtils.getColor(this.noFullVideoKey));
            // An alpha of 76 out of 255 is about 30% opacity, the same value drawReleasing starts
            // from.
            this.accountLoginDeviceKey.setAlpha(76);
            this.appInTimerAdKey.set(this.center.x - this.riskAdDayShowNumKey, this.center.y - this.riskAdDayShowNumKey, this.center.x + this.riskAdDayShowNumKey, this.center.y + this.riskAdDayShowNumKey);
            // The pie starts at the top (−90 degrees) and sweeps counterclockwise by progress ×
            // 360 degrees; the centered circle drawn next with clearPaint hollows it into a ring.
            this.lockScreenBarKey.drawArc(this.appInTimerAdKey, -90.0f, this.lastRiskConditionKeysKey * (-360.0f), true, this.accountLoginDeviceKey);
            this.lockScreenBarKey.drawCircle(this.center.x, this.center.y, this.priceContainer, this.clearPaint);
            if (this.context > 0.0f) {
                // A 0.75 px dot at the tip, drawn with the fill style before the paint is switched
                // to stroke, rounds off the end of the line.
                this.lockScreenBarKey.drawCircle(this.appInOtherAdKey.x, this.appInOtherAdKey.y, 0.75f, this.accountLoginDeviceKey);
                this.accountLoginDeviceKey.setStyle(Paint.Style.STROKE);
                this.accountLoginDeviceKey.setStrokeWidth(DisplayUtils.dpToPx(1.5f));
                this.lockScreenBarKey.drawLine(this.anchorPoint.x, this.anchorPoint.y, this.appInOtherAdKey.x, this.appInOtherAdKey.y, this.accountLoginDeviceKey);
            }
            canvas.drawBitmap(this.lockScreenKey, 0.0f, 0.0f, (Paint) null);
        }
    }

    /**
     * Switches to mode 2 and runs a 300 ms linear animator from 0 to 1, with listener objects that
     * receive this view. If a release animator already exists, cancelAnimators stops both
     * animators first.
     */
    public void startRefreshing() {
        this.noInterstitialAdKey = 2;
        if (this.appOutSceneKey != null) {
            cancelAnimators();
        }
        this.appOutSceneKey = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.appOutSceneKey.setDuration(300L);
        this.appOutSceneKey.setInterpolator(new LinearInterpolator());
        this.appOutSceneKey.addUpdateListener(new AdSessionInfo(this));
        this.appOutSceneKey.addListener(new Md5Utils(this));
        if (!this.appOutSceneKey.isRunning()) {
            this.appOutSceneKey.start();
        }
    }

    public final void drawReleasing(Canvas canvas) {
        if (this.lockScreenKey != null && this.lockScreenBarKey != null) {
            this.lockScreenKey.eraseColor(0);
            this.accountLoginDeviceKey.setStyle(Paint.Style.FILL);
            // Ring opacity rises with the flip progress t: t = 0 gives 0.3 × 255 = 76 and t = 1
            // gives 0.6 × 255 = 153.
            double fillProgress = 0.3d + (0.3d * this.appOutTimerKey);
            int ringAlpha = (int) (255.0d * fillProgress);
            this.accountLoginDeviceKey.setColor(NovelUtils.getColor(R.color.pull_loading_refresh_anim_color));
            this.accountLoginDeviceKey.setAlpha(ringAlpha);
            // Uses the full handle length, so the ring and handle look like the indicator at
            // progress 1.
            float anchorX = this.anchorPoint.x + ((float) (this.noWithdrawKey / SQRT2));
            float anchorY = anchorX;
            this.lockScreenBarKey.drawCircle(this.center.x, this.center.y, this.riskAdDayShowNumKey, this.accountLoginDeviceKey);
            this.lockScreenBarKey.drawCircle(this.center.x, this.center.y, this.riskFileNameKey, this.clearPaint);
            this.lockScreenBarKey.drawCircle(anchorX, anchorY, 0.75f, this.accountLoginDeviceKey);
            this.accountLoginDeviceKey.setStyle(Paint.Style.STROKE);
            this.accountLoginDeviceKey.setStrokeWidth(DisplayUtils.dpToPx(1.5f));
            this.lockScreenBarKey.drawLine(this.anchorPoint.x, this.anchorPoint.y, anchorX, anchorY, this.accountLoginDeviceKey);
            this.noBannerKey.reset();
            this.noInfoAdKey.save();
            this.noInfoAdKey.setLocation(0.0f, 0.0f, -100.0f);
            // The flip turns from 0 to 90 degrees about the Y axis, so at the end the ring is
            // edge-on; drawLoading starts its spin from that same 90 degrees.
            this.noInfoAdKey.rotateY(this.appOutTimerKey * 90.0f);
            this.noInfoAdKey.getMatrix(this.noBannerKey);
            this.noInfoAdKey.restore();
            // The camera rotates about the origin, so moving the bitmap center to the origin
            // before the rotation and back afterwards makes the flip pivot on the ring's center.
            this.noBannerKey.preTranslate(-this.center.x, -this.center.y);
            this.noBannerKey.postTranslate(this.center.x, this.center.y);
            canvas.drawBitmap(this.lockScreenKey, this.noBannerKey, (Paint) null);
        }
    }

    /**
     * Switches to mode 3 and runs an animator with the given duration that repeats without end (−1
     * is INFINITE, mode 1 is RESTART) until cancelAnimators stops it.
     */
    public static void startLoadingAnim(RefreshingAnimView view, long duration) {
        view.noInterstitialAdKey = 3;
        if (view.appOutSceneDialogEndAdKey != null) {
            view.cancelAnimators();
        }
        view.appOutSceneDialogEndAdKey = ValueAnimator.ofFloat(0.0f, 1.0f);
        view.appOutSceneDialogEndAdKey.setDuration(duration);
        view.appOutSceneDialogEndAdKey.setInterpolator(new LinearInterpolator());
        view.appOutSceneDialogEndAdKey.setRepeatCount(-1);
        view.appOutSceneDialogEndAdKey.setRepeatMode(1);
        view.appOutSceneDialogEndAdKey.addUpdateListener(new ButtonClickStat(view));
        if (view.appOutTimerAdKey > 0) {
            view.appOutSceneDialogEndAdKey.addListener(new SpinRepeatListener(view));
        }
        if (!view.appOutSceneDialogEndAdKey.isRunning()) {
            view.appOutSceneDialogEndAdKey.start();
        }
    }

    public static void updateReleaseProgress(RefreshingAnimView view, float progress) {
        view.appOutTimerKey = progress;
        view.postInvalidate();
    }

    /**
     * For example, 0.1 maps to 0.25 and 0.6 maps to 0.75, so the first fifth of each cycle turns
     * faster than the rest.
     */
    public static void updateLoadingProgress(RefreshingAnimView view, float progress) {
        // The first 20% of the cycle covers the first half turn, the rest covers the second half.
        view.appOutOtherAdKey = progress < 0.2f ? progress / 0.2f * 0.5f : (progress - 0.2f) / 0.8f * 0.5f + 0.5f;
        view.postInvalidate();
    }

    public static int getFrameCount(RefreshingAnimView view) {
        return view.frameCount;
    }

    // Intentionally does nothing.
    public static void notifyCallback(RefreshingAnimView view) {
    }

    /**
     * Post-increment: a first call returns 1 and leaves the count at 2.
     */
    public static int incrementFrameCount(RefreshingAnimView view) {
        return view.frameCount++;
    }

    public static int getMaxLoadingCount(RefreshingAnimView view) {
        return view.appOutTimerAdKey;
    }

    public void setMaxLoadingCount(int count) {
        this.appOutTimerAdKey = count;
    }

    public final void drawLoading(Canvas canvas) {
        if (this.lockScreenKey != null && this.lockScreenBarKey != null) {
            this.lockScreenKey.eraseColor(0);
            this.accountLoginDeviceKey.setStyle(Paint.Style.FILL);
            // The distance from mid-cycle sets the opacity: a = 0 or 1 gives 76 (30%), and a = 0.5
            // gives 153 (60%). Night mode uses a range from 10% to 30% instead, which is 25 to 76.
            double alphaX = Math.abs(this.appOutOtherAdKey - 0.5d) * 2.0d;
            double alphaX2 = 0.3d + ((1.0d - alphaX) * 0.3d);
            int ringAlpha = (int) (255.0d * alphaX2);
            if (NightModeHelper.isNightMode()) {
                double alphaX3 = Math.abs(this.appOutOtherAdKey - 0.5d) * 2.0d;
                double alphaX4 = 0.1d + ((1.0d - alphaX3) * 0.2d);
                ringAlpha = (int) (255.0d * alphaX4);
            }
            this.accountLoginDeviceKey.setColor(NovelUtils.getColor(R.color.pull_loading_refresh_anim_color));
            this.accountLoginDeviceKey.setAlpha(ringAlpha);
            // Loading draws a solid disc with no hole or handle, so the Y rotation reads as a
            // spinning coin.
            this.lockScreenBarKey.drawCircle(this.center.x, this.center.y, this.circleRadius, this.accountLoginDeviceKey);
            this.noBannerKey.reset();
            this.noInfoAdKey.save();
            this.noInfoAdKey.setLocation(0.0f, 0.0f, -100.0f);
            // Adding 90 degrees continues from the edge-on angle where the release flip ended; a
            // full cycle turns one whole revolution.
            this.noInfoAdKey.rotateY((this.appOutOtherAdKey * 360.0f) + 90.0f);
            this.noInfoAdKey.getMatrix(this.noBannerKey);
            this.noInfoAdKey.restore();
            this.noBannerKey.preTranslate(-this.center.x, -this.center.y);
            this.noBannerKey.postTranslate(this.center.x, this.center.y);
            canvas.drawBitmap(this.lockScreenKey, this.noBannerKey, (Paint) null);
        }
    }

    /**
     * Setting the repeat count to 0 and removing every listener before end() means the final frame
     * and end events reach no listener, so an ending animator cannot start another phase. Both
     * animators are stopped whichever one exists.
     */
    public final void cancelAnimators() {
        if (this.appOutSceneKey != null) {
            this.appOutSceneKey.setRepeatCount(0);
            this.appOutSceneKey.removeAllUpdateListeners();
            this.appOutSceneKey.removeAllListeners();
            this.appOutSceneKey.end();
            this.appOutSceneKey.cancel();
        }
        if (this.appOutSceneDialogEndAdKey != null) {
            this.appOutSceneDialogEndAdKey.setRepeatCount(0);
            this.appOutSceneDialogEndAdKey.removeAllUpdateListeners();
            this.appOutSceneDialogEndAdKey.removeAllListeners();
            this.appOutSceneDialogEndAdKey.end();
            this.appOutSceneDialogEndAdKey.cancel();
        }
    }

    /**
     * Stops both animators, returns to indicator mode and sets the frame count back to 1, then
     * requests a redraw.
     */
    public void reset() {
        cancelAnimators();
        clearAnimation();
        this.listContainer = 0.0f;
        this.frameCount = 1;
        this.noInterstitialAdKey = 1;
        postInvalidate();
    }

    /**
     * Also changes the paint at once, but the next drawIndicator call resolves the stored id
     * again, while the release and loading modes always use the default color resource.
     */
    public void setRingColor(int colorId) {
        this.noFullVideoKey = colorId;
        this.accountLoginDeviceKey.setColor(NovelUtils.getColor(colorId));
    }

    public interface AdSetupParams {
    }
}
