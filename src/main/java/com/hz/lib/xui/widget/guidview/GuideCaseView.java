package com.hz.lib.xui.widget.guidview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A guide shown over the whole activity: the screen is dimmed, an area (a rectangle given by its
 * centre and size, or a circle) is outlined, and a picture may be placed above it. A tap anywhere
 * hides the guide: the exit animation runs when there is one (the caller removes the view when it
 * ends), otherwise the view is removed at once. Built with {@link Builder}; the member names are
 * the ones its callers use.
 */
@SuppressLint("ViewConstructor")
public class GuideCaseView extends FrameLayout {

    private static final int DIM_COLOR = 0xB3000000;

    private final Activity activity;
    private final Builder builder;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focusRect = new RectF();

    private GuideCaseView(Activity activity, Builder builder) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
        setWillNotDraw(false);
        setFitsSystemWindows(builder.fitSystemWindows);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(builder.borderColor);
        borderPaint.setStrokeWidth(builder.borderSize * getResources().getDisplayMetrics().density);
        float halfWidth = builder.focusWidth * (float) builder.sizeFactor / 2f;
        float halfHeight = builder.focusHeight * (float) builder.sizeFactor / 2f;
        focusRect.set(builder.focusX - halfWidth, builder.focusY - halfHeight,
                builder.focusX + halfWidth, builder.focusY + halfHeight);
        if (builder.pictureRes != 0) {
            ImageView picture = new ImageView(activity);
            picture.setImageResource(builder.pictureRes);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = builder.pictureY;
            int pictureWidth = picture.getDrawable() == null ? 0 : picture.getDrawable().getIntrinsicWidth();
            lp.leftMargin = Math.max(0, builder.focusX - pictureWidth / 2);
            addView(picture, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(DIM_COLOR);
        if (builder.shape == FocusShape.CIRCLE) {
            float radius = Math.max(focusRect.width(), focusRect.height()) / 2f;
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, borderPaint);
        } else {
            float corner = 8 * getResources().getDisplayMetrics().density;
            canvas.drawRoundRect(focusRect, corner, corner, borderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && builder.closeOnTouch) {
            hide();
        }
        return true;
    }

    /**
     * Shows the guide over the activity's content, with the enter animation when there is one.
     */
    public void show() {
        if (getParent() != null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.enterAnimation != null) {
            startAnimation(builder.enterAnimation);
        }
    }

    /**
     * Removes the guide from the screen.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void hide() {
        if (builder.exitAnimation != null) {
            startAnimation(builder.exitAnimation);
        } else {
            dismiss();
        }
    }

    /**
     * Collects the guide's settings.
     */
    public static class Builder {
        private final Activity activity;
        private int focusX;
        private int focusY;
        private int focusWidth;
        private int focusHeight;
        private int pictureRes;
        private int pictureY;
        private int borderSize;
        private double sizeFactor = 1d;
        private FocusShape shape = FocusShape.CIRCLE;
        private int borderColor = Color.WHITE;
        private boolean closeOnTouch;
        private boolean fitSystemWindows;
        private Animation enterAnimation;
        private Animation exitAnimation;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The area to highlight: its centre (x, y) on screen and its size.
         */
        public Builder focusRectAtPosition(int x, int y, int width, int height) {
            this.focusX = x;
            this.focusY = y;
            this.focusWidth = width;
            this.focusHeight = height;
            return this;
        }

        /**
         * Picture shown above the highlighted area.
         */
        public Builder picture(int drawableRes) {
            this.pictureRes = drawableRes;
            return this;
        }

        /**
         * Width of the outline, in dp.
         */
        public Builder focusBorderSize(int size) {
            this.borderSize = size;
            return this;
        }

        /**
         * Top of the picture on screen.
         */
        public Builder pictureTop(int y) {
            this.pictureY = y;
            return this;
        }

        /**
         * Factor the highlighted area is scaled by around its centre.
         */
        public Builder focusRectSizeFactor(double factor) {
            this.sizeFactor = factor;
            return this;
        }

        /**
         * Shape of the outline.
         */
        public Builder focusShape(FocusShape shape) {
            this.shape = shape;
            return this;
        }

        /**
         * Colour of the outline.
         */
        public Builder focusBorderColor(int color) {
            this.borderColor = color;
            return this;
        }

        /**
         * A tap anywhere hides the guide.
         */
        public Builder closeOnTouch() {
            this.closeOnTouch = true;
            return this;
        }

        /**
         * Keeps the guide clear of the system bars.
         */
        public Builder fitSystemWindows() {
            this.fitSystemWindows = true;
            return this;
        }

        /**
         * Animation run when the guide is shown.
         */
        public Builder enterAnimation(Animation animation) {
            this.enterAnimation = animation;
            return this;
        }

        /**
         * Animation run when the guide is tapped away.
         */
        public Builder exitAnimation(Animation animation) {
            this.exitAnimation = animation;
            return this;
        }

        /**
         * The guide with these settings, not shown yet.
         */
        public GuideCaseView build() {
            return new GuideCaseView(activity, this);
        }
    }
}
