package ad.inner.large;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

/**
 * Passes sign show and hide events to the owner's binder, and skips them when there is none.
 */
public class InnerSignCallback implements NovelAdInnerSignView.SignListener {

    public final AdViewHost owner;

    public InnerSignCallback(AdViewHost owner) {
        this.owner = owner;
    }

    @Override
    public void onSignShow() {
        if (AdViewHost.getBinder(owner) != null) {
            AdViewHost.getBinder(owner).getLayoutId();
        }
    }

    @Override
    public void onSignHide() {
        // Hiding the sign refreshes the binder.
        if (AdViewHost.getBinder(owner) != null) {
            AdViewHost.getBinder(owner).refresh();
        }
    }
}
