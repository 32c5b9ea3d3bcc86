/*
 * Builds an ad view from the novel_view_ad_inner_compose layout, using the context from
 * NovelSkinUtils and no attributes. It holds two container layouts that are looked up after
 * inflation. Starting resumes the child animations in both containers and stopping pauses them;
 * the other lifecycle hooks do nothing.
 */
package ad.inner.large;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

@SuppressLint("ViewConstructor")
public class AdInnerComposeView extends AdViewBase {
    public RelativeLayout containerOne;
    public RelativeLayout containerTwo;

    public AdInnerComposeView(boolean netSuccess) {
        super(NovelSkinUtils.getContext(), null, netSuccess);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        // findViewById returns null if the id is not in the inflated layout, so onStart and onStop
        // check each container before using it.
        containerOne = (RelativeLayout) findViewById(R.id.ad_view_container_1);
        containerTwo = (RelativeLayout) findViewById(R.id.ad_view_container_2);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_compose;
    }

    @Override
    public void onStart() {
        // Each container is checked on its own, so a missing first container does not keep the
        // second from resuming.
        if (containerOne != null)
            AdHelper.resumeChildAnimation(containerOne);
        if (containerTwo != null)
            AdHelper.resumeChildAnimation(containerTwo);
    }

    @Override
    public void onStop() {
        if (containerOne != null)
            AdHelper.pauseChildAnimation(containerOne);
        if (containerTwo != null)
            AdHelper.pauseChildAnimation(containerTwo);
    }
}
