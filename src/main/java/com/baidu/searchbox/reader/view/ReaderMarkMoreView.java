/*
 * Builds and drives the reader's "more" menu, whose view comes from the ReaderHost and holds
 * bookmark, barrage, comment and detail buttons. The caller sets the anchor and comment URL, then
 * calls initViews: it fetches the view, finds the buttons by child position, sets their visibility
 * from the current book and binds their click listeners. applyTheme, updateBookmarkButton and
 * updateDanmuButton restyle the buttons afterwards and use them without null checks, so they need
 * initViews to have found a host first. Each method reads the current ReaderController afresh from
 * ReaderHolder.instance instead of keeping it.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache2.BookReadType;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.ads.chapter.CanvasAdController;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.BarrageToggleListener;
import app.reader.menu.BookmarkDelayedTask;
import app.reader.menu.BriefIntroClickListener;
import app.reader.menu.CommentClickListener;
import app.reader.menu.ReaderHelper;
import app.reader.litereader.adapter.ReaderMenuListener;
import app.reader.stat.StatHelper;
import app.novel.reader.util.NovelUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;

public class ReaderMarkMoreView {

    public Context context;
    public TextView bookmarkButton;
    public TextView commentButton;
    public TextView detailButton;
    public TextView danmuButton;
    /**
     * Passed to the host's createItemView in initViews, so it must be set before initViews runs.
     */
    public View anchorView;
    /**
     * The host-built menu view: its tag carries the button container, and it is the payload of the
     * dismiss notification in hideMoreMenu.
     */
    public View moreMenuView;

    // 弹幕显示只允许负责回报一次统计信息，防止多次上报
    public boolean danmuStatReported = false;

    /**
     * Filled in by initViews from ReaderManager; showCommentBadge and hideMoreMenu look up their
     * host through ReaderHelper.getNotifier() instead.
     */
    public ReaderHost notifier;

    /**
     * Used by the bookmark click and updateBookmarkButton to read the theme mode, so it must be
     * set before either runs.
     */
    public MainMenuView mainMenuView;

    public ReaderMenuListener menuListener;

    /**
     * Handed to CommentClickListener when bindCommentClick runs during initViews.
     */
    public String commentUrl;
    /**
     * Its first child is the button row: index 0 is bookmark, 1 is barrage, 2 is a wrapper around
     * the comment button, and 3 is detail.
     */
    public ViewGroup menuContainer;

    public ReaderMarkMoreView(Context context) {
        this.context = context;
    }

    public void setAnchorView(View view) {
        anchorView = view;
    }

    public void setCommentUrl(String url) {
        commentUrl = url;
    }

    /** 本书的来源链接（每次打开“更多”菜单时更新）。 */
    public String sourceUrl;

    public void setSourceUrl(String url) {
        sourceUrl = url;
    }

    /**
     * Acts only when a host exists and the comment button is visible. parseCount turns the badge
     * text into a number: 0 becomes "抢沙发" and 1000 or more becomes "999+", so "1500" shows "999+"
     * and "42" stays "42". If parsing throws, the trace is printed and the raw text is kept. The
     * final text travels to the host as the button's tag.
     */
    public void showCommentBadge(String badge) {
        final ReaderHost host = ReaderHelper.getNotifier();
        if (host != null && commentButton != null && commentButton.getVisibility() == View.VISIBLE) {
            try {
                long parsednum = ReaderHelper.parseCount(badge);
                if (0 == parsednum) {
                    badge = "抢沙发";
                } else if (parsednum >= 1000) {
                    badge = "999+";
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            commentButton.setTag(badge);
            host.onNotify("NOTIFY_SHOW_COMMENT_BADGE", (Object) commentButton);
        }
    }

    /**
     * Starts from a freshly constructed BookInfo and replaces it only when both a controller and
     * its book exist.
     */
    public final BookInfo getBookInfo() {
        BookInfo bookInfo = new BookInfo();
        final ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            Book book = readerController.book;
            if (book != null) {
                bookInfo = book.createBookInfo();
            }
        }
        return bookInfo;
    }

    public void setMainMenuView(MainMenuView mainMenuView) {
        this.mainMenuView = mainMenuView;
    }

    /**
     * With needCallback set, this runs the controller's "menu_hide" action with an empty argument
     * array if that action is registered. The dismiss notification is sent either way, but only
     * once initViews has set commentButton.
     */
    public final void hideMoreMenu(boolean needCallback) {
        if (needCallback) {
            final ReaderController readerController = (ReaderController) ReaderHolder.instance;
            if (readerController != null) {
                Object[] params = new Object[0];
                ReaderAction action = readerController.actions.get("menu_hide");
                if (action != null) {
                    action.run(params);
                }
            }
        }

        final ReaderHost notifier = ReaderHelper.getNotifier();
        if (notifier != null && commentButton != null) {
            notifier.onNotify("NOTIFY_MENU_MORE_DISMISS", (Object) moreMenuView);
        }
    }

    public void initViews() {
        ReaderHost host = ReaderManager.getInstance(context).host;

        // Without a host, every button field stays null, so the bind calls below never run and the
        // later update methods cannot be used.
        if (host == null) {
            return;
        }

        moreMenuView = host.createItemView("GET_MORE_MENU_VIEW", anchorView);
        if (moreMenuView.getTag() instanceof ViewGroup) {
            menuContainer = (ViewGroup) moreMenuView.getTag();
        }

        notifier = ReaderManager.getInstance(context).host;
        // These casts rely on the host layout's child order; reordering the row breaks them with a
        // ClassCastException or picks the wrong button.
        bookmarkButton = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(0);
        danmuButton = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(1);
        commentButton = (TextView) ((ViewGroup) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(2)).getChildAt(0);
        detailButton = (TextView) ((ViewGroup) menuContainer.getChildAt(0)).getChildAt(3);

        final ReaderController readerController = (ReaderController) ReaderHolder.instance;
        if (readerController != null) {
            Book book = readerController.book;
            // Local TXT books hide comment, detail and barrage. Other books show comment and
            // detail, and show barrage only when ReaderHelper.isReaderMenuVisible() is true. With
            // no controller, the host's visibilities stay as they were.
            if (book != null && book.getReadType() == BookReadType.LOCAL_TXT) {
                commentButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.GONE);
                danmuButton.setVisibility(View.GONE);
            } else {
                // comment
                commentButton.setVisibility(View.VISIBLE);

                // detail
                detailButton.setVisibility(View.VISIBLE);

                // barrage
                if (ReaderHelper.isReaderMenuVisible()) {
                    danmuButton.setVisibility(View.VISIBLE);

                    // Because of this flag, the barrage "show" stat fires at most once per
                    // instance, even if initViews runs again.
                    if (!danmuStatReported) {
                        danmuStatReported = true;
                        app.novel.shelf.NovelShelfUtils.reportGidCid("novel", "show", "readpage", "barrage",
                                ReaderHelper.isBarrageOpen() ? "openbarrage" : "closebarrage");
                    }
                } else {
                    danmuButton.setVisibility(View.GONE);
                }
            }
        }

        // Runs after the branch above, so every path through initViews ends with the comment
        // button hidden.
        commentButton.setVisibility(View.GONE);

        // 详情按钮使用评论按钮的左边距
        LinearLayout.LayoutParams detailParam = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
        // The comment button sits in a RelativeLayout wrapper while detail sits directly in the
        // LinearLayout row, which is why the two layout-param casts differ.
        RelativeLayout.LayoutParams commentParam = (RelativeLayout.LayoutParams) commentButton.getLayoutParams();
        detailParam.leftMargin = commentParam.leftMargin;
        detailButton.setLayoutParams(detailParam);

        // Listeners are bound last, so bindCommentClick captures whatever commentUrl held at this
        // point.
        bindBookmarkClick();
        bindBarrageClick();
        bindCommentClick();
        bindDetailClick();
    }

    /**
     * Always sets the "add" bookmark icon whatever the bookmark state, and leaves the barrage
     * button alone. Call updateBookmarkButton and updateDanmuButton afterwards to show the real
     * states.
     */
    public void applyTheme() {

        bookmarkButton.setTextColor(NovelUtils.getColor(R.color.GC1));
        detailButton.setTextColor(NovelUtils.getColor(R.color.GC1));
        commentButton.setTextColor(NovelUtils.getColor(R.color.GC1));

        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_comment_icon");
        commentButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_detail");
        detailButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

    }

    public void bindBarrageClick() {
        if (danmuButton != null) {
            danmuButton.setOnClickListener(new BarrageToggleListener(this));
        }
    }

    /**
     * Copies commentUrl at bind time and passes it to the listener together with this view.
     */
    public void bindCommentClick() {
        String url = commentUrl;
        if (commentButton != null) {
            commentButton.setOnClickListener(new CommentClickListener(this, url));
        }
    }

    public void bindDetailClick() {
        if (detailButton != null) {
            detailButton.setOnClickListener(new BriefIntroClickListener(this));
        }
    }

    public void bindBookmarkClick() {
        if (bookmarkButton != null) {
            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the ad controller reports shifted, which matches
                    // updateBookmarkButton disabling the button in that state.
                    if (CanvasAdController.getInstance().isShifted()) {
                        return;
                    }

                    // Drops taps that come within 500 ms of the previous one, so a double tap
                    // cannot add and then remove a bookmark.
                    if (ReaderHelper.isTooFrequent(500)) {
                        return;
                    }

                    // bookmarking...
                    final ReaderController readerController = (ReaderController) ReaderHolder.instance;
                    if (readerController != null) {
                        ActionCallback callback = CallbackRegistry.sInstance.callback;

                        String behaviorValue = "";

                        // Toggles the bookmark. When none exists, the button switches to the
                        // remove icon and "已加书签", addBookmark runs, and the behavior value is "0";
                        // otherwise the add icon and "添加书签" return, removeBookmark runs, and the
                        // value is "1". The button is updated before the controller call.
                        if (!readerController.isBookmarked()) {

                            mainMenuView.getThemeMode();
                            BMenuView.ReaderThemeMode theme = BMenuView.ReaderThemeMode.Day;
                            Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                            bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                            bookmarkButton.setText("已加书签");
                            readerController.addBookmark();
                            behaviorValue = "0"; // 0代表添加了书签
                        } else {
                            mainMenuView.getThemeMode();
                            BMenuView.ReaderThemeMode theme = BMenuView.ReaderThemeMode.Day;
                            Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
                            bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            bookmarkButton.setText("添加书签");
                            readerController.removeBookmark();
                            behaviorValue = "1"; // 1代表删除了书签
                        }

						// The callback is captured now, and the task runs 500 ms later; the "this"
						// passed here is the anonymous click listener, not ReaderMarkMoreView.
						v.postDelayed(new BookmarkDelayedTask(this, callback, behaviorValue), 500);

                        // Refreshes the controller's bookmark state at once, before the delayed
                        // task fires.
                        readerController.refreshBookmarkState();
                    }
                    // Sent on every tap that passes the two guards, even when no controller
                    // exists.
                    StatHelper.sendUbcEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "add_bookmark");
                }
            });
        }
    }

    /**
     * The label and icon follow ReaderHelper.isBarrageOpen(), so call this after toggling barrage;
     * it needs initViews to have set danmuButton.
     */
    public void updateDanmuButton() {
        danmuButton.setTextColor(NovelUtils.getColor(R.color.GC1));
        Drawable drawable;
        if (ReaderHelper.isBarrageOpen()) {
            drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_danmu_open");
            danmuButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            danmuButton.setText("已开弹幕");
        } else {
            drawable = ReaderHelper.getNovelDrawable("bdreader_actionbar_danmu_close");
            danmuButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            danmuButton.setText("开启弹幕");
        }
    }

    /**
     * When the ad controller reports shifted, the button is disabled and shows the empty icon and
     * the plain "书签" label. Otherwise it is enabled and shows the add or remove state from
     * isBookmarked(). With no controller, the button is enabled but its icon and text stay as
     * before. Both theme branches pick the same drawable names.
     */
    public void updateBookmarkButton() {
        bookmarkButton.setTextColor(NovelUtils.getColor(R.color.GC1));
        final ReaderController readerController = (ReaderController) ReaderHolder.instance;

        BMenuView.ReaderThemeMode theme = mainMenuView.getThemeMode();
        if (theme == BMenuView.ReaderThemeMode.Day) {
            if (CanvasAdController.getInstance().isShifted()) {
                Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add_null");
                bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkButton.setEnabled(false);
                bookmarkButton.setText("书签");
                return;
            } else {
                bookmarkButton.setEnabled(true);
                if (readerController != null) {
                    if (!readerController.isBookmarked()) {
                        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
                        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        bookmarkButton.setText("添加书签");
                    } else {
                        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        bookmarkButton.setText("已加书签");
                    }
                }
            }

        } else {
            if (CanvasAdController.getInstance().isShifted()) {
                Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add_null");
                bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                bookmarkButton.setEnabled(false);
                bookmarkButton.setText("书签");
                return;
            } else {
                bookmarkButton.setEnabled(true);
                if (readerController != null) {
                    if (!readerController.isBookmarked()) {
                        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_add");
                        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        bookmarkButton.setText("添加书签");
                    } else {
                        Drawable drawable = ReaderHelper.getNovelDrawable("bdreader_bookmark_remove");
                        bookmarkButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        bookmarkButton.setText("已加书签");
                    }
                }
            }
        }
    }




}
