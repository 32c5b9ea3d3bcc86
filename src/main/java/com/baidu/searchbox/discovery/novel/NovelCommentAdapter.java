/*
 * Supplies the rows of a comment list, each showing author, text, publish time and a praise button
 * whose look and click behaviour depend on the viewer. The host sets the comment list, the
 * viewer's name, the set of comment ids whose praise is disabled and an outer praise listener
 * before the list draws. getView inflates or reuses a row and bindView fills it. A tap on an
 * enabled praise button goes to PraiseClickListener, which plays a local animation, then passes
 * the tap to the outer listener and swaps in the no-op listener so the button cannot fire again.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import adapter.novel.bridge.util.view.res.NovelResUtils;
import ad.feed.model.CommentData;
import app.net.callback.NovelActivityUtils;
import app.novel.toast.ToastUtil;

public class NovelCommentAdapter extends BaseAdapter {
    /**
     * One handler is shared by every enabled praise container. It finds the icon and count views
     * inside the clicked container, so it keeps no per-row state.
     */
    public final PraiseClickListener praiseClickHandler = new PraiseClickListener();
    /**
     * Starts empty so getCount returns 0 before setComments is called; setComments replaces this
     * reference with the caller's list.
     */
    public List<CommentData> comments = new ArrayList<CommentData>();
    public LayoutInflater inflater;
    /**
     * When empty, or equal to a comment's username, that comment's praise button is shown
     * disabled.
     */
    public String currentUserName;
    public View.OnClickListener praiseListener;

    /**
     * bindView reads this set for every row, so it must be set before the list first draws.
     */
    public Set<String> forbidPraiseIds;

    /**
     * Installed on whole rows and on disabled praise containers so taps there do nothing;
     * PraiseClickListener also installs it after a completed praise.
     */
    public View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // NOOP
        }
    };

    public NovelCommentAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 供内部类获取。
     */
    public static View.OnClickListener getPraiseListener(final NovelCommentAdapter adapter) {
        // Returns whatever setPraiseListener last stored, which may be null; PraiseClickListener
        // checks for null before calling it.
        return adapter.praiseListener;
    }

    /**
     * 供内部类获取。
     */
    public static View.OnClickListener getEmptyClickListener(final NovelCommentAdapter adapter) {
        return adapter.emptyClickListener;
    }

    public void setComments(List<CommentData> comments) {
        this.comments = comments;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public void setPraiseListener(View.OnClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setForbidPraiseIds(Set<String> forbidPraiseIds) {
        this.forbidPraiseIds = forbidPraiseIds;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(final int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids refer to slots in the current list and change
        // when setComments swaps the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View rv;
        // Only a new row is inflated and gets a ViewHolder stored as its tag; a recycled
        // convertView already carries the holder from an earlier call, which bindView relies on.
        if (null == convertView) {
            rv = inflater.inflate(R.layout.novel_comment_list_item, parent, false);
            holder = new ViewHolder();
            holder.praiseContainer = (LinearLayout) rv.findViewById(R.id.comment_praise_container);
            holder.content = (TextView) rv.findViewById(R.id.commentContent);
            holder.praiseCount = (TextView) rv.findViewById(R.id.comment_praise_number);
            holder.publishTime = (TextView) rv.findViewById(R.id.publish_time);
            holder.username = (TextView) rv.findViewById(R.id.username);
            holder.logo = (ImageView) rv.findViewById(R.id.coment_logo);
            rv.setTag(holder);
        } else {
            rv = convertView;
        }
        // Binding runs on both paths so a reused row has every field reset for the new position.
        bindView(position, rv);
        return rv;
    }

    public final void bindView(final int position, final View rv) {
        ViewHolder holder = (ViewHolder) rv.getTag();
        CommentData comment = comments.get(position);
        holder.username.setText(comment.username);
        holder.content.setText(comment.content);
        // Praise is disabled in three cases: no viewer name, the viewer wrote the comment, or the
        // comment id is in forbidPraiseIds. Example: viewer "a" looking at a comment by "a" gets
        // the disabled look even when its id is not in the set.
        if (TextUtils.isEmpty(currentUserName) || TextUtils.equals(currentUserName, comment.username) || forbidPraiseIds.contains(comment.commentId)) {
            // Within the disabled case, an id in the set gets the same animated icon and colour
            // that PraiseClickListener leaves after a praise. The other two cases get the plain
            // icon and the forbid colour.
            if (forbidPraiseIds.contains(comment.commentId)) {
                holder.logo.setImageResource(R.drawable.comment_praise_handle_anim);
                holder.praiseCount.setTextColor(NovelResUtils
                        .getColor(R.color.novel_comment_forbid_praise_anim));
            } else {
                holder.logo.setImageResource(R.drawable.comment_praise_handle);
                holder.praiseCount.setTextColor(NovelResUtils
                        .getColor(R.color.novel_comment_forbid_praise));
            }
            holder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_forbid_bg);
            holder.praiseCount.setText(String.valueOf(comment.praiseCount));
            // Replaces any praiseClickHandler left on this recycled container by the row it showed
            // before.
            holder.praiseContainer.setOnClickListener(emptyClickListener);
        } else {
            holder.praiseCount.setTextColor(NovelResUtils
                    .getColor(R.color.novel_comment_clickable_praise));
            holder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_bg_selector);
            holder.praiseCount.setText(String.valueOf(comment.praiseCount));
            holder.praiseContainer.setOnClickListener(praiseClickHandler);
            // The icon is reset because a recycled row may still show the animated icon from an
            // earlier praise.
            holder.logo.setImageResource(R.drawable.comment_praise_handle);
        }
        holder.publishTime.setText(comment.publishTime);
        // Stores the comment id on the container under its own key, so the id can be read back
        // from the clicked container.
        holder.praiseContainer.setTag(R.id.novel_comment_id, comment.commentId);
        rv.setOnClickListener(emptyClickListener);
    }

    /**
     * Caches the child views of one row so bindView does not look them up again on each bind.
     */
    static class ViewHolder {
        /**
         * 赞
         */
        public LinearLayout praiseContainer;
        /**
         * 评论正文
         */
        public TextView content;

        public ImageView logo;
        /**
         * 赞的个数
         */
        public TextView praiseCount;
        /**
         * 创建时间
         */
        public TextView publishTime;
        /**
         * 评论的用户名
         */
        public TextView username;

        public ViewHolder() {
        }
    }

    /**
     * Handles a tap on an enabled praise container. Taps made offline show an error toast and
     * change nothing. Taps made online start the praise animation on the icon.
     */
    private class PraiseClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            v.getContext().getApplicationContext();
            // The network check comes first, so an offline tap leaves the icon, the colour and the
            // listener as they were, and the button can be tapped again.
            if (!NovelActivityUtils.isNetworkAvailable()) {
                ToastUtil.makeText(v.getContext(), R.string.novel_net_error)
                        .setDisplayEnabled(false);
                return;
            }
            final ImageView logo = (ImageView) v.findViewById(R.id.coment_logo);
            // The icon switches at once, before the animation starts.
            logo.setImageResource(R.drawable.comment_praise_handle_anim);
            final TextView praiseCountView = (TextView) v.findViewById(R.id.comment_praise_number);
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.novel_praise_animation);
            // The count colour change, the call to the outer listener and the switch to the no-op
            // listener all wait until the animation ends.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    praiseCountView.setTextColor(NovelResUtils
                            .getColor(R.color.novel_comment_forbid_praise_anim));
                    // With no outer listener set, the count still changes colour, but the
                    // container keeps this handler and stays tappable.
                    if (getPraiseListener(NovelCommentAdapter.this) != null) {
                        getPraiseListener(NovelCommentAdapter.this).onClick(v);
                        // Further clicks on this view do nothing.
                        v.setOnClickListener(getEmptyClickListener(NovelCommentAdapter.this));
                    }
                }
            });
            logo.startAnimation(animation);
        }

    }

}
