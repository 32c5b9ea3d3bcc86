/*
 * Fills the comment section on a novel's last page from a CommentInfo. initViews must run first to
 * find and style the header views and record the container; bind then inflates up to three
 * single-comment rows, or a write-comment prompt when there are none, and wires the header
 * buttons. The type string picks the behaviour: "1" uses Tieba titles, counts and links, "2"
 * points the write button at web comments, and anything else, including an empty type, uses the
 * in-app comment entry and writer. The holder for each row is kept in commentViewHolders.
 */
package app.novel.lastpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;

public class LastPageCommentCard extends BaseNovelHolder {
    public TextView titleView;
    public TextView writeButton;
    public TextView subtitleView;
    public TextView allCommentsButton;
    /**
     * Holds one CommentViewHolder per row added by the latest bind; bind clears it before
     * refilling.
     */
    public List<CommentViewHolder> commentViewHolders = new ArrayList();

    public void bind(BaseNovelData data) {
        if (canBind(data)) {
            Context context = this.container.getContext();
            // Without a context nothing can be inflated or looked up, so bind does nothing.
            if (context == null) {
                return;
            }
            if (data instanceof CommentInfo) {
                int maxCommentNum;
                if (this.commentViewHolders == null) {
                    this.commentViewHolders = new ArrayList();
                }
                CommentInfo info = (CommentInfo) data;
                // An empty type becomes "0", which matches neither "1" nor "2" and so takes the
                // default branch below.
                String type = TextUtils.isEmpty(info.type) ? "0" : info.type;
                // At most three comments are shown on the last page.
                if (3 > info.comments.size()) {
                    // Worked example: two comments give maxCommentNum 2, five comments give 3.
                    maxCommentNum = info.comments.size();
                } else {
                    maxCommentNum = 3;
                }
                this.commentViewHolders.clear();
                if (maxCommentNum > 0) {
                    int index;
                    LayoutInflater inflater = LayoutInflater.from(context);
                    for (index = 0; index < maxCommentNum; index++) {
                        NovelCommentData comment = null;
                        // A null entry in the list is skipped, so fewer than maxCommentNum rows
                        // can be added.
                        if (index < info.comments.size()) {
                            comment = info.comments.get(index);
                        }
                        if (comment != null) {
                            // The row is inflated without attaching so it takes the container's
                            // layout params, then it is added explicitly below.
                            ViewGroup commentView = (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_comment_layout, this.container, false);
                            // Every row goes in at index 1, pushing earlier rows down, so child 0
                            // stays first and the rows end up in reverse order: with comments A,
                            // B, C the container reads child 0, C, B, A.
                            this.container.addView(commentView, 1);
                            CommentViewHolder commentHolder = new CommentViewHolder();
                            commentHolder.initView(commentView);
                            // When the holder refuses the comment, the row keeps its layout
                            // defaults but is still added to the list below.
                            if (commentHolder.canBind(comment)) {
                                Context tiebaContext = commentHolder.container.getContext();
                                if (tiebaContext != null) {
                                    boolean isTieba = "1".equals(type);
                                    commentHolder.userNameView.setText(comment.userName);
                                    commentHolder.contentView.setText(comment.content);
                                    commentHolder.upNumView.setText(AdHelper.formatCount(tiebaContext, comment.upNum));
                                    String time = AdHelper.formatTime(commentHolder.container.getContext(), comment.createTime);
                                    // An empty formatted time leaves the layout's default text in
                                    // place.
                                    if (!TextUtils.isEmpty(time)) {
                                        commentHolder.timeView.setText(time);
                                    }
                                    if (!TextUtils.isEmpty(comment.userIcon)) {
                                        commentHolder.userImageView.load(comment.userIcon);
                                    }
                                    // The comment's command is the link that TiebaClickListener2
                                    // opens when the row is tapped.
                                    String tiebaUrl = comment.command;
                                    // Only Tieba comments show a reply count and open Tieba on click.
                                    if (isTieba) {
                                        commentHolder.replyNumView.setVisibility(View.VISIBLE);
                                        commentHolder.replyIconView.setVisibility(View.VISIBLE);
                                        commentHolder.replyNumView.setText(AdHelper.formatCount(tiebaContext, comment.replyNum));
                                        commentHolder.container.setOnClickListener(new TiebaClickListener2(commentHolder, tiebaUrl, tiebaContext));
                                    } else {
                                        commentHolder.replyNumView.setVisibility(View.GONE);
                                        commentHolder.replyIconView.setVisibility(View.GONE);
                                        // Rows of other types get no click handler, so tapping
                                        // them does nothing.
                                        commentHolder.container.setOnClickListener(null);
                                    }
                                }
                            }
                            // TiebaClickListener2 reads this context and ignores taps while it is
                            // null, so it must be copied before any tap.
                            commentHolder.context = this.context;
                            this.commentViewHolders.add(commentHolder);
                        }
                    }
                } else {
                    // With no comments a write-comment prompt takes index 1 instead of the rows.
                    View writeCommentView = LayoutInflater.from(context).inflate(R.layout.discovery_novel_write_comment_card, this.container, false);
                    if (writeCommentView != null) {
                        // Styling errors, such as a missing view or a wrong cast, are caught and
                        // logged, so the prompt is still added after them.
                        try {
                            writeCommentView.findViewById(R.id.comment).setBackgroundColor(NovelUtils.getColor(R.color.novel_color_ffffff));
                            ((TextView) writeCommentView.findViewById(R.id.tips)).setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                    }
                    this.container.addView(writeCommentView, 1);
                }
                this.titleView.setText(info.name);
                if (type.equals("1")) {
                    this.titleView.setText(context.getResources().getString(R.string.novel_comment_title_tieba));
                    String followSuffix = context.getResources().getString(R.string.novel_comment_follow_num_suffix);
                    String totalSuffix = context.getResources().getString(R.string.novel_comment_total_num_suffix);
                    // Builds "follow count + suffix / total count + suffix", each count formatted
                    // by AdHelper.formatCount.
                    this.subtitleView.setText(AdHelper.formatCount(context, info.followNum) + followSuffix + "/" + AdHelper.formatCount(context, info.totalNum) + totalSuffix);
                    String gotoTieba = context.getResources().getString(R.string.novel_comment_goto_tieba);
                    this.allCommentsButton.setText(gotoTieba);
                    String jumpUrl = info.listCommand;
                    // Here the header's all-comments button opens the list link, while the write
                    // button opens the info link through TiebaClickListener.
                    this.allCommentsButton.setOnClickListener(new UrlClickListener(this, jumpUrl));
                    this.writeButton.setOnClickListener(new TiebaClickListener(this, info.infoCommand, context));
                } else if (type.equals("2")) {
                    this.titleView.setText(context.getResources().getString(R.string.novel_comment_title_searchbox));
                    this.subtitleView.setVisibility(View.GONE);
                    this.allCommentsButton.setVisibility(View.GONE);
                    this.writeButton.setText(context.getResources().getString(R.string.novel_comment_web_more));
                    this.writeButton.setOnClickListener(new WebCommentClickListener(this, info));
                } else {
                    this.titleView.setText(context.getResources().getString(R.string.novel_comment_title_searchbox));
                    this.subtitleView.setVisibility(View.GONE);
                    String commentText = context.getResources().getString(R.string.novel_comment_more);
                    this.allCommentsButton.setText(commentText);
                    this.allCommentsButton.setOnClickListener(new CommentEntryClickListener(this));
                    this.writeButton.setOnClickListener(new CommentWriteClickListener(this));
                }
            }
        }
    }

    public void initViews(ViewGroup container) {
        // A null container or context marks the card unbound and leaves every view field unset.
        if (container == null || container.getContext() == null) {
            this.bound = false;
            return;
        }
        this.container = container;
        this.titleView = (TextView) container.findViewById(R.id.comment_header_title);
        this.subtitleView = (TextView) container.findViewById(R.id.comment_header_subtitle);
        this.allCommentsButton = (TextView) container.findViewById(R.id.comment_button_all_comments);
        this.writeButton = (TextView) container.findViewById(R.id.comment_button_write_comment);
        // The view lookups are done before this flag is set; the styling below runs after it.
        this.bound = true;
        Resources resources = this.container.getContext().getResources();
        container.setBackgroundColor(resources.getColor(R.color.novel_color_ffffff));
        this.titleView.setTextColor(resources.getColor(R.color.novel_color_333333));
        this.subtitleView.setTextColor(resources.getColor(R.color.novel_color_999999));
        this.allCommentsButton.setTextColor(resources.getColor(R.color.novel_color_999999));
        Drawable triangleDrawable = resources.getDrawable(R.drawable.novel_last_page_triangle);
        // setCompoundDrawables uses the drawable's current bounds, so without setting them to the
        // intrinsic size the triangle would not show.
        triangleDrawable.setBounds(0, 0, triangleDrawable.getIntrinsicWidth(), triangleDrawable.getIntrinsicHeight());
        this.allCommentsButton.setCompoundDrawablePadding(resources.getDimensionPixelOffset(R.dimen.novel_dimens_5dp));
        this.allCommentsButton.setCompoundDrawables(null, null, triangleDrawable, null);
        this.writeButton.setTextColor(resources.getColor(R.color.novel_color_333333));
        this.writeButton.setBackground(resources.getDrawable(R.drawable.novel_private_prompt_update_bg));
    }
}
