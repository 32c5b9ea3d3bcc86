package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ad.feed.model.CommentData;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.CommentClickListener;
import app.novel.reader2.CommentCountUpdater;
import app.novel.reader2.CommentListCallback;
import app.novel.reader2.CommentListRefresher;
import app.novel.reader2.CommentResultCallback;
import app.novel.reader2.ListRefreshRunnable;
import app.novel.reader2.RefreshRunnable;
import app.novel.reader2.WriteCommentClickListener;
import novel.shelf.sync.UserNameTask;

/**
 * 一本书（intent 的 "gid"）的全部书评：标题栏显示评论数，列表滑到底部时再取下一页（每页
 * 20 条，按评论 id 从新到旧排列），底部"写评论"在有用户名时打开写评论页，否则先去登录。
 * 写评论页发表成功后带回的评论插在最前面。
 */
public class DiscoveryNovelCommentActivity extends Activity {
    public static final int MSG_REFRESH = 0;
    public static final int MSG_ERROR = 2;
    public static final int REQUEST_WRITE_COMMENT = 0;

    public BdActionBar titleBar;
    public PullToRefreshListView pullRefreshView;
    public TextView emptyView;
    public NovelCommentAdapter commentAdapter;
    public final List<CommentData> commentList = new ArrayList<>();
    public final Set<String> loadedCommentIds = new HashSet<>();
    public int maxCommentId;
    public int commentTotal;
    public String userName;
    public boolean loading;
    public final Comparator<CommentData> commentComparator = new Comparator<CommentData>() {
        @Override
        public int compare(CommentData a, CommentData b) {
            return Long.compare(parseId(b.commentId), parseId(a.commentId));
        }
    };
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                commentAdapter.setComments(commentList);
                commentAdapter.notifyDataSetChanged();
                emptyView.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
                if (commentList.isEmpty()) {
                    emptyView.setText("暂无评论，快来抢沙发吧");
                }
            } else if (msg.what == MSG_ERROR) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.novel_net_error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        titleBar.setTitle(getString(R.string.novel_all_comment));
        titleBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);
        emptyView = new TextView(this);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        pullRefreshView = new PullToRefreshListView(this);
        commentAdapter = new NovelCommentAdapter(this);
        pullRefreshView.mListView.setAdapter(commentAdapter);
        pullRefreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && pullRefreshView.isReadyForPullEnd()) {
                    loadComments();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        root.addView(pullRefreshView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView writeView = new TextView(this);
        writeView.setText("写评论");
        writeView.setOnClickListener(new CommentClickListener(this));
        root.addView(writeView);
        setContentView(root);

        userName = NovelUtils.getUserName(this);
        commentAdapter.setCurrentUserName(userName);
        pullRefreshView.post(new CommentListRefresher(this, pullRefreshView));
        if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(NovelUtils.getLoginUid())) {
            // 已登录但本地没有用户名：先向服务取用户名，取到后再载入评论
            UserNameTask task = new UserNameTask();
            task.callback = new CommentResultCallback(this);
            task.execute();
        } else {
            loadComments();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE_COMMENT && resultCode == RESULT_OK && data != null) {
            CommentData comment = (CommentData) data.getSerializableExtra("KEY_COMMENT_CONTENT");
            if (comment != null) {
                commentList.add(0, comment);
                loadedCommentIds.add(comment.commentId);
                commentTotal++;
                updateCommentState(this);
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        }
    }

    public final String getGid() {
        Object gid = getIntent().getExtras() != null ? getIntent().getExtras().get("gid") : null;
        return gid == null ? "" : String.valueOf(gid);
    }

    /** 取 maxCommentId 之后的一页评论；上一页还在路上时不重复取。 */
    public final void loadComments() {
        if (loading) {
            return;
        }
        loading = true;
        NovelCommentRequest request = new NovelCommentRequest(getGid(), maxCommentId);
        request.callback = new CommentListCallback(this) {
            @Override
            public void onFailure() {
                loading = false;
                super.onFailure();
            }

            @Override
            public void onSuccess(Object data) {
                loading = false;
                super.onSuccess(data);
            }
        };
        if (!request.execute()) {
            loading = false;
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void openWriteComment(DiscoveryNovelCommentActivity activity) {
        new WriteCommentClickListener(activity).onClick(null);
    }

    /** 没有用户名时先去登录，回来后再点"写评论"。 */
    public static void requestLogin(DiscoveryNovelCommentActivity activity) {
        NovelUtils.showToast("请先登录后再发表评论");
    }

    public static BdActionBar getTitleBar(DiscoveryNovelCommentActivity activity) {
        return activity.titleBar;
    }

    public static PullToRefreshListView getPullRefreshView(DiscoveryNovelCommentActivity activity) {
        return activity.pullRefreshView;
    }

    public static void setPullLoadEnabled(DiscoveryNovelCommentActivity activity, PullToRefreshListView view, boolean enabled) {
        activity.runOnUiThread(new ListRefreshRunnable(activity, view, enabled));
    }

    public static void setHasMoreData(DiscoveryNovelCommentActivity activity, PullToRefreshListView view, boolean hasMore) {
        activity.runOnUiThread(new RefreshRunnable(activity, view, hasMore));
    }

    public static void onPullUpRefreshComplete(final DiscoveryNovelCommentActivity activity, final PullToRefreshListView view) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.reset();
            }
        });
    }

    public static List<CommentData> getCommentList(DiscoveryNovelCommentActivity activity) {
        return activity.commentList;
    }

    public static Set<String> getLoadedCommentIds(DiscoveryNovelCommentActivity activity) {
        return activity.loadedCommentIds;
    }

    public static int getMaxCommentId(DiscoveryNovelCommentActivity activity) {
        return activity.maxCommentId;
    }

    public static void setMaxCommentId(DiscoveryNovelCommentActivity activity, int id) {
        activity.maxCommentId = id;
    }

    public static void setCommentTotal(DiscoveryNovelCommentActivity activity, int total) {
        activity.commentTotal = total;
    }

    public static int getCommentCount(DiscoveryNovelCommentActivity activity) {
        return activity.commentTotal;
    }

    /** 标题里的评论数在主线程上更新。 */
    public static void updateCommentState(DiscoveryNovelCommentActivity activity) {
        activity.runOnUiThread(new CommentCountUpdater(activity));
    }

    public static void onCommentsLoaded(DiscoveryNovelCommentActivity activity) {
        activity.handler.sendEmptyMessage(MSG_REFRESH);
    }

    public static Comparator<CommentData> getCommentComparator(DiscoveryNovelCommentActivity activity) {
        return activity.commentComparator;
    }

    public static Handler getHandler(DiscoveryNovelCommentActivity activity) {
        return activity.handler;
    }

    public static String getUserName(DiscoveryNovelCommentActivity activity) {
        return activity.userName;
    }

    public static void setUserName(DiscoveryNovelCommentActivity activity, String name) {
        activity.userName = name;
    }

    public static NovelCommentAdapter getCommentAdapter(DiscoveryNovelCommentActivity activity) {
        return activity.commentAdapter;
    }

    /** 用户名有了（或取不到）之后载入评论。 */
    public static void onUserNameLoaded(DiscoveryNovelCommentActivity activity) {
        activity.loadComments();
    }
}
