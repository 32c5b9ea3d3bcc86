/*
 * Small end-frame layer for an ad video. It reports its own layout, does nothing in initAttrs, and
 * answers true when asked whether clicks should be intercepted. Once the parent's view setup has
 * run, it looks up the download button and uses the listener's flag to show either the replay and
 * next-page buttons or the download button.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.example.novelaarmerge.R;

import app.novel.reader.ad.video.vv.player.views.FeedAdEventHandler;
import app.novel.reader.ad.video.vv.player.views.TailAdClickHandler;

public class NovelAdVvEndFrameLayerViewSmall extends NovelAdVvEndFrameLayerViewLarge {

    public NovelDownloadBtnDefaultView downloadButton;

    public NovelAdVvEndFrameLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty, so nothing is read from the XML attributes for this variant.
     */
    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_small;
    }

    @Override
    public boolean shouldInterceptClick() {
        return true;
    }

    @Override
    public void initViews() {
        // The parent's setup runs first; replayBtn, nextPageBtn and listener are fields of the
        // parent class, read only after it.
        super.initViews();
        downloadButton = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn_4_illegal);
        FeedAdEventHandler AdSetupParams = listener;
        // Without a listener the visibility of all three buttons is left as the layout set it.
        if (AdSetupParams != null) {
            // The listener must be a TailAdClickHandler, or this cast throws. rootFlag true shows replay
            // and next page and hides download. False does the reverse.
            boolean isInteract = ((TailAdClickHandler) AdSetupParams).rootFlag;
            if (replayBtn != null) {
                replayBtn.setVisibility(isInteract ? View.VISIBLE : View.GONE);
            }
            if (nextPageBtn != null) {
                nextPageBtn.setVisibility(isInteract ? View.VISIBLE : View.GONE);
            }
            if (downloadButton != null) {
                downloadButton.setVisibility(isInteract ? View.GONE : View.VISIBLE);
            }
        }
    }
}
