/*
 * Shows a tappable card with the current chapter's comment count, themed through NovelUtils
 * colours and drawables. setPreviewData keeps the CommentSubmitter, logs a show event when one is
 * given, and either renders the count from the passed ChapterComment at once or asks the submitter
 * to fetch comments for this view. setCommentData renders data supplied later. The submitter is
 * released when the view leaves the window, and the click listener receives this view.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.comment.action.click.bind.PayPreviewClickListener;
import app.novel.comment.action.click.submit.CommentSubmitter;
import app.novel.data.comment.ChapterComment;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {
    public RelativeCardView cardView;
    public ImageView iconView;
    public TextView textView;
    /**
     * Set only by showCommentCount from non-null data, and read through getChapterId.
     */
    public String chapterId;
    /**
     * Set on each setPreviewData call, even to null; used for fetching, for releasing on detach,
     * and by getListener.
     */
    public CommentSubmitter listener;
    
    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    // 初始化属性
    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    // 初始化监听器
    @Override
    public void initListener() {
        // The click listener is handed this view, which exposes chapterId and listener through the
        // static getters below.
        this.setOnClickListener(new PayPreviewClickListener(this));
    }

    // 初始化数据
    @Override
    public void initData() {
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }
    // 获取布局id
    @Override
    public int getLayoutId() {
        return R.layout.novel_view_pay_preview_comment;
    }
    // 初始化视图
    @Override
    public void initViews() {
        cardView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_text);
    }

    // 样式切换
    @Override
    public void applyTheme() {
        // The three view fields stay null until initViews binds them, so each is checked before
        // styling.
        if (cardView != null) {
            int initialBackgroundColor = NovelUtils.getColor(R.color.NC215);
            cardView.setCardBackgroundColor(initialBackgroundColor);
        }
        if (iconView != null) {
            Drawable iconDrawable = NovelUtils.getDrawable(R.drawable.novel_pay_preview_comment_icon);
            iconView.setImageDrawable(iconDrawable);
        }
        if (textView != null) {
            int textColor = NovelUtils.getColor(R.color.NC1);
            textView.setTextColor(textColor);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the submitter when the view detaches; the field itself is kept, not cleared.
        if (listener != null) {
            listener.release();
        }
    }

    /** 设置预览数据 */
    public void setPreviewData(ChapterComment adSetupParams, CommentSubmitter submitter) {
        this.listener = submitter;
        // The show event is reported only when a submitter is supplied.
        if (listener != null) {
            NovelShelfUtils.reportGidCid("novel", "show", "readpage", "chapterscomment", null);
        }
        // A non-empty chapterId is taken as complete data; otherwise the count is requested from
        // the submitter, and with no submitter the text keeps its layout value.
        if (adSetupParams != null && !TextUtils.isEmpty(adSetupParams.chapterId)) {
            showCommentCount(adSetupParams);
        } else {
            if (listener != null) {
                listener.fetchComments(this);
            }
        }
    }

    /**
     * Entry point for data that arrives after setPreviewData; null data shows the plain label.
     */
    public void setCommentData(ChapterComment adSetupParams) {
        showCommentCount(adSetupParams);
    }

    /** 显示本章评论数，一万及以上以“万”为单位 */
    private void showCommentCount(ChapterComment adSetupParams) {
        int commentCount = 0;
        // With null data the count stays 0 and chapterId keeps its previous value.
        if (adSetupParams != null) {
            commentCount = adSetupParams.commentCount;
            chapterId = adSetupParams.chapterId;
        }
        
        if (textView != null) {
            String text1;
            if (commentCount <= 0) {
                text1 = "本章评论";
            } else if (commentCount < 9999) {
                text1 = ChapterSourceStrings.formatCount("本章评论·", commentCount);
            } else {
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(1);
                format.setRoundingMode(RoundingMode.HALF_UP);
                // Counts of 9999 and up are shown in units of ten thousand with one decimal,
                // rounded half up: 12345 gives 1.2345 and the label "本章评论·1.2万", and 9999 gives
                // "本章评论·1万".
                double count = commentCount / 10000.0;
                text1 = ChapterSourceStrings.buildPrefix("本章评论·").append(format.format(count)).append("万").toString();
            }
            textView.setText(text1);
        }
    }

    /**
     * Reads the field directly, so view must be non-null.
     */
    public static String getChapterId(NovelPayPreviewCommentView view) {
        return view.chapterId;
    }

    public static CommentSubmitter getListener(NovelPayPreviewCommentView view) {
        return view.listener;
    }
}
