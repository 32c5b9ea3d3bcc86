/*
 * Small inner ad view that inflates a layout with title, image and sign views, loads one image URL
 * and routes clicks and start/stop events to the ad model held in accountLoginDeviceKey. initViews
 * looks up the children, and initListeners registers this view as click handler for itself, the
 * title and the image. onClick then dispatches by which view was clicked, while onStart and onStop
 * toggle the inherited started flag.
 */
package ad.inner.large;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.banner.view.NovelImageLoader;
import app.ad.reward.task.player.jili.request.AdModel;
import ad.reader.NovelReaderShellManager;
import app.novel.jsbridge.NovelSkinUtils;

/**
 * Inner ad view – small layout (title, image and sign).
 */
@SuppressLint("ViewConstructor")
public class NovelAdInnerSmallView extends AdViewBase {

    public NovelAdInnerTitleView riskFileNameKey;
    public NovelContainerImageView imageView;
    public NovelAdInnerSignView signView;
    /**
     * Ad model that receives show, stop and click reports; every use checks it for null, so the
     * view still works without one.
     */
    public AdModel accountLoginDeviceKey;

    public String imageUrl;

    public NovelAdInnerSmallView(boolean isFullScreen) {
        super(NovelSkinUtils.getContext(), null, isFullScreen);
    }

    public static AdModel getAdModel(NovelAdInnerSmallView view) {
        return view.accountLoginDeviceKey;
    }

    // The small layout always reports true here.
    @Override
    public boolean needsBinding() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // No custom attributes
    }

    @Override
    public void initViews() {
        // findViewById returns null when the inflated layout lacks an id, which is why
        // refreshView, initListeners and onClick guard these fields.
        riskFileNameKey = findViewById(R.id.inner_ad_title);
        imageView = findViewById(R.id.inner_ad_image);
        signView = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void initData() {
        // No extra init
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_small;
    }

    @Override
    public void refreshView() {
        NovelReaderShellManager.isNightMode();
        if (imageView != null) {
            // The image loads only if the layout contains the image view. The third argument is
            // the negation of withClose.
            NovelImageLoader.loadImage(imageView, imageUrl, !withClose);
        }
    }

    @Override
    public void initListeners() {
        setOnClickListener(this);
        if (riskFileNameKey != null) {
            riskFileNameKey.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        // The reportShow call below sits outside this guard, so every onStart call reports a show,
        // even when the view was already started.
        if (!started) {
            started = true;
        }
        if (accountLoginDeviceKey != null) {
            accountLoginDeviceKey.reportShow();
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag lets the next onStart take the not-started path again; the model then
        // gets reportTitleClick.
        started = false;
        if (accountLoginDeviceKey != null) {
            accountLoginDeviceKey.reportTitleClick();
        }
    }

    @Override
    public void onClick(View view) {
        // Matches by identity: the title goes to handleTitleClick, the image to handleImageClick,
        // and any other view, including this root view, to handleHotAreaClick.
        if (view == riskFileNameKey) {
            if (accountLoginDeviceKey != null) {
                accountLoginDeviceKey.handleTitleClick();
            }
        } else if (view == imageView) {
            if (accountLoginDeviceKey != null) {
                accountLoginDeviceKey.handleImageClick();
            }
        } else {
            if (accountLoginDeviceKey != null) {
                accountLoginDeviceKey.handleHotAreaClick();
            }
        }
    }
}
