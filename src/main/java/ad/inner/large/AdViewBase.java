/*
 * Base for these ad views: it adds start and stop hooks to BannerView, plus a started flag, a
 * pending Runnable and a Handler that subclasses use to schedule delayed work.
 */
package ad.inner.large;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import ad.video.jili.widget.button.BannerView;

public abstract class AdViewBase extends BannerView {
    public boolean started;
    public Runnable refreshTask;
    public Handler handler;

    public AdViewBase(Context context, AttributeSet attrs, boolean netSuccess) {
        super(context, attrs, netSuccess);
    }

    public abstract void onStart();
    public abstract void onStop();
}
