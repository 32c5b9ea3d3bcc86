/*
 * Coordinates shifting of the chapter ad through static state shared by every caller, with no
 * synchronization. A call to updateShift that finds shifting set clears it and moves shiftSteps up
 * or down; a call that finds it clear may set it again, so shifting alternates between calls. When
 * shiftSteps lands on a nonzero multiple of frameInterval, the ad is reset and its position
 * realigned to the controller's threshold. guardTouch blocks touches on a view for 3.5 seconds,
 * and shouldShift reports whether the current step is a shift point.
 */
package app.ads.chapter;

import android.view.View;

import java.lang.ref.WeakReference;

import app.reader.menu.ReaderHelper;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;
import app.reader.view.ShiftPageViewController;
import app.core.SdkRuntime;

public abstract class AdShiftController {
   /**
    * Set by one updateShift call and cleared by the next; shouldShift reads it.
    */
   public static boolean shifting = false;
   public static boolean touchEnabled = true;
   /**
    * Net count of completed shifts, plus one for each requested shift and minus one otherwise; it
    * is compared against multiples of frameInterval.
    */
   public static int shiftSteps = 0;
   public static boolean shiftRequested = false;
   public static boolean touchPending = false;
   /**
    * Every frameInterval-th step is a shift point; a value of zero or less turns off updateShift,
    * guardTouch and shouldShift entirely.
    */
   public static int frameInterval = 5;
   public static boolean pending = false;


    public static void updateShift(boolean requested) {
        boolean ready = true;
        if(frameInterval > 0) {
            shiftRequested = requested;
            boolean canShift;
            if(frameInterval > 0) {
                ReaderPage page = ReaderHelper.getCurrentPageInfo();
                if(page != null) {
                    // A requested shift depends on the page allowing ads; an unrequested one needs
                    // the page layout ready, not hidden and in state 0.
                    if(requested) {
                        canShift = page.canShowAd();
                    } else if(page.layoutState != null && page.layoutState.isReady() && !page.layoutState.isHidden() && page.layoutState.getState() == 0) {
                        canShift = ready;
                    } else {
                        canShift = false;
                    }
                } else {
                    canShift = false;
                }
            } else {
                canShift = false;
            }

            // Example with frameInterval 5: shiftSteps 9, requested true, shifting set, so this
            // call clears shifting and makes shiftSteps 10; a following call with canShift true
            // sets shifting and, since 10 % 5 == 0, realigns the ad.
            if(shifting) {
                shifting = false;
                if(requested) {
                    ++shiftSteps;
                } else {
                    --shiftSteps;
                }
            } else {
                shifting = canShift;
                boolean adVisible;
                // Used only in the non-shift branch below, where a reset also needs the chapter ad
                // layout on screen.
                if(CanvasAdController.getInstance() != null && CanvasAdController.getInstance().adLayout != null && ReaderHelper.getFBReader() != null && ReaderHelper.getFBReader().getChapterAdLayout() != null && ReaderHelper.getFBReader().getChapterAdLayout().getVisibility() == View.VISIBLE) {
                    adVisible = true;
                } else {
                    adVisible = false;
                }

                if(canShift) {
                    // Zero is excluded so the starting count is not treated as a shift point.
                    if(shiftSteps != 0 && shiftSteps % frameInterval == 0) {
                        long elapsed = CanvasAdController.getInstance().getElapsed();
                        int threshold = CanvasAdController.getInstance().getEffectiveThreshold();
                        if(threshold > 0) {
                            CanvasAdController controller = CanvasAdController.getInstance();
                            // When isPreAd is true the reset is skipped, but the realignment below
                            // still runs.
                            if(!controller.isPreAd()) {
                                controller.resetAd(true);
                            }

                            // Advances by the distance to the next threshold multiple: threshold
                            // 10 and elapsed 23 give remainder 3, so advancePosition runs 7 times;
                            // elapsed 30 gives remainder 0 and no advance.
                            long span = (long)threshold;
                            long remainder = elapsed % span;
                            if(remainder != 0L) {
                                span = Math.abs(span - remainder);

                                // advance until the position lines up with the threshold again
                                for(int i = 0; (long)i < span; ++i) {
                                    CanvasAdController.getInstance().advancePosition(true);
                                }

                            }
                        }
                    }
                } else {
                    boolean canShow;
                    if(frameInterval <= 0 || frameInterval <= 0) {
                        canShow = false;
                    } else {
                        AdConfig2 config = ReaderHelper.getCurrentReaderView();
                        if(config != null) {
                            ReaderPage currentPage = config.getCurrentPage();
                            if(currentPage != null) {
                                canShow = currentPage.canShowAd();
                            } else {
                                canShow = false;
                            }
                        } else {
                            canShow = false;
                        }
                    }

                    // Without a shift, the ad is still reset on a shift point when the page allows
                    // ads and the chapter ad layout is visible.
                    if(canShow && shiftSteps != 0 && shiftSteps % frameInterval == 0 && adVisible) {
                        CanvasAdController controller = CanvasAdController.getInstance();
                        if(!controller.isPreAd()) {
                            controller.resetAd(true);
                        }
                    }
                }
            }
        }

    }

   public static void guardTouch(View view) {
      if(frameInterval > 0) {
         // Acts only when ads are enabled in the page view controller or the last updateShift call
         // was a requested one.
         if(view != null && (ShiftPageViewController.isAdEnabled() || shiftRequested)) {
            // swallow touches on the view for a while
            touchEnabled = false;
            view.setOnTouchListener(new ConsumeTouchListener());
            // The weak reference lets the view be collected before the delayed reset runs; the
            // reset then only restores the flags.
            WeakReference viewRef = new WeakReference(view);
            TouchListenerReset reset = new TouchListenerReset(viewRef);
            SdkRuntime.getHandler().postDelayed(reset, 3500);
         }

      }
   }

    /**
     * Returns true only when frameInterval and the controller's threshold are positive and the
     * current step is a shift point.
     */
    public static boolean shouldShift(int count) {
        boolean result = false;
        if(frameInterval <= 0) {
            return false;
        } else if(CanvasAdController.getInstance().getEffectiveThreshold() <= 0) {
            return false;
        } else if(ShiftPageViewController.isAdEnabled()) {
            boolean flag = result;
            if(count != 0) {
                flag = result;
                if(count % frameInterval == 0) {
                    flag = true;
                }
            }
            return flag;
        } else {
            // Otherwise shiftSteps must be a nonzero multiple of frameInterval and a shift must be
            // in progress.
            boolean onInterval;
            if(shiftSteps != 0 && shiftSteps % frameInterval == 0) {
                onInterval = true;
            } else {
                onInterval = false;
            }
            boolean flag = result;
            if(shifting) {
                flag = result;
                if(onInterval) {
                    flag = true;
                }
            }
            return flag;
        }

    }
}
