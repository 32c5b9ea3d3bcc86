/*
 * Shows the chapter-end comment entry: a themed card with a comment-count text and a right-side
 * label, laid out from getLayoutId so subclasses can swap the layout. initViews looks up the child
 * views, applyTheme colors them from the reader's current theme, and setCommentInfo fills the
 * texts and remembers commentId. On attach the view registers with the event bus and posts a
 * ChapterEndCommentBinder through NovelShelfUtils; on detach it calls submitter.register() and
 * leaves the bus. Card clicks go to ChapterEndClickListener, which can read submitter and
 * commentId through the static accessors.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.novel.comment.action.click.bind.ChapterEndClickListener;
import app.novel.comment.action.click.bind.ChapterEndCommentBinder;
import app.novel.comment.action.click.submit.CommentSubmitter;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.util.NovelUtils;
import app.core.ui.widget.BusProvider;
import app.novel.jsbridge.NovelSkinUtils;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

import app.novel.data.comment.ChapterComment;
import app.novel.reader2.NovelLog;
import app.reader.bridge.ReaderManager;
import app.novel.reader.EmptyHolder;

public class NovelChapterEndCommentView extends BaseNovelCustomView {


    /**
     * Each view field stays null when the layout lacks its id, which is why every later use is
     * null-checked.
     */
    public RelativeCardView rootView;
    public ImageView iconView;
    public TextView commentCountView;
    public TextView rightTextView;
    public ImageView arrowView;
    /**
     * Never assigned in this class; only read on detach and through getSubmitter.
     */
    public CommentSubmitter submitter;
    /**
     * Set from the last setCommentInfo call; a null argument keeps the previous id.
     */
    public String commentId;

    public NovelChapterEndCommentView(Context context) {
        super(context, null);
    }

    public static CommentSubmitter getSubmitter(NovelChapterEndCommentView view) {
        return view.submitter;
    }

    public static String getCommentId(NovelChapterEndCommentView view) {
        return view.commentId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment;
    }

    @Override
    public void applyTheme() {
        // The card color comes from resolveThemeColor; text colors and icons come from resources
        // through NovelUtils.
        if (rootView != null) {
            rootView.setCardBackgroundColor(resolveThemeColor());
        }
        if (iconView != null) {
            iconView.setImageDrawable(
                    NovelUtils.loadDrawable(R.drawable.novel_chapter_end_comment_icon));
        }
        if (commentCountView != null) {
            commentCountView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (rightTextView != null) {
            rightTextView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (arrowView != null) {
            arrowView.setImageDrawable(
                    NovelUtils.loadDrawable(R.drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    @Override
    public void initViews() {
        rootView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        commentCountView = (TextView) findViewById(R.id.tv_mid_text);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        arrowView = (ImageView) findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void bindClickListeners() {
        if (rootView != null) {
            rootView.setOnClickListener(new ChapterEndClickListener(this));
        }
    }

    @Override
    public void registerEvents() {
        // Posts the binder tagged with EmptyHolder; onAttachedToWindow makes the same post.
        NovelShelfUtils.postWithPriority(this, EmptyHolder.class,
                new ChapterEndCommentBinder(this));
    }

    @Override
    public boolean showsDivider() {
        return false;
    }

    public void setCommentInfo(ChapterComment setupParams) {
        bindCommentInfo(setupParams);
    }

    private void bindCommentInfo(ChapterComment params) {
        int commentCount = 0;
        String text = null;
        // A null params leaves count 0 and text null, so the first-comment prompt is shown.
        if (params != null) {
            text = params.text;
            commentCount = params.commentCount;
            commentId = params.commentId;
        }

        if (commentCountView != null) {
            // Zero or negative counts keep the supplied text and fall back to the prompt only when
            // it is empty.
            if (commentCount <= 0) {
                if (TextUtils.isEmpty(text)) {
                    text = "快来占领本章首评";
                }
            } else if (commentCount <= 9999) {
                text = "本章评论·" + commentCount;
            } else {
                // Counts above 9999 are shown in units of 10000 with at most one decimal, rounded
                // half up: 12345 becomes 1.2345, shown as 1.2 before the suffix; separators follow
                // the default locale.
                NumberFormat formatter = NumberFormat.getNumberInstance();
                formatter.setMaximumFractionDigits(1);
                formatter.setRoundingMode(RoundingMode.HALF_UP);
                text = "本章评论·" + formatter.format((commentCount / 10000.0)) + "万";
            }

            commentCountView.setText(text);
        }

        if (rightTextView != null) {
            // Only a count of exactly zero selects the first label.
            rightTextView.setText(commentCount == 0 ? "抢沙发" : "全部评论");
        }
    }

    private int resolveThemeColor() {
        // The theme name is fetched by method name through invokeMethod; a non-String result
        // throws ClassCastException and falls to the catch.
        try {
            ReaderManager readerManager = ReaderManager.readerInstance(NovelSkinUtils.getAppContext());
            String theme = (String) readerManager.invokeMethod("getReaderTheme", new Object[0]);
            if (TextUtils.isEmpty(theme)) {
                return 0xFFEAEAEA;
            }

            // Maps each known theme to an opaque ARGB card color; empty or unknown names and any
            // exception give 0xFFEAEAEA, the same as "simple".
            switch (theme) {
                case "defaultDark":
                    return 0xFF141414;
                case "simple":
                    return 0xFFEAEAEA;
                case "gray":
                    return 0xFFC3C3C3;
                case "parchment":
                    return 0xFFEDE0C6;
                case "darkyellow":
                    return 0xFFDFBA8C;
                case "eye_friendly":
                    return 0xFFC1DBBF;
                case "memory":
                    return 0xFFE3CFD0;
                default:
                    return 0xFFEAEAEA;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0xFFEAEAEA;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A registration failure is logged and does not stop the binder from being posted.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }

        NovelShelfUtils.postWithPriority(this, EmptyHolder.class,
                new ChapterEndCommentBinder(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (submitter != null) {
            submitter.register();
        }

        BusProvider.getInstance().unregister(this);
    }
}
