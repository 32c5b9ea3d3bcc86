package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2View;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.data.BookBundle;
import app.novel.data.BookMeta;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ChapterListWrapper;
import app.novel.reader2.ChapterItemClickListener;
import app.novel.reader2.ConsumeLongClickListener;
import app.novel.reader2.DetailPageLoader;
import app.novel.reader2.HexUtils;
import app.novel.reader2.ListSelectionUpdater;
import app.novel.reader2.NovelDetailClickListener;
import app.novel.reader2.NovelDetailPagerAdapter;
import app.novel.reader2.SortOrderClickListener;
import app.novel.reader2.ViewFadeInListener;
import app.novel.reader2.ViewFadeOutListener;
import core.sdk.base.common.config.NovelRuntime;

import org.json.JSONObject;

/**
 * 书籍详情页：第一页是详情网页（intent 的 "key_request_url"，"key_request_method" 为 post 时
 * 带 "key_request_postdata" 提交），第二页是目录（可正序/倒序，点章节从该章打开阅读器）。
 * 网页载入时顶部显示进度，加载失败时点页面重试。书签由后台线程载入后经 handler（what 3）交回。
 * 底部是加入书架 / 开始阅读两个按钮，按提交数据里这本书的 gid 绑定。
 */
public class DiscoveryNovelDetailActivity extends Activity {
    public static final boolean DEBUG = NovelRuntime.DEBUG;
    public static final int MSG_BOOKMARKS_LOADED = 3;

