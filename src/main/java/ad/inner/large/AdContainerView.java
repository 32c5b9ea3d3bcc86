/*
 * Shows a large in-reader ad built from a title, an image, a detail button and a sign view, and
 * forwards user actions to an AdModel. Chained setters fill in the content. initViews finds the
 * child views in the layout, and initListeners routes their taps into onClick, which picks a model
 * handler by which view was tapped. onStart schedules a ControllerRunnable once per start, with a
 * delay taken from the model or 3000 ms, and reports a show. onStop clears the started flag,
 * cancels the pending task and releases the detail button.
 */
package ad.inner.large;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import ad.banner.view.NovelImageLoader;
import app.ad.reward.task.player.jili.request.AdModel;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.NovelLog;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class AdContainerView extends AdViewBase {
    public NovelAdInnerTitleView riskFileNameKey;
    public NovelContainerImageView imageView;
    public NovelAdInnerDetailBtnView detailBtnView;
    public String accountLoginDeviceKey;
    public NovelAdInnerSignView signView;
    public AdModel model;
    /**
     * Always builds on the context from NovelSkinUtils and passes a null AttributeSet, which is
     * why initAttributes has nothing to read.
     */
    public AdContainerView(boolean inNightMode) {
        super(NovelSkinUtils.getContext(), null, inNightMode);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void onStart() {
        // The started flag keeps repeated onStart calls from scheduling a second task, and only
        // onStop clears it. The reportShow call below still runs on every call.
        if (!started) {
            started = true;
            try {
                // Cancels any task still queued on the old handler before a new handler replaces
                // it, so two tasks never run side by side.
                if (handler != null && refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                }
                refreshTask = new ControllerRunnable(this);
                handler = new Handler();
                // Without a model the refresh task runs after 3000 ms
                int delay = 3000;
                if (null != model) {
                    // postDelayed treats the model's timeout as milliseconds, so a timeout of 5000
                    // delays the task by five seconds.
                    delay = model.getTimeout();
                }
                handler.postDelayed(refreshTask, delay);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
        if (null != model) {
            model.reportShow();
        }
    }

    @Override
    public void onStop() {
        started = false;
        if (null != model) {
            model.reportTitleClick();
        }
        // Removing callbacks before dropping the handler stops a queued task from firing after the
        // view has stopped.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        handler = null;
        if (detailBtnView != null) {
            detailBtnView.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large;
    }

    @Override
    public void initViews() {
        riskFileNameKey = (NovelAdInnerTitleView) findViewById(R.id.inner_ad_title);
        imageView = (NovelContainerImageView) findViewById(R.id.inner_ad_image);
        detailBtnView = (NovelAdInnerDetailBtnView) findViewById(R.id.inner_detail_btn_view);
        signView = (NovelAdInnerSignView) findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void initData() {
        if (detailBtnView != null) {
            detailBtnView.setListener(new NovelAdInnerDetailBtnView.OnDetailBtnListener() {
            });
        }
    }

    @Override
    public boolean needsBinding() {
        return true;
    }

    @Override
    public void initListeners() {
        // The container registers itself too, so taps outside the three child views reach the
        // final hot-area branch of onClick.
        setOnClickListener(this);
        if (riskFileNameKey != null) {
            riskFileNameKey.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        if (detailBtnView != null) {
            detailBtnView.setOnClickListener(this);
        }
    }

    public AdContainerView setTitle(String title) {
        if (riskFileNameKey != null) {
            riskFileNameKey.setTitle(title);
        }
        return this;
    }

    public AdContainerView setImageUrl(String imageUrl) {
        // The URL is kept even when imageView is null, so refreshView can load the same image
        // again later.
        accountLoginDeviceKey = imageUrl;
        if (imageView != null) {
            // The image loader receives the negation of withClose as its third argument.
            NovelImageLoader.loadImage(imageView, imageUrl, !withClose);
        }
        return this;
    }

    @Override
    public void refreshView() {
        if (imageView != null) {
            NovelImageLoader.loadImage(imageView, accountLoginDeviceKey, !withClose);
        }
    }

    public AdContainerView setSignText(String signText) {
        if (signView != null) {
            // Each call installs a new listener. A sign tap counts as a hot-area click, and
            // onNeedsUpdate reloads the stored image.
            signView.setSignText(signText).setSignListener(new NovelAdInnerSignView.OnSignListener() {
                @Override
                public void onSignClick() {
                    if (model != null) {
                        model.handleHotAreaClick();
                    }
                }

                @Override
                public void onNeedsUpdate() {
                    refreshView();
                }
            });
        }

        return this;
    }

    /**
     * This only stores the reference, which onStart, onStop, onClick and the sign listener read
     * later. Set it before onStart if its timeout should apply.
     */
    public AdContainerView setModel(AdModel model) {
        this.model = model;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares view identity, and each branch does nothing when no model is set.
        if (v == riskFileNameKey) {
            if (model != null) {
                model.handleTitleClick();
            }
        } else if (v == imageView) {
            if (model != null) {
                model.handleImageClick();
            }
        } else if (v == detailBtnView) {
            if (model != null) {
                model.handleButtonClick();
            }
        } else {
            if (model != null) {
                model.handleHotAreaClick();
            }
        }
    }

    /**
     * These static accessors read the fields directly and throw NullPointerException when given a
     * null view.
     */
    public static NovelAdInnerDetailBtnView getDetailBtnView(AdContainerView adContainerView) {
        return adContainerView.detailBtnView;
    }

    public static AdModel getAdModel(AdContainerView adContainerView) {
        return adContainerView.model;
    }
}
