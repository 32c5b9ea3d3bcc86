/*
 * End-frame overlay for a novel-reader video ad: it shows the advertiser icon, name, description,
 * rating and action buttons over the finished video. initViews binds the child views,
 * setupClickListeners points their clicks at this view, and updateTheme applies day or night
 * colours and loads the icon. onClick sends each tap to the matching callback on listener, or
 * restarts videoPlayer for the replay button. The public fields iconUrl, listener and videoPlayer
 * are set from outside. The view fields stay null until initViews runs, so each method checks them
 * first.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvNextPageBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvReplayBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.ad.video.vv.player.views.FeedAdEventHandler;
import app.novel.reader.ad.video.vv.player.views.TailAdClickHandler;

import app.reader.bridge.ReaderManager;
import app.reader.stats.AdSourceInfo;
import app.novel.reader.NovelAdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;

/**
 * 视频终帧页大图的view样式
 */
public class NovelAdVvEndFrameLayerViewLarge extends BaseNovelCustomView {

    /**
     * Loaded only inside updateTheme and only when non-empty, so a URL assigned afterwards shows
     * up only when updateTheme runs again.
     */
    public String iconUrl;
    public View rootLayout;
    public NovelContainerImageView iconView;
    public NovelNoPaddingTextView nameView;
    public NovelDownloadBtnDefaultView downloadBtn;
    public NovelAdVvNextPageBtnView nextPageBtn;
    public NovelAdVvReplayBtnView replayBtn;
    public NovelNoPaddingTextView descView;
    public NovelNoPaddingTextView gradeTextView;
    public NovelRatingStarView ratingStar;
    public NovelNoPaddingTextView numDesc;
    /**
     * May be null; then every tap is ignored except replay, which still restarts videoPlayer.
     */
    public FeedAdEventHandler listener;
    /**
     * Restarted by the replay button, whether or not listener is set.
     */
    public NovelBaseVideoPlayer videoPlayer;

    public NovelAdVvEndFrameLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void setupClickListeners() {
        // 设置整个视图及icon、名称、下一页按钮、重播按钮的点击监听
        setOnClickListener(this);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
        if (nameView != null) {
            nameView.setOnClickListener(this);
        }

        if (nextPageBtn != null) {
            nextPageBtn.setOnClickListener(this);
        }

        if (replayBtn != null) {
            replayBtn.setOnClickListener(this);
        }
    }

    @Override
    public boolean shouldInterceptClick() {
        return true;
    }

    @Override
    public void onRecycle() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_large;
    }

    @Override
    public void initViews() {
        // Each id is looked up in the layout from getLayoutId. An id that is not found leaves its
        // field null, and the null checks elsewhere skip that view.
        rootLayout = findViewById(R.id.end_frame_root_layout);
        iconView = findViewById(R.id.sdv_icon);
        nameView = findViewById(R.id.tv_name);
        downloadBtn = findViewById(R.id.novel_btn);
        nextPageBtn = findViewById(R.id.novel_next_page_btn);
        replayBtn = findViewById(R.id.novel_replay_btn);
        descView = findViewById(R.id.tv_desc);
        LinearLayout gradeLayout = findViewById(R.id.ll_grade);
        gradeTextView = findViewById(R.id.tv_grade_text);
        ratingStar = findViewById(R.id.nrs_grade_star);
        numDesc = findViewById(R.id.tv_num_des);
    }

    @Override
    public void updateTheme() {
        // Colours are ARGB. At night the backdrop rises from 0x99 to 0xcc alpha, about 60% to 80%
        // opaque black, and text drops from opaque white to about half-transparent white.
        boolean isNightMode = isNightMode();
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(isNightMode? 0xcc000000 : 0x99000000);
        }
        if (iconView != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setImageUrl(iconUrl);
            }
        }
        if (nameView != null) {
            nameView.setTextColor((isNightMode? 0x7fffffff : 0xffffffff));
        }
        if (descView != null) {
            descView.setTextColor((isNightMode? 0x7fffffff : 0xffffffff));
        }
        if (gradeTextView != null) {
            gradeTextView.setTextColor((isNightMode? 0x7fffffff : 0xffffffff));
        }
        if (numDesc != null) {
            numDesc.setTextColor((isNightMode? 0x7fffffff : 0xffffffff));
        }
        if (ratingStar != null) {
            // The star drawables are fetched again and reapplied on every theme update, whatever
            // the current mode.
            Drawable colorDrawable = NovelUtils.getDrawable(R.drawable.novel_video_end_frame_color);
            Drawable grayDrawable = NovelUtils.getDrawable(R.drawable.novel_video_end_frame_gray);
            ratingStar.setStarDrawable(colorDrawable);
            ratingStar.setGrayStarDrawable(grayDrawable);
        }
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so a view that has not been
        // bound yet can only reach the final hot-area branch.
        if (v == null) {
            return;
        }
        if (v == iconView) {
            if (listener != null) {
                ((TailAdClickHandler) listener).onTailIconClick();
            }
        } else if (v == nameView) {
            if (listener != null) {
                ((TailAdClickHandler) listener).onTailUsernameClick();
            }
        } else if (v == nextPageBtn) {
            if (listener != null) {
                ((TailAdClickHandler) listener).onNextPageClick();
            }
        }  else if (v == replayBtn) {
            // Replay restarts playback first and reports afterwards, so the report does not decide
            // whether playback restarts.
            if (this.videoPlayer != null) {
                this.videoPlayer.replay();
            }
            if (listener != null) {
                // listener must be a TailAdClickHandler, or every listener branch throws
                // ClassCastException.
                TailAdClickHandler callback = (TailAdClickHandler) listener;
                callback.reportAction("replay");
                // The translucent flag is "0" when the reader's pageMode equals 2 and "1"
                // otherwise. It is sent with the handler's extras under the click, feed-page-tail
                // and replay-button tags.
                String translucent = (ReaderManager.getInstance(getContext()).pageMode == 2) ? "0" : "1";
                NovelAdHelper.reportNovelEvent(AdSourceInfo.CLICK, AdMetaInfo.FEEDPAGE_TAIL, AdExtraInfo.TAIL_REPLAY_BUTTON, callback.extras, translucent, null, null, "0");
            }
        } else {
            // Any other view, including this root view through its own listener, counts as a tap
            // on the ad's hot area.
            if (listener != null) {
                ((TailAdClickHandler) listener).onTailHotAreaClick();
            }
        }
    }

}
