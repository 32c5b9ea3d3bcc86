/*
 * Builds and maintains the chapter-list tab of the reader menu, using the reader controller it
 * reads from ReaderHost.instance. onCreateView inflates the menu layout with a theme taken from
 * the menu view, sets up the empty and error views, fills the adapter from the controller's
 * chapter directory and scrolls near the current position. refreshSelection later chooses between
 * the list and the error view from the page model's directory state and moves the selection again.
 * refreshTheme compares the controller's theme name with the menu's mode and, on a mismatch,
 * recolors through applyTheme and swaps in a newly themed ListView through rebuildListView. The
 * ascending flag, reachable through the static accessors, decides the mirrored selection
 * arithmetic.
 */
package app.reader.menu2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BMenuView.ReaderThemeMode;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.callback.ReaderHost;
import app.novel.reader.util.NovelUtils;
import tab.TabConfig;
import app.browser.model.ReaderHelper;

import common.ui.fragment.base.BaseTabFragment;

import app.imageutil.ImageUtils2;

import app.reader.ui.ReaderController;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.PageModelList;
import app.reader.page.PageDirection;
import app.reader.state.AdConfig2;
import app.reader.state.RenderThread;

import app.novel.reader.util.NovelUtils;

public class ChapterMenuFragment extends BaseTabFragment {

    /**
     * Holds the tab title view that refreshTheme passes to updateSortIcon for the sort-direction
     * icon.
     */
    public TabConfig tabConfig;
    public ListView chapterListView;
    public ChapterListAdapter chapterAdapter;
    /**
     * Supplies the theme mode and the chapter navigator; when null, onCreateView falls back to the
     * Day theme and sets no navigator.
     */
    public ChangeChapterMenuView menuView;

    public View errorView;
    public RelativeLayout emptyView;
    public TextView emptyText;
    public TextView errorTitle;
    public ImageView emptyIcon;
    public TextView reloadButton;
    /**
     * Returned by accessReloadListener.
     */
    public View.OnClickListener reloadListener;
    /**
     * True keeps the first chapter at the top; false makes onCreateView and refreshSelection
     * mirror the current index against the chapter count.
     */
    public boolean ascending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ReaderThemeMode themeMode = menuView != null ? menuView.getThemeMode() : BMenuView.ReaderThemeMode.Day;
        LayoutInflater themedInflater = ReaderHelper.createThemedInflater(getActivity(), themeMode);
        // createThemedInflater may return null, and then the inflater passed in by the framework
        // is kept.
        if (themedInflater != null) {
            inflater = themedInflater;
        }
        Context ctx = inflater.getContext();
        applyColors(ctx);

