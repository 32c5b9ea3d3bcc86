/*
 * A Lottie value callback that hands out one fixed ColorFilter, the one given at construction, for
 * every frame, ignoring the frame info it receives.
 */
package colorfilter;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.airbnb.lottie.value.LottieFrameInfo;

public final class ColorFilterProvider implements SimpleLottieValueCallback<ColorFilter> {

    public final ColorFilter colorFilter;

    public ColorFilterProvider(final ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> displayUtils) {
        return this.colorFilter;
    }
}
