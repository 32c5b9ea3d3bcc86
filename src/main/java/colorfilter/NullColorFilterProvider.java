/*
 * A Lottie value callback that answers every frame with a null ColorFilter, whatever frame info it
 * receives.
 */
package colorfilter;

import android.graphics.ColorFilter;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.airbnb.lottie.value.LottieFrameInfo;

public final class NullColorFilterProvider implements SimpleLottieValueCallback<ColorFilter> {

    @Override
    public ColorFilter getValue(final LottieFrameInfo<ColorFilter> displayUtils) {
            return null;
    }
}
