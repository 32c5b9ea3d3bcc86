package app.core.view.slide;

import android.view.MotionEvent;

/**
 * Hook that setTouchInterceptor hands to the sliding panel layout.
 */
public interface TouchInterceptor {
    /**
     * on touch intercept
     * @param ev motion event
     */
    boolean onTouchIntercept(MotionEvent ev);

}
