/*
 * Relays sign-view show and hide events to the owning small view: showing triggers the ad model's
 * hot-area click handling, hiding refreshes the owner, and each acts only while getAdModel(owner)
 * is non-null.
 */
package ad.inner.large;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

public class InnerSignCallback implements NovelAdInnerSignView.SignListener {

    public final NovelAdInnerSmallView owner;

    public InnerSignCallback(NovelAdInnerSmallView owner) {
        this.owner = owner;
    }

    @Override
    public void onSignShow() {
        if (NovelAdInnerSmallView.getAdModel(owner) != null) {
            NovelAdInnerSmallView.getAdModel(owner).handleHotAreaClick();
        }
    }

    @Override
    public void onSignHide() {
        if (NovelAdInnerSmallView.getAdModel(owner) != null) {
            owner.refreshView();
        }
    }
}
