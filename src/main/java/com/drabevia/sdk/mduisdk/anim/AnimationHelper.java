/*
 * Runs small view animations through Android property animators and one shared static Handler. It
 * counts a TextView up to a number, slides a ProgressBar, scales a panel in and out from near its
 * top-right corner, and plays a timed six-image entrance sequence. The constructor creates that
 * Handler, so an instance must exist before any method that posts delayed work. makeDraggable
 * installs a touch listener whose tap path calls showAndFadeLater, which then drives
 * animateScaleAlpha and fadeAlpha. playEntranceAnimation stores the first screen positions it
 * measures in instance fields and reuses them on later runs.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.drabevia.sdk.mduisdk.api.AppUtils2;
import com.drabevia.sdk.mduisdk.api.DeviceInfo2;

public class AnimationHelper {

    /**
     * Used only by makeDraggable, to read the screen size.
     */
    private Context context;

    /**
     * Static, so each constructor call replaces it for every instance; callbacks posted through an
     * earlier Handler stay on that one, and removeCallbacks on the new one will not find them.
     */
    static Handler handler;

    public AnimationHelper(Context context) {
        // Handler() binds to the Looper of the thread that builds this object, and every delayed
        // step below runs on that thread.
        handler = new Handler();
        this.context = context;
    }

    /**
     * Animates whole numbers from the truncated start to the truncated end over 800 ms, and adds
     * end's fractional part to each frame. Example: start 3.0 and end 7.5 give ofInt(3, 7), so the
     * frames read 3.5, 4.5 and on up to 7.5; end 7.0 passes the check and shows 3 to 7. A negative
     * end has a negative remainder, which also passes the check, so its fraction is dropped.
     */
    private void animateCountText(final TextView textView, float start, final float end) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt((int) start, (int) end).setDuration(800);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((end % 1.0f < 0.001)) {
                    textView.setText(String.valueOf((int) animation.getAnimatedValue()));
                } else {
                    textView.setText(String.valueOf((int) animation.getAnimatedValue() + end % 1.0f));
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Sets every whole progress value between start and end over 500 ms.
     */
    private void animateProgress(final ProgressBar progressBar, int start, int end) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Screen positions are measured once, on the first playEntranceAnimation run, and kept for
     * later runs.
     */
    int[] viewLocation;
    /**
     * The names do not match the views: fourthImageLocation holds thirdImageView's position,
     * priceLocation holds fourthImageView's, and textLocation holds fifthImageView's.
     */
    int[] secondImageLocation, fourthImageLocation, priceLocation, textLocation, sixthImageLocation;
    /**
     * These are the latest delayed steps of showAndFadeLater, kept so that a new call can cancel
     * them.
     */
    private Runnable pendingHide, pendingFade;

    /**
     * Scales view in and makes view1 opaque, then after duration ms scales view out, and 3000 ms
     * after that fades view1 to 0.7. Example: with duration 2000 the hide starts at 2 s and the
     * dimming at 5 s, and each takes 500 ms.
     */
    public void showAndFadeLater(final View view, final View view1, int duration) {
        // Cancelling both steps restarts the timeline, so a second tap keeps the panel open for a
        // full duration again.
        if (pendingHide != null) handler.removeCallbacks(pendingHide);
        if (pendingFade != null) handler.removeCallbacks(pendingFade);
        animateScaleAlpha(view, true);
        // Undoes any earlier dimming right away, without animating.
        view1.setAlpha(1f);
        handler.postDelayed(pendingHide = new Runnable() {
            @Override
            public void run() {
                animateScaleAlpha(view, false);
                handler.postDelayed(pendingFade = new Runnable() {
                    @Override
                    public void run() {
                        fadeAlpha(view1, 1f, 0.7f);
                    }
                }, 3000);
            }
        }, duration);
    }

    /**
     * The animator sets start on its first frame, whatever the view's alpha was before.
     */
    public void fadeAlpha(View view, float start, float end) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{start, end});
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Hides the view at once while leaving it VISIBLE. Alpha is set to zero and the scale drops to
     * 0 in 1 ms around the same pivot that animateScaleAlpha uses, so a later scale-in grows from
     * that point. Before layout getWidth() is 0, which puts the pivot at -80.
     */
    public void collapseView(View view) {
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0});
        view.setPivotX(view.getWidth() - 80);
        view.setPivotY(0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(1);
        animatorSet.start();
    }

    /**
     * Starts from the bar's current progress, so each call continues from wherever the bar stands.
     */
    public void animateProgressTo(ProgressBar progressBar, int to) {
        animateProgress(progressBar, progressBar.getProgress(), to);
    }

    /**
     * When b is true, scales both axes from 0 to 1 and alpha from 0.3 to 1 over 500 ms; when
     * false, it runs the reverse. The requested state is stored as the view's tag. The pivot sits
     * 80 px left of the right edge, at the top.
     */
    public void animateScaleAlpha(View view, boolean b) {
        view.setTag(b);
        ObjectAnimator objectAnimator1 = null;
        ObjectAnimator objectAnimator2 = null;
        ObjectAnimator objectAnimator3 = null;

        if (b) {
            objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0f, 1f});
            view.setPivotX(view.getWidth() - 80);
            view.setPivotY(0);
            objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0f, 1f});
            objectAnimator3 = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.3f, 1f});
        } else {
            objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0f});
            view.setPivotX(view.getWidth() - 80);
            view.setPivotY(0);
            objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0f});
            objectAnimator3 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1f, 0.3f});
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Lets the layout be dragged up and down only, and treats a short touch as a tap. Because the
     * listener always returns true, it consumes every event, and the layout's own click handling
     * never receives them.
     */
    public void makeDraggable(final RelativeLayout relativeLayout, final LinearLayout riskLayout) {
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            int lastY;
            int downX;
            int downY;
            // The screen size is read once, when the listener is made; the bottom limit sits 100
            // px above the screen height.
            final int screenWidth = DeviceInfo2.getScreenWidth(context);
            final int maxBottom = DeviceInfo2.getScreenHeight(context) - 100;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // lastY changes on each move, while downX and downY keep the press point
                        // for the tap test.
                        lastY = (int) event.getRawY();
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dy is positive when the finger moves up. Example: lastY 500 and rawY 480
                        // give dy 20, so a top of 300 becomes 280.
                        int dy = lastY - ((int) event.getRawY());

                        int left = v.getLeft();
                        int top = v.getTop();
                        int right = v.getRight();
                        int bottom = v.getBottom();
                        // The horizontal offset is zero, so only the clamps below can change left
                        // and right.
                        left += 0;
                        top -= dy;
                        right += 0;
                        bottom -= dy;
                        // Each clamp pins one edge and rebuilds the opposite edge from the view's
                        // size, so the size stays the same. Example: with maxBottom 1820 and
                        // height 200, a bottom of 1900 becomes 1820 and the top becomes 1620.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > maxBottom) {
                            bottom = maxBottom;
                            top = bottom - v.getHeight();
                        }

                        // layout() places the view directly without touching its layout params, so
                        // a later layout pass by the parent can move it back.
                        v.layout(left, top, right, bottom);

                        // Keeps dy as the step since the previous event rather than since the
                        // press.
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 10 px of the press point on both axes counts as a tap;
                        // a larger movement was a drag and does nothing.
                        if ((Math.abs(event.getRawX() - downX) > 10) || (Math.abs(event.getRawY() - downY) > 10)) {
                        } else  {
                            // When AppUtils2.isDeveloperMode() reports true, the tap is ignored
                            // and riskLayout stays as it is.
                            if(AppUtils2.isDeveloperMode()) { break; }
                            showAndFadeLater(riskLayout, relativeLayout, 2000);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 图片依次淡入, 移向锚点视图后淡出并复位.
     *
     */
    public void playEntranceAnimation(final ImageView firstImageView, final ImageView secondImageView, final ImageView thirdImageView, final ImageView fourthImageView, final ImageView fifthImageView, final ImageView sixthImageView, final View anchorView) {

        // Only this image is made visible here; the others need to be visible already for their
        // fades to show.
        firstImageView.setVisibility(View.VISIBLE);

        ObjectAnimator firstImageAlpha = ObjectAnimator.ofFloat(firstImageView, "alpha", new float[]{0, 1});
        firstImageAlpha.setDuration(200);
        firstImageAlpha.start();
        ObjectAnimator forthImageAlpha = ObjectAnimator.ofFloat(fourthImageView, "alpha", new float[]{0, 1});
        forthImageAlpha.setDuration(200);
        forthImageAlpha.start();
        ObjectAnimator image6Alpha = ObjectAnimator.ofFloat(sixthImageView, "alpha", new float[]{0, 1});
        image6Alpha.setDuration(300);
        image6Alpha.start();

        // At 200 ms the other three images fade in, so all six are opaque by about 400 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator secondImageAlpha = ObjectAnimator.ofFloat(secondImageView, "alpha", new float[]{0, 1});
                secondImageAlpha.setDuration(200);
                secondImageAlpha.start();

                ObjectAnimator textImageAlpha = ObjectAnimator.ofFloat(fifthImageView, "alpha", new float[]{0, 1});
                textImageAlpha.setDuration(200);
                textImageAlpha.start();
                ObjectAnimator thirdImageAlpha = ObjectAnimator.ofFloat(thirdImageView, "alpha", new float[]{0, 1});
                thirdImageAlpha.setDuration(200);
                thirdImageAlpha.start();
            }
        }, 200);

        // Runs at 500 ms, and every step posted inside it counts from that point: moves start at
        // 700 and 800 ms, the fade-out at 1300 ms and the reset at 1600 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The anchor is measured again on each run, and each offset is the anchor's y
                // minus the image's cached y. Example: an anchor at y 300 and an image at y 900
                // give a translationY of -600, which lifts the image onto the anchor.
                final int[] location = new int[2];
                anchorView.getLocationOnScreen(location);

                // Measuring only while the field is null avoids reading images that are still
                // translated if a second call comes before the reset.
                if(null == viewLocation){
                    viewLocation = new int[2];
                    firstImageView.getLocationOnScreen(viewLocation);
                }
                if(null == secondImageLocation){
                    secondImageLocation = new int[2];
                    secondImageView.getLocationOnScreen(secondImageLocation);
                }

                if(null == fourthImageLocation){
                    fourthImageLocation = new int[2];
                    thirdImageView.getLocationOnScreen(fourthImageLocation);
                }

                if(null == priceLocation){
                    priceLocation = new int[2];
                    fourthImageView.getLocationOnScreen(priceLocation);
                }

                if(null == textLocation){
                    textLocation = new int[2];
                    fifthImageView.getLocationOnScreen(textLocation);
                }

                if(null == sixthImageLocation){
                    sixthImageLocation = new int[2];
                    sixthImageView.getLocationOnScreen(sixthImageLocation);
                }

                /* 先做第一层移动 */
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // ViewPropertyAnimator starts by itself on the next frame; these moves
                        // take 500 or 400 ms, so the images arrive at different times.
                        firstImageView.animate().translationY(location[1] - viewLocation[1]).setDuration(500);
                        thirdImageView.animate().translationY(location[1] - fourthImageLocation[1]).setDuration(500);
                        sixthImageView.animate().translationY(location[1] - sixthImageLocation[1]).setDuration(400);
                    }
                }, 200);

                /* 后做第二层移动 */
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In the second wave, fourthImageView arrives at 1100 ms and
                        // secondImageView at 1400 ms, which overlaps the fade-out that starts at
                        // 1300 ms.
                        secondImageView.animate().translationY(location[1] - secondImageLocation[1]).setDuration(600);
                        fourthImageView.animate().translationY(location[1] - priceLocation[1]).setDuration(300);
                        fifthImageView.animate().translationY(location[1] - textLocation[1]).setDuration(400);
                    }
                }, 300);

                /* 全部透明 */
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Every image fades to 0 but keeps its visibility setting, so each one
                        // stays in the layout.
                        ObjectAnimator firstImageAlpha2 = ObjectAnimator.ofFloat(firstImageView, "alpha", new float[]{1, 0});
                        firstImageAlpha2.setDuration(200);
                        firstImageAlpha2.start();
                        ObjectAnimator forthImageAlpha2 = ObjectAnimator.ofFloat(fourthImageView, "alpha", new float[]{1, 0});
                        forthImageAlpha2.setDuration(200);
                        forthImageAlpha2.start();
                        ObjectAnimator secondImageAlpha2 = ObjectAnimator.ofFloat(secondImageView, "alpha", new float[]{1, 0});
                        secondImageAlpha2.setDuration(200);
                        secondImageAlpha2.start();
                        ObjectAnimator textImageAlpha2 = ObjectAnimator.ofFloat(fifthImageView, "alpha", new float[]{1, 0});
                        textImageAlpha2.setDuration(200);
                        textImageAlpha2.start();
                        ObjectAnimator thirdImageAlpha2 = ObjectAnimator.ofFloat(thirdImageView, "alpha", new float[]{1, 0});
                        thirdImageAlpha2.setDuration(200);
                        thirdImageAlpha2.start();
                        ObjectAnimator sixthImageAlpha2 = ObjectAnimator.ofFloat(sixthImageView, "alpha", new float[]{1, 0});
                        sixthImageAlpha2.setDuration(200);
                        sixthImageAlpha2.start();


                        /* 位置复位 */
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The reset comes 100 ms after the 200 ms fades end, so the images
                                // jump back while transparent.
                                firstImageView.animate().translationY(0).setDuration(1);
                                secondImageView.animate().translationY(0).setDuration(1);
                                thirdImageView.animate().translationY(0).setDuration(1);
                                fourthImageView.animate().translationY(0).setDuration(1);
                                fifthImageView.animate().translationY(0).setDuration(1);
                                sixthImageView.animate().translationY(0).setDuration(1);
                            }
                        }, 300);

                    }
                }, 800);

            }
        }, 500);
    }

    /**
     * The current text is parsed as the start value, so it must be a plain number or Float.valueOf
     * throws NumberFormatException. Text such as 7.5 left by an earlier run parses back fine.
     */
    public void countTextTo(TextView textView, float to) {
        float from = Float.valueOf(textView.getText().toString());
        animateCountText(textView, from, to);
    }

}
