/*
 * Builds the bookmark tab of the reader's chapter menu, a list backed by a BookMarkAdapter with an
 * empty-state view that shows while there are no rows, and restyles both for a dark or light
 * theme. onCreateView must run before applyTheme or updateTheme, because they use the views it
 * stores in these fields. applyTheme returns early only when the adapter is null. updateTheme
 * reads the theme name from the shared reader controller, refreshes the chapter menu view when its
 * day or night mode disagrees with that name, and then applies the theme to this list.
 */
package app.reader.menu2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.bookmark.BookMarkAdapter;

import app.reader.callback.ReaderHost;
import app.novel.reader.util.NovelUtils;
import tab.TabConfig;
import app.reader.ui.ReaderController;
import common.ui.fragment.base.BaseTabFragment;

public class BookmarkMenuFragment extends BaseTabFragment
{
    public ListView listView;
    public RelativeLayout emptyContainer;
    public TextView emptyText;
    public View rootView;
    /**
     * Created in onCreateView only when still null, so an adapter already set here is kept across
     * view recreation along with the colors applied to it.
     */
    public BookMarkAdapter adapter;
    public int highlightColor;
    /**
     * May be null; only its titleView is used, recolored in updateTheme.
     */
    public TabConfig chapterMenuHolder;
    /**
     * May be null; updateTheme checks it before comparing its theme mode.
     */
    public ChangeChapterMenuView chapterMenuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Context context = inflater.getContext();
        if (adapter == null)
        {
            adapter = new BookMarkAdapter(context);
        }
        // The adapter exists by this point, so it always receives the highlight color before being
        // attached to the list.
        applyHighlightColor(context);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot set to true, inflate returns the wrapper itself, so rootView and the
        // returned view are the same LinearLayout and later background changes land on it.
        View view = inflater.inflate(R.layout.bdreader_chapter_menu, wrapper, true);
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootView = view;

        getActivity().getResources();

        emptyContainer = view.findViewById(R.id.chapter_empty);
        emptyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));

        emptyText = view.findViewById(R.id.chapter_empty_text);
        getContext();
        emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
        TextView emptyHint = view.findViewById(R.id.chapter_empty_text_remind);
        String emptyMsg = getActivity().getResources().getString(R.string.bdreader_empty_bookmark_text);
        emptyText.setText(emptyMsg);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        LinearLayout listContainer = view.findViewById(R.id.chapter_list_container);
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        listView = view.findViewById(R.id.chapterList);
        // The list hides itself and shows emptyContainer whenever the adapter reports no items.
        listView.setEmptyView(emptyContainer);
        adapter.setItemSelector(R.drawable.bdreader_list_item_day_selector);
        listView.setAdapter(adapter);
        listView.postInvalidate();
        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        
        return wrapper;
    }

    /**
     * Only the exact name "defaultDark" selects the night colors; every other name selects the
     * light ones, and a null theme is not handled here, so callers pass a non-null name. Only the
     * light branch sets the sub-text color, so after the dark branch the adapter keeps whatever
     * sub-text color it had before.
     */
    public final void applyTheme(String theme)
    {
        if (adapter == null)
        {
            return;
        }
        if (theme.equals("defaultDark"))
        {
            rootView.setBackgroundColor(Color.parseColor("#191919"));
            adapter.setItemSelector(R.drawable.bdreader_list_item_night_selector);
            adapter.setHighlightColor(Color.parseColor("#666666"));
            adapter.setTextColor(Color.parseColor("#494949"));
            emptyContainer.setBackgroundColor(Color.parseColor("#191919"));
            getContext();
            emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
            Drawable night = getActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty_night);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, night, null, null);
        }
        else
        {
            rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            adapter.setItemSelector(R.drawable.bdreader_list_item_day_selector);
            adapter.setHighlightColor(getActivity().getResources().getColor(R.color.FFFF824A));
            adapter.setTextColor(getActivity().getResources().getColor(R.color.FF1F1F1F));
            adapter.setSubTextColor(getActivity().getResources().getColor(R.color.FF858585));
            emptyContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            getContext();
            emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
            Drawable day = getActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, day, null, null);
        }
        // Rebinds the visible rows so the new colors show without waiting for a scroll.
        adapter.notifyDataSetChanged();
        listView.postInvalidate();
    }

    public void updateTheme(Context context)
    {
        ReaderController ctrl = (ReaderController) ReaderHost.instance;
        // refresh the chapter menu when its mode no longer matches the reader theme
        if (ctrl != null && ctrl.getThemeName() != null && chapterMenuView != null
                && (ctrl.getThemeName().equals("defaultDark") && chapterMenuView.getThemeMode() == BMenuView.ReaderThemeMode.Day
                || !ctrl.getThemeName().equals("defaultDark") && chapterMenuView.getThemeMode() == BMenuView.ReaderThemeMode.Night))
        {
            // Runs on a mismatch only: a dark theme while the view is in Day mode, or any other
            // theme while it is in Night mode.
            chapterMenuView.refresh();
        }
        // Applied whenever a theme name exists, whether or not the chapter menu needed a refresh.
        if (ctrl != null && ctrl.getThemeName() != null)
        {
            applyTheme(ctrl.getThemeName());
        }
        if (chapterMenuHolder != null && chapterMenuHolder.titleView != null)
        {
            getContext();
            chapterMenuHolder.titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
    }

    /**
     * Stores the highlight color in highlightColor and passes it to the adapter when one exists.
     */
    public final void applyHighlightColor(Context context)
    {
        highlightColor = getResources().getColor(R.color.FFFF824A);
        int textColor = getResources().getColor(R.color.ffffff);
        int secondaryColor = getResources().getColor(R.color.ff999999);
        int textColorDim = getResources().getColor(R.color.ff666666);
        if (adapter != null)
        {
            adapter.setHighlightColor(highlightColor);
        }
    }
}
