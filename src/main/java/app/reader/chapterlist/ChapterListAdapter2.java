/*
 * Adapts the reader's chapter directory into a two-level expandable list: groups are TextSection
 * entries taken from the shared ReaderBookRepository directory, and children are their
 * ChapterItem2 elements. loadGroups fetches the group list at construction and again in
 * refreshAndScroll, and getGroupView and getChildView then bind the rows. Child rows show
 * off-shelf chapters in their own color and highlight the row that matches the
 * selectedGroup/selectedChild pair or currentKeyword. highlightKeyword finds a chapter by exact
 * name and schedules its expansion and a refresh. Click handling and computeToggleMode keep at
 * most one group expanded and track the fixed header's state.
 */
package app.reader.chapterlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.reader.litereader.view.litemenu.HeaderFixedExpandableListView;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.TextSection;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.util.DisplayUtils;
import app.reader.bridge.ReaderManager;
import app.reader.cache.PiratedCatalogLoader;
import app.reader.litereader.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;

public class ChapterListAdapter2 extends BaseExpandableListAdapter implements HeaderFixedExpandableListView.AdSetupParams {
    public int normalTextColor;
    public int selectedTextColor;
    public int offShelfTextColor;
    public String currentKeyword;
    /**
     * selectedGroup and selectedChild hold the highlighted chapter's position, and -1 in both
     * means no selection. highlightKeyword clears them, and getChildView can set them while
     * binding.
     */
    public int selectedGroup = -1;
    public int selectedChild = -1;
    /**
     * First visible group, captured in computeToggleMode and restored by handleGroupClick after
     * another group is collapsed.
     */
    public int savedGroupPosition = 0;
    public boolean groupCollapsed = false;
    public Context context;
    public HeaderFixedExpandableListView listView;
    public List<TextSection> groups;
    /**
     * Maps a group position to the indicator ImageView last bound for it. Recycled rows overwrite
     * the entry for each position they are bound to.
     */
    public SparseArray<ImageView> indicatorViews;
    public Drawable expandedIndicator;
    public Drawable normalIndicator;
    /**
     * Offset set by computeToggleMode and subtracted from the clicked group position in
     * handleGroupClick. A value of 0 means no offset applies.
     */
    public int toggleMode;
    public MenuCallback countListener;

    /**
     * Binds the fixed header row for a group, creating and caching a MenuViewHolder in the view's
     * tag on first use. It always shows the expanded indicator and applies the NC81 background
     * color.
     */
    public void bindGroupHeader(View convertView, final int groupPosition, int firstVisibleGroup, int state) {
        MenuViewHolder holder = (MenuViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new MenuViewHolder(this, null);
            holder.iconView = convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleView = convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.rootView = convertView.findViewById(R.id.ll_na_novel_chapter_list_item_bg);
            convertView.setTag(holder);
        }

        TextSection group = getGroup(groupPosition);
        String title = group.title;
        holder.titleView.setText(title);
        holder.titleView.setTextColor(normalTextColor);
        holder.iconView.setImageDrawable(expandedIndicator);
        holder.rootView.setBackgroundColor(ReaderHelper.getResColor("NC81"));
    }

    public ChapterListAdapter2(Context context, HeaderFixedExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        // initListView runs after listView is assigned, because it returns early when that field
        // is null.
        initListView();
        indicatorViews = new SparseArray<ImageView>();
        loadGroups();
        initResources();
    }

