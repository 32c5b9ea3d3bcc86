/*
 * Shows an ad with a title, three images and a sign, and passes taps and show or stop events to an
 * AdModel listener. The AdViewBase overrides supply the layout id, look up the child views and
 * attach click listeners. The chainable setters store each image URL and load it into its image
 * view when that view exists. refreshView later reloads the three stored URLs.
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
import app.novel.jsbridge.NovelSkinUtils;

/**
 * Inner ad view with a title, three images and a sign.
 */

@SuppressLint("ViewConstructor")
public class NovelAdInnerThreeView extends AdViewBase {

    /**
     * Image URLs are kept in fields so that refreshView and the sign's onRefreshImages callback
     * can reload all three images later.
     */
    public String imageUrl2;
    public NovelContainerImageView imageView1;
    public String imageUrl3;
    public NovelContainerImageView imageView2;
    public NovelAdInnerSignView signView;
    public NovelContainerImageView imageView3;
    /**
     * May stay null. Every use below checks it first, so events before setAdListener are dropped.
     */
    public AdModel listener;
    public NovelAdInnerTitleView titleView;
    public String imageUrl1;

    /**
     * The context comes from NovelSkinUtils rather than from the caller, and no AttributeSet is
     * passed to the base.
     */
    public NovelAdInnerThreeView(boolean isLastPage) {
        super(NovelSkinUtils.getContext(), null, isLastPage);
    }

    @Override
    public boolean needsBinding() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three;
    }

    @Override
    public void initViews() {
        titleView = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView1 = (NovelContainerImageView) findViewById(R.id.inner_ad_image_1);
        imageView2 = (NovelContainerImageView) findViewById(R.id.inner_ad_image_2);
        imageView3 = (NovelContainerImageView) findViewById(R.id.inner_ad_image_3);
        signView = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void onClick(View view) {
        // Matching is by view identity. The root view, registered in initListeners, and any other
        // view fall through to handleHotAreaClick, while all three images share handleImageClick.
        if(view == titleView) {
            if(listener != null) {
                listener.handleTitleClick();
            }
        } else if(view == imageView1) {
            if(listener != null) {
                listener.handleImageClick();
            }
        } else if(view == imageView2) {
            if(listener != null) {
                listener.handleImageClick();
            }
        } else if(view == imageView3) {
            if(listener != null) {
                listener.handleImageClick();
            }
        } else {
            if(listener != null) {
                listener.handleHotAreaClick();
        }
    }
    }

    public NovelAdInnerThreeView setImage1Url(String imageUrl) {
        // The URL is stored before the null check, so it is kept even if initViews has not yet
        // run, and refreshView can load it later.
        this.imageUrl1 = imageUrl;

        if(imageView1 != null) {
            // The third argument is the negation of the inherited withClose flag. The same value
            // is passed for every image load in this class.
            NovelImageLoader.loadImage(imageView1, imageUrl, !withClose);
        }

        return this;
    }

    public NovelAdInnerThreeView setImage2Url(String imageUrl) {
        this.imageUrl2 = imageUrl;

        if(imageView2 != null) {
            NovelImageLoader.loadImage(imageView2, imageUrl, !withClose);
        }

        return this;
    }

    public NovelAdInnerThreeView setImage3Url(String imageUrl) {
        this.imageUrl3 = imageUrl;

        if(imageView3 != null) {
            NovelImageLoader.loadImage(imageView3, imageUrl, !withClose);
        }

        return this;
    }

    public NovelAdInnerThreeView setTitle(String title) {
        if(titleView != null) {
            titleView.setTitle(title);
        }

        return this;
    }
    public NovelAdInnerThreeView setSignText(String signText) {
        if(signView != null) {
            // The listener field is read when a tap happens, not when setSignText runs, so an ad
            // listener set afterwards still receives hot-area taps.
            signView.setSignText(signText)
                    .setListener(new NovelAdInnerSignView.SignListener() {

                        @Override
                        public void onHotAreaClick() {
                            if(listener != null) {
                                listener.handleHotAreaClick();
                            }
                        }

                        @Override
                        public void onRefreshImages() {
                            refreshView();
                        }

                    });
        }

        return this;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        // Registering the root lets taps outside the title and images reach the hot-area branch of
        // onClick.
        setOnClickListener(this);

        if(titleView != null) {
            titleView.setOnClickListener(this);
        }

        if(imageView1 != null) {
            imageView1.setOnClickListener(this);
        }

        if(imageView2 != null) {
            imageView2.setOnClickListener(this);
        }

        if(imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        // started only gates its own assignment. reportShow is called on every onStart, even when
        // started was already true.
        if(!started) {
            started = true;
        }

        if(listener != null) {
            listener.reportShow();
        }
    }

    @Override
    public void onStop() {
        // started is cleared first, then reportTitleClick is called on the listener if one is set.
        started = false;

        if(listener != null) {
            listener.reportTitleClick();
        }
    }

    @Override
    public void refreshView() {
        // Each stored URL is passed to the loader as is, including null if its setter was never
        // called.
        if(imageView1 != null) {
            NovelImageLoader.loadImage(imageView1, imageUrl1, !withClose);
        }

        if(imageView2 != null) {
            NovelImageLoader.loadImage(imageView2, imageUrl2, !withClose);
        }

        if(imageView3 != null) {
            NovelImageLoader.loadImage(imageView3, imageUrl3, !withClose);
        }
    }

    /**
     * Returns this so it can be chained with the other setters.
     */
    public NovelAdInnerThreeView setAdListener(AdModel listener) {
        this.listener = listener;
        
        return this;
    }

}