    public BdActionBar titleBar;
    public ViewPager pager;
    public NovelBookDetailBtn2View bottomBar;
    public final List<View> views = new ArrayList<>();
    public WebHolder webHolder;
    public ListView catalogListView;
    public DetailChapterAdapter adapter;
    public TextView sortTextView;
    public ImageView sortIconView;
    public LoadingView loadingView;
    public View animTarget;
    public Animation fadeAnimation;
    public boolean sortAscending = true;
    public BookInfo bookInfo;
    public ChapterListWrapper chapterList;
    public Object commentContext;
    public boolean loadFailed;
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BOOKMARKS_LOADED && msg.obj instanceof ChapterListWrapper) {
                chapterList = (ChapterListWrapper) msg.obj;
            }
        }
    };

    /** 详情网页的容器：载入地址、执行页面脚本都经它。 */
    public static class WebHolder extends FrameLayout {
        public final WebView webView;

        public WebHolder(Context context) {
            super(context);
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public WebView getWebView() {
            return webView;
        }

        public WebView getWebViewAdapter() {
            return webView;
        }

        /** 详情内容（这里就是网页本身）。 */
        public WebHolder getContent() {
            return this;
        }

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    /**
     * 详情网页的可见高度变化（软键盘弹出/收起）时告诉网页：调页面的 JS 函数 jsFunction，参数为键盘是否弹出。
     * 状态不变时不重复调用。
     */
    public static class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final DiscoveryNovelDetailActivity activity;
        public final String jsFunction;
        public boolean keyboardShown;

        public MyGlobalLayoutListener(DiscoveryNovelDetailActivity activity, String jsFunction) {
            this.activity = activity;
            this.jsFunction = jsFunction;
        }

        @Override
        public void onGlobalLayout() {
            View root = activity.getWindow().getDecorView();
            int height = root.getHeight();
            if (height <= 0 || TextUtils.isEmpty(jsFunction)) {
                return;
            }
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // 被挡住超过四分之一屏即当作键盘弹出
            boolean shown = height - visible.bottom > height / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                root.post(new DetailPageLoader(this, jsFunction, shown));
            }
        }
    }

    /** 顶部的载入进度条：载入中为不确定进度。 */
    public static class LoadingView extends ProgressBar {
        public LoadingView(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
        }

        public void setLoading(boolean loading) {
            setIndeterminate(loading);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        titleBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);
        loadingView = new LoadingView(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        webHolder = new WebHolder(this);
        webHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                loadFailed = false;
                startLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                stopLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
            }
        });
        webHolder.setOnClickListener(new NovelDetailClickListener(this));
        webHolder.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && loadFailed) {
                    webHolder.performClick();
                }
                return false;
            }
        });
        // 详情网页不弹系统的长按菜单
        webHolder.webView.setOnLongClickListener(new ConsumeLongClickListener(this));
        views.add(webHolder);

        LinearLayout catalog = new LinearLayout(this);
        catalog.setOrientation(LinearLayout.VERTICAL);
        LinearLayout sortBar = new LinearLayout(this);
        sortTextView = new TextView(this);
        sortTextView.setText(getDescLabel(this));
        sortIconView = new ImageView(this);
        sortIconView.setImageResource(R.drawable.novel_chapter_sort_n);
        sortBar.addView(sortTextView);
        sortBar.addView(sortIconView);
        sortBar.setOnClickListener(new SortOrderClickListener(this));
        catalog.addView(sortBar);
        catalogListView = new ListView(this);
        adapter = new DetailChapterAdapter(this);
        catalogListView.setAdapter(adapter);
        catalogListView.setOnItemClickListener(new ChapterItemClickListener(this));
        catalog.addView(catalogListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        views.add(catalog);
        animTarget = catalog;
        fadeAnimation = new AlphaAnimation(0f, 1f);
        fadeAnimation.setDuration(200);

        pager = new ViewPager(this);
        pager.setAdapter(new NovelDetailPagerAdapter(this));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new NovelBookDetailBtn2View(this, null);
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        handleIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(this, intent);
    }

    /** 按 intent 设标题、载入详情网页，并在后台载入这本书的书签。 */
    public static void handleIntent(DiscoveryNovelDetailActivity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("key_novel_title");
        activity.titleBar.setTitle(TextUtils.isEmpty(title) ? "书籍详情" : title);
        String url = intent.getStringExtra("key_request_url");
        if (!TextUtils.isEmpty(url)) {
            String postData = intent.getStringExtra("key_request_postdata");
            if ("post".equalsIgnoreCase(intent.getStringExtra("key_request_method")) && postData != null) {
                activity.webHolder.webView.postUrl(url, postData.getBytes());
            } else {
                activity.webHolder.loadUrl(url);
            }
        }
        if (activity.bookInfo != null) {
            new Thread(new HexUtils(activity)).start();
        }
        BookBundle bundle = buildBundle(intent);
        if (bundle != null) {
            activity.bottomBar.bindData(bundle, null);
        }
    }

    /**
     * 底部按钮的数据：提交数据 "data={...}" 里的 gid 是书号（加入书架、开始阅读都按它），标题是书名
     * （只有默认标题时不当书名）；按钮字样按这本书在不在书架。没有 gid 时为 null。
     */
    public static BookBundle buildBundle(Intent intent) {
        String postData = intent.getStringExtra("key_request_postdata");
        if (postData == null || !postData.startsWith("data=")) {
            return null;
        }
        String gid;
        try {
            JSONObject data = new JSONObject(postData.substring("data=".length()));
            gid = data.optString("gid");
        } catch (Exception e) {
            return null;
        }
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        String title = intent.getStringExtra("key_novel_title");
        boolean onShelf = BookShelfManager.getInstance(NovelRuntime.getAppContext())
                .isOnShelf(app.novel.reader.util.NovelUtils.parseLongSafe(gid));
        BookBundle bundle = new BookBundle();
        BookMeta shelfBook = new BookMeta();
        shelfBook.metaVolume = gid;
        shelfBook.gid = gid;
        shelfBook.name = "书籍详情".equals(title) ? null : title;
        shelfBook.onShelf = onShelf;
        shelfBook.metaTitle = onShelf ? "去书架" : "加入书架";
        bundle.extraBook = shelfBook;
        BookMeta readBook = new BookMeta();
        readBook.metaVolume = gid;
        readBook.gid = gid;
        readBook.name = shelfBook.name;
        readBook.metaTitle = "开始阅读";
        bundle.readBook = readBook;
        return bundle;
    }

    /** 点详情页：上次载入失败时重新载入。 */
    public static void handleClick(DiscoveryNovelDetailActivity activity) {
        if (activity.loadFailed) {
            handleIntent(activity, activity.getIntent());
        }
    }

    /** 打开另一本书（gid）的详情，替换当前页。 */
    public static void openDetail(DiscoveryNovelDetailActivity activity, String gid, boolean fromBox,
            boolean needParams, String title) {
        Intent intent = new Intent(activity, DiscoveryNovelDetailActivity.class);
        intent.putExtra("key_request_url", activity.getIntent().getStringExtra("key_request_url"));
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", "data={\"gid\":\"" + gid + "\",\"fromaction\":\""
                + NovelHomeActivity.fromAction + "\",\"frombox\":" + fromBox + "}");
        intent.putExtra("key_novel_title", title);
        intent.putExtra("key_need_params", needParams);
        activity.startActivity(intent);
        activity.finish();
    }

    public void closeDetail() {
        finish();
    }

    public void setCommentContext(Object context) {
        commentContext = context;
    }

    public final void startLoading() {
        loadingView.startAnimation(fadeAnimationOf(true));
    }

    public final void stopLoading() {
        loadingView.startAnimation(fadeAnimationOf(false));
    }

    private Animation fadeAnimationOf(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(200);
        animation.setAnimationListener(in ? new ViewFadeInListener(this) : new ViewFadeOutListener(this));
        return animation;
    }

    /** 载入进度的淡入/淡出结束后调用。 */
    public void onLoadComplete() {
        if (views.size() > 1 && adapter.getCount() > 0) {
            catalogListView.post(new ListSelectionUpdater(this, 0));
        }
    }

    public static void setListVisible(DiscoveryNovelDetailActivity activity, boolean visible) {
        activity.catalogListView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static WebHolder getWebViewHolder(DiscoveryNovelDetailActivity activity) {
        return activity.webHolder;
    }

    public static WebHolder getDetailHolder(DiscoveryNovelDetailActivity activity) {
        return activity.webHolder;
    }

    public static WebHolder getWebViewWrapper(DiscoveryNovelDetailActivity activity) {
        return activity.webHolder;
    }

    public static ListView getCatalogListView(DiscoveryNovelDetailActivity activity) {
        return activity.catalogListView;
    }

    public static DetailChapterAdapter getAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.adapter;
    }

    public static List<View> getViews(DiscoveryNovelDetailActivity activity) {
        return activity.views;
    }

    public static boolean isAscending(DiscoveryNovelDetailActivity activity) {
        return activity.sortAscending;
    }

    public static void setSortAscending(DiscoveryNovelDetailActivity activity, boolean ascending) {
        activity.sortAscending = ascending;
    }

    public static TextView getSortTextView(DiscoveryNovelDetailActivity activity) {
        return activity.sortTextView;
    }

    public static ImageView getSortIconView(DiscoveryNovelDetailActivity activity) {
        return activity.sortIconView;
    }

    public static String getDescLabel(DiscoveryNovelDetailActivity activity) {
        return "倒序";
    }

    public static String getAscLabel(DiscoveryNovelDetailActivity activity) {
        return "正序";
    }

    public static LoadingView getLoadingView(DiscoveryNovelDetailActivity activity) {
        return activity.loadingView;
    }

    public ChapterListWrapper getChapterList(DiscoveryNovelDetailActivity activity) {
        return activity.chapterList;
    }

    public BookInfo getBookInfo(DiscoveryNovelDetailActivity activity) {
        return activity.bookInfo;
    }

    public Context getAppContext(DiscoveryNovelDetailActivity activity) {
        return activity.getApplicationContext();
    }

    public View getAnimTarget(DiscoveryNovelDetailActivity activity) {
        return activity.animTarget;
    }

    public Animation getFadeAnimation(DiscoveryNovelDetailActivity activity) {
        return activity.fadeAnimation;
    }

    public Handler getMessageHandler(DiscoveryNovelDetailActivity activity) {
        return activity.messageHandler;
    }

    @Override
    protected void onDestroy() {
        webHolder.webView.destroy();
        super.onDestroy();
    }
}