    @Override
    public ChapterItem2 getChild(int groupPosition, int childPosition) {
        if(groups != null) {
            TextSection group = groups.get(groupPosition);
            List<ChapterItem2> children = group.elements;
            // Returns null when groups is null or the group has no children, and getChildView
            // turns that empty group into a footer row.
            if (children != null && children.size() > 0) {
                ChapterItem2 chapter = children.get(childPosition);
                return chapter;
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports at least one row so an empty group still shows the loading footer from
        // getChildView. For example, a group with 0 elements yields 1 row.
        int childCount = getChildCount(groupPosition);
        if (childCount <= 0) {
            childCount = 1;
        }
        return childCount;
    }

    /**
     * 搜索时高亮显示
     *
     * @param keyword     高亮标题
     * @param path        未找到时上报的链接
     */
    public void highlightKeyword(String keyword, String path) {
        // An empty keyword returns before anything changes, so the previous keyword and selection
        // stay in place.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        currentKeyword = keyword;
        selectedGroup = -1;
        selectedChild = -1;
        // The group count is pushed to countListener before the search, so the listener is told
        // even when no chapter matches.
        int count = 0;
        if (groups != null) {
            count = groups.size();
        }
        if(countListener != null) {
            countListener.onCountChanged(count);
        }
        // The labeled break stops both loops at the first exact chapterName match, so if the same
        // name appears twice, the earlier group and child win.
        outer_loop:
        for (int i = 0; i < count; i++) {
            ChapterItem2 child;
            TextSection group = getGroup(i);
            List<ChapterItem2> children = group.elements;
            if (children != null && children.size() > 0) {
                for (int j = 0, jSize = children.size(); j < jSize; j++) {
                    child = children.get(j);
                    if(child != null && keyword.equals(child.chapterName)) {
                        selectedGroup = i;
                        selectedChild = j;
                        break outer_loop;
                    }
                }
            }
        }
        final int finalGroupNum = selectedGroup;
        final int finalChildNum = selectedChild;
        if (finalGroupNum != -1 && finalChildNum != -1) {
            selectedGroup = finalGroupNum;
            selectedChild = finalChildNum;
            final int finalGroupChildCount = getChildCount(finalGroupNum);
            if (listView != null && finalGroupChildCount > 0) {
                // Expansion is only scheduled, 200 ms later through ThreadUtils, when a list view
                // exists and the matched group has real children. The adapter refresh still runs
                // on the main thread either way.
                ThreadUtils.postDelayedOnBackground(new ExpandGroupTask(ChapterListAdapter2.this, finalGroupNum, finalChildNum), 200L);
            }
            ThreadUtils.runOnMain(new AdapterRefreshRunnable(ChapterListAdapter2.this));
        } else {
            ThreadUtils.runOnMain(new DataSetRefreshRunnable(ChapterListAdapter2.this));
            // With no match, the adapter refreshes and a message of the form {"type":...,
            // "data":{"url":path}} goes to the text plugin loader. This is skipped when path is
            // empty or no loader is registered, and a JSON error is only printed.
            try {
                if(!TextUtils.isEmpty(path)) {
                    JSONObject mesg = new JSONObject();
                    mesg.put("type", "pirated_reader_map_url_to_menu");
                    JSONObject data = new JSONObject();
                    data.put("url", path);
                    mesg.put("data", data);
                    PiratedCatalogLoader loader = ReaderManager.getInstance((Context) null).textPlugin;
                    if(loader != null) {
                        loader.handleMessage(mesg.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void initResources() {
        normalTextColor = ReaderHelper.getResColor("NC3");
        offShelfTextColor = NovelUtils.getColor(R.color.GC5);
        selectedTextColor = NovelUtils.getColor(R.color.GC7);
        expandedIndicator = ReaderHelper.getNovelDrawable("bdreader_chapter_list_group_item_indicator_expand");
        normalIndicator = ReaderHelper.getNovelDrawable("bdreader_chapter_list_group_item_indicator_normal");
    }

    public void refreshAndScroll() {
        // Captured before loadGroups so it reflects whether anything was selected prior to the
        // reload.
        boolean needScrollToSelected = (selectedGroup == -1 && selectedChild == -1);
        loadGroups();
        super.notifyDataSetChanged();
        if(needScrollToSelected && !TextUtils.isEmpty(currentKeyword)) {
            // A scroll task is posted with zero delay only when nothing was selected and a keyword
            // exists, so it runs after the data-set notification above.
            ThreadUtils.postDelayed(new CatalogRunnable(this), 0L);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(context);
        int childCount = getChildCount(groupPosition);
        boolean hasChild = childCount > 0;
        // For an empty group, a fresh footer view is inflated on every call, with blank text and a
        // width of 60 dp, and it ignores convertView.
        if (!hasChild) {
            View footerView = inflate.inflate(R.layout.bdreader_listview_loading_footer, parent, false);
            TextView textView = footerView.findViewById(R.id.footer_message);
            textView.setText("");
            footerView.getLayoutParams().width = DisplayUtils.dpToPx(context, 60.0F);
            return footerView;
        }

        if (convertView != null) {
            // A recycled footer row has no MenuViewHolder tag, so it is dropped here and a normal
            // chapter row is inflated in its place.
            View loadView = convertView.findViewById(R.id.footer_loading_progress);
            if (loadView != null) {
                convertView = null;
            }
        }

        MenuViewHolder holder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new MenuViewHolder(this, null);
            holder.iconView = convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleView = convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.subtitleView = convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            // The indicator is INVISIBLE rather than GONE, so chapter titles keep the same indent
            // as group titles.
            holder.iconView.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Colors are reset on every bind because recycled rows may carry the off-shelf or selected
        // color from an earlier chapter.
        holder.titleView.setTextColor(normalTextColor);
        holder.subtitleView.setTextColor(offShelfTextColor);

        ChapterItem2 child = getChild(groupPosition, childPosition);
        if (child != null) {
            String title = child.chapterName;
            boolean hasOffShelfChapter = false;
            if (!TextUtils.isEmpty(title)) {
                String deadStr = "##已下架##";
                // The off-shelf marker is stripped from the displayed title, the title takes
                // offShelfTextColor, and the postfix view shows the off-shelf label.
                if (title.contains(deadStr)) {
                    hasOffShelfChapter = true;
                    title = title.replace(deadStr, "");
                    holder.titleView.setTextColor(offShelfTextColor);
                }
            } else {
                holder.titleView.setTextColor(normalTextColor);
            }
            // An exact position match wins. Otherwise a keyword equal to the stripped title makes
            // this row the selection as a side effect of binding, so a later scan can recover the
            // selection after a reload cleared it.
            if (selectedGroup == groupPosition && selectedChild == childPosition) {
                holder.titleView.setTextColor(selectedTextColor);
            } else if (currentKeyword != null && currentKeyword.equals(title)) {
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                holder.titleView.setTextColor(selectedTextColor);
            }
            holder.subtitleView.setText(hasOffShelfChapter ? "已下架" : "");
            holder.titleView.setText(title);
        }
        return convertView;
    }

    @Override
    public int getGroupCount() {
        int groupCount = 0;
        if (groups != null) {
            groupCount = groups.size();
        }
        // countListener is notified on every call, so it fires whenever the list view asks for the
        // count, not only when the data changes.
        if(countListener != null) {
            countListener.onCountChanged(groupCount);
        }
        return groupCount;
    }

    //根据传入的章节 获取 章节组件中的索引位置
    public final int indexOfChild(ChapterItem2 child) {
        ChapterDirectory chapterDirectory = ReaderBookRepository.getInstance().readerData.directory;
        if(chapterDirectory != null) {
            List<ChapterItem2> chapters = chapterDirectory.chapters;
            if(chapters != null && child != null) {
                for(int i = 0, size = chapters.size(); i < size; i++) {
                    ChapterItem2 chapter = chapters.get(i);
                    if(child.chapterId.equals(chapter.chapterId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(context);
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new MenuViewHolder(this, null);
            holder.iconView = convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.titleView = convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.subtitleView = convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            holder.iconView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.titleView.setTextColor(normalTextColor);
        holder.subtitleView.setTextColor(offShelfTextColor);
        // The icon is stored before the drawable is set. A null drawable for the current state
        // leaves whatever image the recycled view already showed.
        indicatorViews.put(groupPosition, holder.iconView);
        Drawable d = isExpanded ? expandedIndicator : normalIndicator;
        if (d != null) {
            indicatorViews.get(groupPosition).setImageDrawable(d);
        }

        TextSection group = getGroup(groupPosition);
        if (group != null) {
            String title = group.title;
            holder.subtitleView.setText("");
            holder.titleView.setText(title);
        }
        return convertView;
    }

    @Override
    public TextSection getGroup(int groupPosition) {
        // Out-of-range positions and a null list return null instead of throwing. Callers such as
        // getGroupView check for that null.
        if (groups != null && groupPosition >= 0 && groupPosition < groups.size()) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they shift whenever the group list is reloaded.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        try {
            ChapterItem2 child = getChild(groupPosition, childPosition);
            // Missing chapters and empty titles stay selectable, and only titles containing the
            // off-shelf marker are blocked. Any exception falls through to true.
            if (child == null) {
                return true;
            }
            String title = child.chapterName;
            if (TextUtils.isEmpty(title)) {
                return true;
            }
            String deadStr = "##已下架##";
            if (title.contains(deadStr)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public final void initListView() {
        if (listView == null) {
            return;
        }
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChapterChildClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is inflated against listView for layout parameters but not attached;
        // setHeaderView receives it detached.
        View headerView = inflater.inflate(R.layout.na_novel_chapter_list_item_title, listView, false);
        listView.setHeaderView(headerView);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Collapses every other expanded group so that at most one group is open at a time.
        final int groupCount = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && listView.isGroupExpanded(i)) {
                listView.collapseGroup(i);
            }
        }
    }

    public static void handleGroupClick(ChapterListAdapter2 adapter, ExpandableListView parent, View v, int groupPosition, long id) {
        // The offset comes from computeToggleMode. For example, a click on group 5 with toggleMode
        // 3 gives 2, and with toggleMode 7 gives -2, which is clamped to group 0 below.
        int newGroupPosition = groupPosition - adapter.toggleMode;
        // groupCollapsed ends up true only if this click closed some other expanded group.
        adapter.groupCollapsed = false;
        final int groupCount = adapter.listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && adapter.listView.isGroupExpanded(i)) {
                adapter.listView.collapseGroup(i);
                adapter.groupCollapsed = true;
            }
        }

        boolean groupExpanded = adapter.listView.isGroupExpanded(groupPosition);
        if (groupExpanded) {
            parent.collapseGroup(groupPosition);
        } else {
            // The clicked group is expanded without animation, then scrolled to. A nonzero offset
            // selects the shifted group. Otherwise savedGroupPosition is restored only if another
            // group was closed, so the list does not jump after that group collapses.
            parent.expandGroup(groupPosition, false);

            if (adapter.toggleMode != 0) {
                if (newGroupPosition > 0) {
                    adapter.listView.setSelectedGroup(newGroupPosition);
                } else {
                    adapter.listView.setSelectedGroup(0);
                }
            } else {
                if(adapter.groupCollapsed) {
                    adapter.listView.setSelectedGroup(adapter.savedGroupPosition);
                }
            }
        }
    }

    public final void loadGroups() {
        ChapterDirectory chapterDirectory = ReaderBookRepository.getInstance().readerData.directory;
        // A missing directory keeps the previous groups list instead of clearing it.
        if (chapterDirectory != null) {
            groups = chapterDirectory.groups;
        }
    }

    // 返回表头状态：0 隐藏，1 随列表推动，2 固定显示
    public int computeToggleMode(int groupPosition, int childPosition) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        long firstVisiblePackedPosition = listView.getExpandableListPosition(firstVisiblePosition);
        // The first visible group is saved here for handleGroupClick to restore.
        savedGroupPosition = ExpandableListView.getPackedPositionGroup(firstVisiblePackedPosition);
        // Clamped to at least 1 to match getChildrenCount, so in an empty group, child 0 counts as
        // the last row.
        int childCount = getChildCount(groupPosition);
        if (childCount <= 0) {
            childCount = 1;
        }

        // Traced cases with 10 children: child 9 returns 2 with toggleMode 0; a group row (-1) of
        // a collapsed group returns 0; child 3 returns 1 with toggleMode 7. A group row of an
        // expanded group also returns 1, with toggleMode 11.
        if (childPosition == childCount - 1) {
            toggleMode = 0;
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            toggleMode = 0;
            return 0;
        } else {
            toggleMode = childCount - childPosition;
            return 1;
        }
    }

    /**
     * Real element count, which can be 0, unlike getChildrenCount. getChildView uses it to decide
     * whether a group shows the footer.
     */
    public final int getChildCount(int groupPosition) {
        int childCount = 0;
        if (groups != null) {
            TextSection group = groups.get(groupPosition);
            List<ChapterItem2> children = group.elements;
            if (children != null) {
                childCount = children.size();
            }
        }
        return childCount;
    }

    public static int getIndexOfChild(ChapterListAdapter2 adapter, ChapterItem2 child) {
        return adapter.indexOfChild(child);
    }

    public static HeaderFixedExpandableListView getListView(ChapterListAdapter2 adapter) {
        return adapter.listView;
    }

    /**
     * Setters in this group assign a field directly and return the value assigned.
     */
    public static int setSelectedChild(ChapterListAdapter2 adapter, int childPosition) {
        adapter.selectedChild = childPosition;
        return childPosition;
    }

    public static int getChildCountOf(ChapterListAdapter2 adapter, int groupPosition) {
        return adapter.getChildCount(groupPosition);
    }

    public static int setSelectedGroup(ChapterListAdapter2 adapter, int groupPosition) {
        adapter.selectedGroup = groupPosition;
        return groupPosition;
    }

    public static String getCurrentKeyword(ChapterListAdapter2 adapter) {
        return adapter.currentKeyword;
    }

    public static String setCurrentKeyword(ChapterListAdapter2 adapter, String keyword) {
        adapter.currentKeyword = keyword;
        return keyword;
    }

    /**
     * Marks the chapter with this id as the current one: its name becomes the keyword that
     * getChildView highlights. An id not in the directory leaves the keyword unchanged.
     */
    public static void setCurrentChapterId(ChapterListAdapter2 adapter, String chapterId) {
        ChapterDirectory directory = ReaderBookRepository.getInstance().readerData.directory;
        // A null directory, chapter list or id also leaves the keyword unchanged. Selection fields
        // are not touched and no refresh is requested, so the change shows on the next bind.
        if (directory == null || directory.chapters == null || chapterId == null) {
            return;
        }
        for (ChapterItem2 chapter : directory.chapters) {
            if (chapter != null && chapterId.equals(chapter.chapterId)) {
                adapter.currentKeyword = chapter.chapterName;
                return;
            }
        }
    }

    public static MenuCallback getCountListener(ChapterListAdapter2 adapter) {
        return adapter.countListener;
    }
}