        // With attachToRoot true, inflate returns this root itself, so the lookups below search
        // the inflated menu through it and root is what gets returned.
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.HORIZONTAL);
        View view = inflater.inflate(R.layout.bdreader_chapter_menu, root, true);

        Resources res = getHostActivity().getResources();
        ReaderController readerController = (ReaderController) ReaderHost.instance;
        // These stay at their defaults when no controller is registered, and chapterCount feeds
        // only the mirroring step further down.
        int chapterCount = 0;
        boolean isLocalTxtBook = false;
        if (readerController != null) {
            ChapterDirectory directory = readerController.getChapterDirectory();
            if (directory != null) {
                chapterCount = directory.chapters.size();
            }
            Book book = readerController.book;
            if (book != null) {
                isLocalTxtBook = book.getReadType() == BookReadType.LOCAL_TXT;
            }
        }

        // 初始化空视图和控件
        emptyView = (RelativeLayout) view.findViewById(R.id.chapter_empty);
        emptyText = (TextView) view.findViewById(R.id.chapter_empty_text);
        // setCompoundDrawables draws a drawable at its current bounds, so it is first sized to a
        // 69dp square and then placed above the empty text.
        Drawable emptyDrawable = getHostActivity().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        emptyDrawable.setBounds(0, 0,
                getHostActivity().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                getHostActivity().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        emptyText.setCompoundDrawables(null, emptyDrawable, null, null);


        // 获取菜单区域
        LinearLayout menuLayout = (LinearLayout) view.findViewById(R.id.chapter_list_container);
        LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        menuLayout.setLayoutParams(menuLayoutParams);
        // 初始化错误视图和控件
        errorView = view.findViewById(R.id.chapter_error);
        errorView.setBackgroundResource(R.color.ffffff);
        // Being clickable makes the error view consume taps instead of letting them reach the
        // views beneath it.
        errorView.setClickable(true);
        reloadButton = (TextView) errorView.findViewById(R.id.empty_btn_reload);
        reloadButton.setText(res.getString(R.string.bdreader_emptyview_reload));
        reloadButton.setTextColor(res.getColor(R.color.ff666666));
        reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        emptyIcon = (ImageView) errorView.findViewById(R.id.empty_icon);
        emptyIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
        errorTitle = (TextView) errorView.findViewById(R.id.detail_title);
        errorTitle.setText(ImageUtils2.formatError("dataError"));
        errorTitle.setTextColor(res.getColor(R.color.ff666666));

        chapterListView = (ListView) view.findViewById(R.id.chapterList);
        setupListView(chapterListView);

        // The adapter is created only once and then kept, so a recreated view reuses it with the
        // chapters it already holds.
        if (chapterAdapter == null) {
            chapterAdapter = new ChapterListAdapter(ctx);
        }
        chapterAdapter.setAscending(ascending);
        // A chapter picked in the list goes to the menu's navigator (the catalog jump).
        if (menuView != null) {
            chapterAdapter.setNavigator(menuView.navigator);
        }
        // 应用 R 字段颜色
        chapterAdapter.setBackgroundRes(R.drawable.bdreader_list_item_day_selector);
        getContext();
        chapterAdapter.setNormalColor(NovelUtils.getColor(R.color.NC1));
        getContext();
        chapterAdapter.setDividerColor(NovelUtils.getColor(R.color.GC5));
        getContext();
        chapterAdapter.setCurrentColor(NovelUtils.getColor(R.color.GC5));

        chapterListView.setAdapter(chapterAdapter);
        int currentPosition = 0;
        // A local TXT book sends null to the adapter; any other book sends the controller's
        // chapter directory.
        if (readerController != null) {
            if (readerController.book != null && readerController.book.getReadType() == BookReadType.LOCAL_TXT) {
                chapterAdapter.refreshChapters(null);
            } else {
                chapterAdapter.refreshChapters(readerController.getChapterDirectory());
            }

            RenderThread renderThread = readerController.renderThread;
            if (renderThread != null) {
                // The position comes from the render thread's index for the current page direction
                // and stays 0 when there is no render thread.
                currentPosition = renderThread.indexOf(PageDirection.current);
            }
        }

        // This is how many rows stay above the current one: 3 normally, 2 in landscape.
        int scopeCount = 3;
        ZLibrary lib = ZLibrary.Instance();
        String orientation = lib != null ? lib.getOrientationOption().getValue() : null;
        if ("landscape".equals(orientation)) {
            scopeCount = 2;
        }

        // Descending lists put the first chapter last, so the current row's index is mirrored.
        if (!ascending && currentPosition < chapterCount) {
            // Example: with 10 chapters and position 2, the descending index is 10 - 2 - 1 = 7.
            // The guard keeps the result from going negative.
            currentPosition = chapterCount - currentPosition - 1;
        }
        // The shift applies only above scopeCount. With a scope of 3, position 7 becomes 4 and
        // position 3 stays 3.
        if (currentPosition > scopeCount) {
            currentPosition = currentPosition - scopeCount;
        }

        // setSelection puts that row at the top, so the current chapter appears about scopeCount
        // rows below it.
        chapterListView.setSelection(currentPosition);
        chapterListView.postInvalidate();

        return root;
    }


    /**
     * Replaces the ListView with one inflated through a themed inflater, at the same index in the
     * same parent, and hands it the old adapter. If the list has no ViewGroup parent, is not found
     * in it, or no inflater can be made, it returns without changing anything.
     */
    public final void rebuildListView(ReaderThemeMode themeMode, Context fallbackContext) {
        if (chapterListView == null) {
            return;
        }
        android.view.ViewParent parent = chapterListView.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup host = (ViewGroup) parent;
        int index = host.indexOfChild(chapterListView);
        if (index < 0) {
            return;
        }

        LayoutInflater inflaterWithTheme = ReaderHelper.createThemedInflater(fallbackContext, themeMode);
        if (inflaterWithTheme == null) {
            return;
        }
        host.removeView(chapterListView);
        android.widget.ListAdapter adapter = chapterListView.getAdapter();

        // The old list releases the adapter before the adapter is attached to the new list.
        chapterListView.setAdapter(null);
        LinearLayout tempRoot = new LinearLayout(fallbackContext);
        tempRoot.setOrientation(LinearLayout.HORIZONTAL);
        // The whole menu layout is inflated only to take its chapterList; the rest of it is
        // dropped.
        View tempView = inflaterWithTheme.inflate(R.layout.bdreader_chapter_menu, tempRoot, true);

        ListView newListView = (ListView) tempView.findViewById(R.id.chapterList);
        android.view.ViewParent newParent = newListView.getParent();
        // A view can have only one parent, so the new list leaves its temporary parent before
        // addView puts it in the old slot.
        if (newParent instanceof ViewGroup) {
            ((ViewGroup) newParent).removeView(newListView);
        }
        host.addView(newListView, index);

        // A freshly inflated list has no divider, selector or empty view of its own, so
        // setupListView applies them again.
        setupListView(newListView);
        newListView.setAdapter(adapter);
        newListView.postInvalidate();

        // The field is switched last, so later calls such as applyTheme and refreshSelection act
        // on the list that is actually shown.
        chapterListView = newListView;
    }

    @SuppressWarnings("deprecation")
    public final void applyColors(Context ctx) {

        int bg = getHostActivity().getResources().getColor(R.color.FF1F1F1F);
        int selected = getHostActivity().getResources().getColor(R.color.ff666666);
        int separator = getHostActivity().getResources().getColor(R.color.FFFF824A);
        int contentTxt = getHostActivity().getResources().getColor(R.color.ff76310f);
        String orderTip = getHostActivity().getResources().getString(R.string.bdreader_pager_tab_order_tip);
        int tip = getHostActivity().getResources().getColor(R.color.ff999999);

        // The adapter's background and normal colors are set only when an adapter exists. In
        // onCreateView this runs before the adapter is created, so it takes effect there only when
        // an adapter survives from an earlier view.
        if (chapterAdapter != null) {
            getContext();
            chapterAdapter.setBackgroundColor(NovelUtils.getColor(R.color.GC1));
            getContext();
            chapterAdapter.setNormalColor(NovelUtils.getColor(R.color.NC1));
        }
    }

    public void refreshSelection() {
        ReaderController readerController = (ReaderController) ReaderHost.instance;
        boolean isShowError = false;

        // Determine error state
        if (readerController != null && readerController.isDataReady()) {
            AdConfig2 modelHolder = readerController.getModelHolder();
            PageModelList readerModel = (modelHolder != null) ? modelHolder.pageModelList : null;
            if (readerModel != null) {
                isShowError = !readerModel.isDirectoryReady();
                if (readerModel.forcedReload) {
                    isShowError = true;
                }
            }
        }

        // The list's parent is forced to fill its space each time, just as onCreateView does for
        // the container.
        if (chapterListView != null && chapterListView.getParent() != null) {
            ((android.view.ViewGroup) chapterListView.getParent()).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Show/hide error view
        if (isShowError && errorView != null && chapterListView != null) {
            errorView.setVisibility(View.VISIBLE);
            chapterListView.setVisibility(View.GONE);
        } else if (errorView != null && chapterListView != null) {
            errorView.setVisibility(View.GONE);
            chapterListView.setVisibility(View.VISIBLE);
        }

        int selection = 0;
        int current = 0;
        int chapterCount = 0;
        int scopeCount = 3;
        ChapterDirectory directory = null;

        if (readerController != null) {
            if (readerController.book != null) {
                directory = readerController.getChapterDirectory();
            }

            // No book means the adapter is refreshed with null. Unlike onCreateView there is no
            // local-TXT case here, so any loaded book passes its directory.
            chapterAdapter.refreshChapters(directory);

            if (directory != null) {
                chapterCount = directory.chapters.size();
            }
            current = readerController.getCurrentPageIndex();
        }

        ZLibrary lib = ZLibrary.Instance();
        String orientation = lib != null ? lib.getOrientationOption().getValue() : null;
        if ("landscape".equals(orientation)) {
            scopeCount = 2;
        }
        // Example: ascending, current 10 and a scope of 3 give 7. Descending, 20 chapters and
        // current 5 give 20 - 5 - 1 - 3 = 11. A negative result is clamped to 0.
        if (ascending) {
            selection = current - scopeCount;
        } else {
            selection = chapterCount - current - 1 - scopeCount;
        }
        if (selection < 0) {
            selection = 0;
        }

        if (chapterListView != null && chapterAdapter != null) {
            chapterListView.setSelection(selection);
            // The adapter receives the raw current index, not the mirrored selection.
            chapterAdapter.setCurrentChapterIndex(current);
            chapterAdapter.notifyDataSetChanged();

            final int pos = selection;
            // A SelectPositionTask with the same position is posted to the list, so it runs on the
            // UI thread after the current work, including the data-set change above.
            chapterListView.post(new SelectPositionTask(this, pos));
        }
    }


    /**
     * Returns when the fragment is not attached. Otherwise onCreateView must already have run,
     * because the adapter and the reload, empty and error views are used without null checks.
     */
    public final void applyTheme(ReaderThemeMode mode, Context fallbackContext) {
        if (!isAttached()) {
            return;
        }
        getContext();
        chapterAdapter.setNormalColor(NovelUtils.getColor(R.color.NC1));
        getContext();
        chapterAdapter.setDividerColor(NovelUtils.getColor(R.color.GC5));
        getContext();
        chapterAdapter.setCurrentColor(NovelUtils.getColor(R.color.GC5));

        getContext();
        chapterAdapter.setBackgroundColor(NovelUtils.getColor(R.color.GC1));
        getContext();
        chapterAdapter.setNormalColor(NovelUtils.getColor(R.color.NC1));

        Resources res = getHostActivity().getResources();
        // Day gets the day selector, drawables and a white background. Every other mode gets the
        // night variants and a #191919 background. The text colors and the reload button
        // background are the same in both branches.
        if (mode == ReaderThemeMode.Day) {
            chapterAdapter.setBackgroundRes(R.drawable.bdreader_list_item_day_selector);
            reloadButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));

            Drawable emptyDrawable = getHostActivity().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            emptyDrawable.setBounds(0, 0,
                    getHostActivity().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    getHostActivity().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, emptyDrawable, null, null);

            errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            errorTitle.setTextColor(res.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        } else {
            chapterAdapter.setBackgroundRes(R.drawable.bdreader_list_item_night_selector);
            reloadButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));

            Drawable emptyDrawable = getHostActivity().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            emptyDrawable.setBounds(0, 0,
                    getHostActivity().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    getHostActivity().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, emptyDrawable, null, null);

            errorView.setBackgroundColor(Color.parseColor("#191919"));
            emptyView.setBackgroundColor(Color.parseColor("#191919"));
            emptyIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            errorTitle.setTextColor(res.getColor(R.color.ff666666));
            reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }

        // Notifying the adapter makes the visible rows rebind and pick up the new colors and
        // selector.
        chapterAdapter.notifyDataSetChanged();
        chapterListView.postInvalidate();
    }

    /**
     * Does nothing without a config or title view. Otherwise it shows the normal or inverse sort
     * icon at the title's right, depending on ascending.
     */
    public final void updateSortIcon(TabConfig config) {
        if (config == null || config.titleView == null) return;
        TextView titleView = config.titleView;
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, NovelUtils.getNovelDrawable(ascending ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon"), null);
        getContext();
        titleView.setTextColor(NovelUtils.getColor(R.color.NC1));
    }

    public void refreshTheme(Context context) {
        ReaderController controller = (ReaderController) ReaderHost.instance;
        boolean themeChanged = false;
        if (controller != null && controller.getThemeName() != null && menuView != null) {
            // A change counts when the controller uses the "defaultDark" theme while the menu is
            // in Day, or any other theme while the menu is in Night; menuView.refresh runs in that
            // case.
            if ((controller.getThemeName().equals("defaultDark") && menuView.getThemeMode() == ReaderThemeMode.Day) || (!controller.getThemeName().equals("defaultDark") && menuView.getThemeMode() == ReaderThemeMode.Night)) {
                themeChanged = true;
                menuView.refresh();
            }
        }
        if (themeChanged && menuView != null) {

            // The mode is read again after refresh. Colors are applied first, and then the list is
            // rebuilt, carrying the same adapter over.
            applyTheme(menuView.getThemeMode(), context);
            rebuildListView(menuView.getThemeMode(), context);
        }
        // The sort icon is updated on every call, whether or not the theme changed.
        updateSortIcon(tabConfig);
    }

    /**
     * These static accessors expose fields and updateSortIcon to any caller that holds a fragment
     * reference.
     */
    public static View.OnClickListener accessReloadListener(ChapterMenuFragment fragment) {
        return fragment.reloadListener;
    }

    public static ListView accessChapterListView(ChapterMenuFragment fragment) {
        return fragment.chapterListView;
    }

    /**
     * Only the flag changes here and the value passed in is returned; the adapter order and the
     * list position are not touched.
     */
    public static boolean accessSetAscending(ChapterMenuFragment fragment, boolean ascending) {
        fragment.ascending = ascending;
        return ascending;
    }

    public static boolean accessIsAscending(ChapterMenuFragment fragment) {
        return fragment.ascending;
    }

    public static ChapterListAdapter accessChapterAdapter(ChapterMenuFragment fragment) {
        return fragment.chapterAdapter;
    }

    public static void accessUpdateSortIcon(ChapterMenuFragment fragment, TabConfig config) {
        fragment.updateSortIcon(config);
    }

    /**
     * Every list gets no divider and the day selector, whatever the theme. The empty view is
     * attached only once emptyView has been found, so ListView shows it while the adapter is
     * empty.
     */
    public final void setupListView(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setDivider(null);
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        if (emptyView == null) {
            return;
        }
        listView.setEmptyView(emptyView);
    }
}
