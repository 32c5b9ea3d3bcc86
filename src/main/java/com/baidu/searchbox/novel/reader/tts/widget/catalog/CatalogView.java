/*
 * A chapter catalog panel for the text-to-speech reader. It inflates a chapter menu layout into
 * itself and fills a ListView through CatalogChapterAdapter with the catalog that ReaderPlayer
 * holds. It switches between loading, error and list states through uiHandler, keyed on the
 * message's what code. loadChapters reads the catalog and sends message 0, which refreshes the
 * adapter, scrolls near the current chapter and sets the title to the chapter count. Tapping an
 * item starts speech at that chapter, calls any outside click listener and reports the click.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.reader.bridge.StatEvent;
import app.reader.playback.StartChapterTask;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.tts.menu.catalog.ChapterCallback;
import app.tts.menu.catalog.SelectChapterRunnable;
import app.tts.menu.catalog.SortClickListener;
import app.reader.tts.TtsReaderTracker;
import app.novel.offline.HttpResponseHelper;

import java.util.List;

public class CatalogView extends LinearLayout {
    public View.OnClickListener clickListener;
    public CatalogChapterAdapter adapter = null;
    public ListView chapterList;
    public TextView titleText;
    public ViewGroup titleContainer;
    public ImageView orderImage;
    public TextView orderTextView;
    public ViewGroup listViewGroup;
    public TextView emptyTextView;
    public String orderLabel;
    public String orderTip;
    /**
     * Sort order flag, starting ascending. initView shows orderTip while it is true and orderLabel
     * while it is false, and updateList uses it to map the current chapter to its row.
     */
    public boolean ascending = true;
    public View loadingView;
    public View errorView;
    /**
     * Replaced on each loadChapters call and may be null; the handler counts null as zero
     * chapters.
     */
    public List<StatEvent> chapters;
    public LinearLayout emptyLayout;

    public CatalogView(Context context) {
        this(context, null, 0);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as itemClickListener and uiHandler run after super returns and
     * before init(), so initView can already hand itemClickListener to the adapter.
     */
    public CatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.HORIZONTAL);
        init();
    }

    public final void init() {
        this.setBackgroundColor(NovelUtils.resolveColor(R.color.GC18));
        initView();
        if (adapter != null) {
            adapter.setShowVoiceIcon(false);
        }
    }

    /**
     * The catalog is read here, but the views are only refreshed when uiHandler handles message 0.
     * When debugMode is set, no message is sent, so only the chapters field changes.
     */
    public void loadChapters() {
        chapters = ReaderPlayer.getInstance().getCurrentCatalogs();
        if (!PayDownloadCoreStoryActivity.debugMode) {
            Message obtain = Message.obtain();
            obtain.what = 0;
            Handler handler = this.uiHandler;
            if (handler != null) {
                handler.sendMessage(obtain);
            }
        }
    }

    private void initView() {
        orderLabel = this.getResources().getString(
                R.string.bdreader_interface_pager_tab_order);
        orderTip = this.getResources().getString(
                R.string.bdreader_interface_pager_tab_order_tip);
        // inflate with attachToRoot true returns the root, so menu is this view itself and the
        // lookups below search the newly added children.
        View menu = inflateChapterMenu(ServiceRegistry.isNightMode(), this);

        // The stub is only found before it is inflated, since inflating replaces it in the
        // hierarchy; a later lookup would return null and skip this step.
        ViewStub titleStub = (ViewStub) menu.findViewById(R.id.title_stub);
        if (titleStub != null) {
            titleStub.setLayoutResource(R.layout.novel_detail_title_catalog);
            titleStub.inflate();
        }
        titleContainer = (ViewGroup) menu.findViewById(R.id.title_container);
        titleText = (TextView) menu.findViewById(R.id.chapter_title);
        titleText.setTextColor(NovelUtils.resolveColor(R.color.GC4));
        orderImage = (ImageView) menu.findViewById(R.id.left_order_img);
        orderImage.setImageDrawable(NovelUtils
                .resolveDrawable(R.drawable.novel_chapter_sort_n));
        orderTextView = (TextView) menu.findViewById(R.id.order);
        orderTextView.setText(this.ascending ? orderTip : orderLabel);
        orderTextView.setOnClickListener(new SortClickListener(this));
        listViewGroup = (ViewGroup) menu.findViewById(R.id.listview_group);

        emptyLayout = (LinearLayout) menu.findViewById(R.id.chapter_empty);
        emptyTextView = (TextView) menu.findViewById(R.id.chapter_empty_text);
        Drawable drawable = NovelUtils
                .resolveDrawable(R.drawable.novel_chapter_empty);
        // setCompoundDrawables draws with the drawable's own bounds, so a 69dp square is set first
        // or the icon would have no size.
        drawable.setBounds(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp),
                getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        emptyTextView.setCompoundDrawablePadding(this.getResources()
                .getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        emptyTextView.setCompoundDrawables(null, drawable, null, null);

        LinearLayout listContainer = (LinearLayout) menu
                .findViewById(R.id.chapter_list_container);
        // LayoutParams resolves to LinearLayout.LayoutParams here, because this class extends
        // LinearLayout.
        listContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = menu.findViewById(R.id.chapter_error);
        errorView.setClickable(true);
        loadingView = menu.findViewById(R.id.loading);

        chapterList = (ListView) menu.findViewById(R.id.chapterList);
        if ((chapterList != null)) {
            chapterList.setBackgroundColor(Color.TRANSPARENT);
            if (emptyLayout != null) {
                // The ListView shows emptyLayout in its place whenever the adapter reports no
                // items.
                chapterList.setEmptyView(emptyLayout);
            }
        }

        if (adapter == null) {
            adapter = new CatalogChapterAdapter(this.getContext());
        }
        // An existing adapter is kept, but its callback is set again on every call.
        adapter.setCallback(itemClickListener);
        chapterList.setAdapter(adapter);
        chapterList.postInvalidate();
    }

    public final View inflateChapterMenu(boolean isNightMode, ViewGroup viewGroup) {
        LayoutInflater inflater = HttpResponseHelper.createThemedInflater(getContext(), isNightMode);
        if (inflater == null) {
            inflater = LayoutInflater.from(this.getContext());
        }
        return inflater.inflate(R.layout.novel_detail_chapter_menu, viewGroup, true);
    }

    /**
     * Worked example: the adapter reports 20 items, the current chapter is 5 and the order is
     * descending. Then dataIndex = 20 - 1 - 5 = 14 and selectIndex = 11, so with scroll true the
     * list is posted to row 11; with scroll false it goes to row 0. A negative current index is
     * clamped to 0 first.
     */
    private void updateList(boolean scroll) {
        int currentIndex = ReaderPlayer.getInstance().getCurrentChapterIndex();
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        int dataIndex = currentIndex;
        if (!ascending) {
            dataIndex = adapter.getCount() - 1 - dataIndex;
        }
        // keep a few chapters visible above the current one
        int selectIndex = dataIndex;
        // Rows 0 to 3 are not shifted, so near the top the target row is the current one.
        if (selectIndex > 3) {
            selectIndex -= 3;
        }
        int scrollIndex = 0;
        if (scroll) {
            scrollIndex = selectIndex;
        }
        // The adapter gets the raw chapter index together with the ascending flag, not the
        // reversed row index.
        adapter.setSelectedIndex(currentIndex);
        adapter.setChapters(chapters);
        adapter.setAscending(ascending);
        adapter.notifyDataSetChanged();
        // Posted so the scroll runs on a later pass of the list's message queue, after the data
        // change above.
        chapterList.post(new SelectChapterRunnable(this, scrollIndex));
    }

    public final ChapterCallback itemClickListener = new CatalogViewCallback() {

        @Override
        public void onItemClick(View view, int index) {
            // Speech only starts when the presenter reports that it can load this index; its state
            // is refreshed first and StartChapterTask then runs through
            // NovelShelfUtils.executeDefault under the given name.
            VoicePlayerPresenter player = VoicePlayerPresenter.getInstance();
            if (player.canLoadPage(index)) {
                player.refreshState();
                NovelShelfUtils.executeDefault(new StartChapterTask(player, index), "START_SPEECH_CHAPTER_INDEX", 3);
            }

            // The outside listener and the tracker are called even when the chapter could not be
            // started.
            if (CatalogView.this.clickListener != null) {
                CatalogView.this.clickListener.onClick(view);
            }

            TtsReaderTracker.getInstance().reportCatalogItemClick();
        }

    };

    /**
     * The listener is kept so that catalog item clicks reach it too, and it is also registered on
     * the view itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(l);
    }

    // what: 0 = chapters loaded, 1 = loading, 2 = error
    @SuppressLint({"", "HandlerLeak"})
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each state sets all four areas, so the order of the messages does not matter. Within
            // this class only loadChapters sends a message, and it only sends 0.
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    // The list is refreshed before the title so the title count and the list both
                    // come from the same chapters field.
                    updateList(true);
                    int num = 0;
                    if (chapters != null) {
                        num = chapters.size();
                    }
                    titleText.setText(CatalogView.this.getContext().getString(
                            R.string.bdreader_interface_pager_chapter_size,
                            ChapterSourceStrings.formatChapterCount(num, "")));
                    return;
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.GONE);
                    titleContainer.setVisibility(View.GONE);
                    return;
                case 2:
                    loadingView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * These static accessors return or set fields of the given view directly, with no refresh or
     * check.
     */
    public static View.OnClickListener getClickListener(CatalogView view) {
        return view.clickListener;
    }

    public static View getLoadingView(CatalogView view) {
        return view.loadingView;
    }

    public static View getErrorView(CatalogView view) {
        return view.errorView;
    }

    public static ViewGroup getTitleContainer(CatalogView view) {
        return view.titleContainer;
    }

    /**
     * Returns the value it stored and does not redraw anything; refreshList must be called to
     * reorder the rows.
     */
    public static boolean setAscending(CatalogView view, boolean ascending) {
        view.ascending = ascending;
        return ascending;
    }

    public static ImageView getOrderImage(CatalogView view) {
        return view.orderImage;
    }

    public static boolean isAscending(CatalogView view) {
        return view.ascending;
    }

    public static ListView getChapterList(CatalogView view) {
        return view.chapterList;
    }

    public static String getOrderLabel(CatalogView view) {
        return view.orderLabel;
    }

    public static List getChapters(CatalogView view) {
        return view.chapters;
    }

    public static TextView getTitleText(CatalogView view) {
        return view.titleText;
    }

    public static String getOrderTip(CatalogView view) {
        return view.orderTip;
    }

    public static ViewGroup getListViewGroup(CatalogView view) {
        return view.listViewGroup;
    }

    public static CatalogChapterAdapter getAdapter(CatalogView view) {
        return view.adapter;
    }

    /**
     * Runs updateList for the given view; scroll false selects row 0 instead of the current
     * chapter's row.
     */
    public static void refreshList(CatalogView view, boolean scroll) {
        view.updateList(scroll);
    }

    public static TextView getOrderTextView(CatalogView view) {
        return view.orderTextView;
    }

}
