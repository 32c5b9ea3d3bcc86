/*
 * Builds the download chapter picker's list: it splits a book's cached chapters into page-sized
 * groups, keeps a check status on every chapter and group, and reports the combined state to the
 * owning activity. loadBook and loadGroup fill displayItems with group rows and a trailing
 * view-type-3 cell; expandGroup and collapseGroup insert or remove a group's chapter rows right
 * after it. The selection methods change chapter statuses while holding lock, recompute group
 * statuses, then call updateHeaderState and refreshCheckState to push the header status and
 * selected chapters to the activity, and refreshView to redraw. Shared state sits in displayItems,
 * guarded by lock, and in static collections of NovelDownloadDataManager. A book must be loaded
 * first, because the selection code walks displayItems and relies on the group back-links that
 * initGroupStatus sets.
 */
package app.novel.download.list.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.shelf.media.feed.list.item.detail.DownloadCellBase;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import app.shelf.media.feed.list.item.detail.ShelfGroup;
import app.novel.reader.util.NovelUtils;
import app.novel.toast.ToastUtil;
import app.novel.data.ResponseCache;
import app.novel.download.data.DownloadStatus2;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.download.data.RecommendListener;
import app.novel.ui.listeners.ActivityHolder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Besides serving rows to the RecyclerView, the adapter is the selection engine for the page:
 * every method that changes a status ends by recomputing the affected group and then the header.
 * Because Java monitors are reentrant, methods that already hold lock can call
 * updateGroupStatusFor, updateHeaderState or even selectWholeBuy without deadlocking.
 */
public class NovelDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecommendListener {

    public String logTag = "NovelDownloadListAdapter";
    public NovelDownloadListActivity activity;
    /**
     * Rows currently shown: one ShelfGroup per page of chapters, the chapter rows of expanded
     * groups placed right after their group, and a final cell whose position field is 3. Read and
     * written under lock.
     */
    public ArrayList<DownloadCellBase> displayItems = new ArrayList<>();
    /**
     * Cache last passed to loadGroup; its cacheVersion decides isCacheVersionOne.
     */
    public ResponseCache currentGroup;
    /**
     * Only read by expandGroup, which takes the activity from it to find the list view, so it has
     * to be set before any group is expanded.
     */
    public ActivityHolder listController;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    /**
     * Scratch buffer used only while loadGroup assembles the current page; it is null outside that
     * method.
     */
    public ArrayList<MediaItemBase> pendingItems;
    /**
     * Guards displayItems and the chapter statuses changed by the selection methods.
     */
    public final Object lock = new Object();
    /**
     * Flat chapter list of the loaded cache, including chapters of collapsed groups; canSelectAll
     * scans it.
     */
    public ArrayList<MediaItemBase> sourceItems = new ArrayList<>();
    /** 这一页的书（选章页建好适配器后给出） */
    public String bookId;
    /** 下载进度有变化时告诉选章页，由选章页设置 */
    public AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.DisplayInfo.DoneCallback dataCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int cell) {
        // The view type from getItemViewType is passed on as the cell kind, so the holder factory
        // sees the cell's position field.
        return DownloadGroupViewHolder.create(activity, this, inflater, viewGroup, cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DownloadGroupViewHolder tmp = (DownloadGroupViewHolder)viewHolder;
        DownloadCellBase item = getItem(i);
        // A position past the end yields a null item from getItem, and a holder without a cell
        // holder is left as created.
        if(tmp.cellHolder != null && item != null) {
            tmp.cellHolder.bind(i, item);
        }
    }

    @Override
    public int getItemCount() {
        synchronized (lock) {
            // A null list counts as empty, so the RecyclerView sees zero rows instead of failing.
            return (displayItems == null) ? 0 : displayItems.size();
        }
    }

    public DownloadCellBase getItem(int position) {
        synchronized (lock) {
            // Positions at or past the end give null rather than throwing; a negative position
            // still throws from ArrayList.get.
            return (position < displayItems.size()) ? displayItems.get(position) : null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the cell's own position field, not its index; the trailing cell added
        // by loadGroup reports 3.
        synchronized (lock){return displayItems.get(position).position;}
    }

    public NovelDownloadListAdapter(NovelDownloadListActivity activity, RecyclerView recyclerView) {
        // allocated and discarded
        new ArrayList<>();
        this.activity = activity;
        // The inflater comes from the activity so rows are inflated with its theme.
        inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
    }

    /**
     * Checks every selectable readStatus-10 chapter in every selectable group and keeps chapters
     * that are already checked. For example, a group with two unchecked readStatus-10 chapters and
     * one unchecked other chapter ends with two checked and the group set to PART_CHECK.
     */
    public void selectWholeBuy(){
        synchronized (lock){
            int len = displayItems.size();
            for(int i = 0; i < len; i++){
                DownloadCellBase item = displayItems.get(i);
                if(item instanceof ShelfGroup){
                    ShelfGroup sTmp = (ShelfGroup) item;
                    // hasNoCheck starts true and is cleared when some selectable chapter stays
                    // unchecked, so it actually means every selectable chapter is checked.
                    boolean hasYesCheck = false, hasNoCheck = true;
                    if(item.status != DownloadStatus2.STATUS_DOWNLOADED && item.status != DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                        ArrayList<MediaItemBase> raw = sTmp.items;
                        if (raw == null || raw.size() <= 0)
                            continue;
                        for (int j = 0; j < sTmp.items.size(); j++) {
                            MediaItemBase mItem = sTmp.items.get(j);
                            if (mItem == null) continue;
                            if (mItem.status == DownloadStatus2.STATUS_DOWNLOADED || mItem.status == DownloadStatus2.STATUS_CANT_NOT_CHECK)
                                continue;
                            if (mItem.readStatus == 10 || mItem.status == DownloadStatus2.STATUS_YES_CHECK) {
                                hasYesCheck = true;
                                mItem.status = DownloadStatus2.STATUS_YES_CHECK;
                            } else {
                                hasNoCheck = false;
                            }
                        }
                        // Group status is rebuilt from scratch: YES_CHECK when every selectable
                        // chapter is checked and at least one is, PART_CHECK when only some are,
                        // otherwise NO_CHECK.
                        item.status = DownloadStatus2.STATUS_NO_CHECK;
                        if (hasNoCheck && hasYesCheck) {
                            item.status = DownloadStatus2.STATUS_YES_CHECK;
                        } else if (hasYesCheck) {
                            item.status = DownloadStatus2.STATUS_PART_CHECK;
                        }
                    }
                }
            }
            // Header status and the selected chapter list are refreshed while still holding lock,
            // so the activity receives a list consistent with the statuses just written.
            updateHeaderState();
            refreshCheckState();
        }
        // The redraw happens outside lock, and the toast appears on every call, even when no
        // chapter changed.
        refreshView();
        ToastUtil.makeText(NovelSkinUtils.getContext(), R.string.novel_download_select_need_pay_for_whole_buy).setLongDuration(false);
    }

    /**
     * Hands the current selection to the download pipeline. It does nothing when nothing is
     * selected or the activity has no book id.
     */
    public void syncSelectionMap() {
        if(NovelDownloadDataManager.getChapterList() == null || NovelDownloadDataManager.getChapterList().size() == 0)return;
        if(activity == null || TextUtils.isEmpty(NovelDownloadListActivity.getBookId(activity))) return;
        // This adapter is registered as the one receiving download callbacks before the worker
        // starts, so progress reports reach this list.
        NovelDownloadDataManager.currentDownload = this;
        ArrayList<MediaItemBase> list = NovelDownloadDataManager.getChapterList();
        // remainingChapters is rebuilt from the selection keyed by cid; it must be filled before
        // PendingSyncThread starts, since that thread is launched right after.
        NovelDownloadDataManager.remainingChapters.clear();
        if(list != null){
            for(MediaItemBase item : list)
            {
                NovelDownloadDataManager.remainingChapters.put(item.cid, item);
            }
        }
        new PendingSyncThread(NovelDownloadListAdapter.this).start();
    }

    /**
     * Reverses selectWholeBuy: checked readStatus-10 chapters become unchecked, other checked
     * chapters keep their check. For example, a group with one checked readStatus-10 chapter and
     * two checked ordinary chapters loses the first and ends YES_CHECK; if an ordinary chapter had
     * been unchecked it would end PART_CHECK.
     */
    public void unselectWholeBuy() {
        synchronized (lock){
            int len = displayItems.size();
            for(int i = 0; i < len; i++){
                DownloadCellBase item = displayItems.get(i);
                if(item instanceof ShelfGroup){
                    ShelfGroup sTmp = (ShelfGroup) item;
                    ArrayList<MediaItemBase> raw = sTmp.items;
                    boolean hasPartYesCheck = false, hasNoCheck = true;
                    if(item.status == DownloadStatus2.STATUS_DOWNLOADED || item.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                    if(raw != null && raw.size() > 0){
                        for(int j = 0; j < sTmp.items.size(); j++){
                            MediaItemBase mItem = sTmp.items.get(j);
                            if(mItem == null) continue;
                            if(mItem.status == DownloadStatus2.STATUS_DOWNLOADED || mItem.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                            // A chapter counts toward hasPartYesCheck only when it stays checked
                            // after this pass; unchecking a readStatus-10 chapter clears
                            // hasNoCheck.
                            if(mItem.readStatus == 10 && mItem.status == DownloadStatus2.STATUS_YES_CHECK){
                                hasNoCheck = false;
                                mItem.status = DownloadStatus2.STATUS_NO_CHECK;
                            }else if(mItem.readStatus != 10 && mItem.status == DownloadStatus2.STATUS_YES_CHECK){
                                hasPartYesCheck = true;
                            }else{
                                hasNoCheck = false;
                            }
                        }
                        item.status = DownloadStatus2.STATUS_NO_CHECK;
                        // YES_CHECK only if no selectable chapter in this group is left unchecked
                        // and some other chapter remains checked.
                        if(hasNoCheck && hasPartYesCheck){
                            item.status = DownloadStatus2.STATUS_YES_CHECK;
                        }else if(hasPartYesCheck){
                            item.status = DownloadStatus2.STATUS_PART_CHECK;
                        }
                    }
                }
            }
            updateHeaderState();
            refreshCheckState();
        }
        refreshView();
    }

    /**
     * Checks or unchecks every selectable chapter of one group. Chapters with readStatus 2 being
     * checked are queued in queuedChapters unless the cache has version 1, and any of them makes
     * the activity report a VIP selection.
     */
    public void setGroupChecked(ShelfGroup group, boolean isLogined, boolean isCheck){
        if(group == null)return;
        ArrayList<MediaItemBase> raw = group.items;
        if(raw == null || raw.size() <= 0)
            return;

        synchronized (lock){
            boolean hasPending = false, hasLimited = false, hasWholeBook = false;

            for(int i = 0; i < raw.size(); i++){
                MediaItemBase item = raw.get(i);
                if(item == null) continue;
                if(item.status == DownloadStatus2.STATUS_DOWNLOADED || item.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                // Only a check adds to queuedChapters; unchecking never removes earlier entries
                // here.
                if(item.readStatus == 2 && isCheck){
                    if(!isCacheVersionOne()) {
                        NovelDownloadDataManager.queuedChapters.add(item);
                        hasPending = true;
                    }
                    hasLimited = true;
                }
                if(item.readStatus == 10){
                    hasWholeBook = true;
                }
                item.status = isCheck ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK;
                // The group status is recomputed after every chapter, so the final pass leaves it
                // matching all of them.
                updateGroupStatusFor(item);
            }
            // onVoidAction fires only when chapters were queued and the caller says the user is
            // logged in.
            if(hasPending && isLogined){
                if(activity != null) activity.onVoidAction();
            }
            if(hasLimited){
                if(activity != null) activity.reportVipSelect();
            }
            // If the group contains a readStatus-10 chapter and the book is bought as a whole, the
            // change spreads to all such chapters in every group. selectWholeBuy and
            // unselectWholeBuy re-enter lock and redraw on their own.
            if(hasWholeBook && activity != null && NovelDownloadDataManager.isWholeBuyBook(NovelDownloadListActivity.getBookId(activity))){
                if(isCheck){
                    selectWholeBuy();
                }else{
                    unselectWholeBuy();
                }
            }
            updateHeaderState();
        }
        refreshView();
    }

    /**
     * Applies the given check status to every selectable chapter of every group.
     */
    public void setSelectStatus(DownloadStatus2 status, boolean isLog){
        synchronized (lock){
            // The queue is emptied first, so after this call it holds only the readStatus-2
            // chapters checked in this pass.
            NovelDownloadDataManager.queuedChapters.clear();
            int len = displayItems.size();
            boolean hasPendingItem = false;
            boolean hasSameItem = false;
            for(int i = 0; i < len; i++){
                DownloadCellBase item = displayItems.get(i);
                if(item instanceof ShelfGroup){
                    ShelfGroup sTmp = (ShelfGroup) item;
                    ArrayList<MediaItemBase> raw = sTmp.items;
                    // Groups that are fully downloaded or not checkable are skipped, and so are
                    // their chapters.
                    if(sTmp.status == DownloadStatus2.STATUS_DOWNLOADED || sTmp.status == DownloadStatus2.STATUS_CANT_NOT_CHECK)
                    {
                        continue;
                    }
                    if(raw != null && raw.size() > 0){
                        // The group status is set directly to the target here, but
                        // updateGroupStatusFor overwrites it from its chapters inside the loop, so
                        // a group whose chapters are all skipped keeps the target.
                        sTmp.status = status;
                        for(int j = 0; j < sTmp.items.size(); j++){
                            MediaItemBase mItem = sTmp.items.get(j);
                            if(mItem.status == DownloadStatus2.STATUS_DOWNLOADED || mItem.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                            if(mItem.readStatus == 2 && status == DownloadStatus2.STATUS_YES_CHECK){
                                if(!isCacheVersionOne()) {
                                    NovelDownloadDataManager.queuedChapters.add(mItem);
                                    hasPendingItem = true;
                                }
                                hasSameItem = true;
                            }
                            mItem.status = status;
                            updateGroupStatusFor(mItem);
                        }
                    }
                }
            }
            updateHeaderState();
            if(hasPendingItem && isLog) {
                if(activity != null) activity.onVoidAction();
            }
            if(hasSameItem) {
                if(activity != null) activity.reportVipSelect();
            }
        }
        refreshView();
    }

    /**
     * Builds the list from the download state cached for the book. When no state or no chapter
     * list exists it returns without touching the loading indicator.
     */
    public void loadBook(String bookId) {
        ResponseCache item = NovelDownloadDataManager.getDownloadState(bookId);
        if(item == null || item.cachedItems == null)
            return;
        // The book id also serves as the group id, which loadGroup passes to isFlagged to decide
        // the initial check.
        loadGroup(item, bookId);

        if(activity != null){
            activity.setLoadingVisible(false);
        }
    }

    /**
     * A book with no cached state, or with an empty chapter list, counts as fully downloaded;
     * otherwise any chapter that is neither downloaded nor uncheckable makes it false.
     */
    public boolean isAllDownloaded(String bookId) {
        ResponseCache item = NovelDownloadDataManager.getDownloadState(bookId);
        if(item == null || item.cachedItems == null)
            return true;

        for (MediaItemBase nDetail : item.cachedItems) {
            if(nDetail.status != DownloadStatus2.STATUS_DOWNLOADED && nDetail.status != DownloadStatus2.STATUS_CANT_NOT_CHECK){
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds displayItems from a cache. Every chapter gets a fresh status, the chapters are cut
     * into groups of pageSize, and follow-up work runs asynchronously in LoadGroupRunnable. For
     * example, 25 chapters with pageSize 10 close groups at indexes 9, 19 and 24, giving groups of
     * 10, 10 and 5; a pageSize of 0 or less is never reached, so one group gets every chapter.
     */
    public final void loadGroup(ResponseCache p, String groupId){
        if(p == null || p.cachedItems == null){
            return;
        }
        // currentGroup and sourceItems are replaced before the empty check, so an empty cache
        // changes them but leaves the shown rows as they were.
        currentGroup = p;
        boolean isGroupBuy = true;
        MediaItemBase auto = null;
        ShelfGroup autoGroup = null;
        synchronized (lock){
            sourceItems = p.cachedItems;
            if(sourceItems == null || sourceItems.size() <= 0) return;
            // Id of the chapter being read; the chapter matching it becomes the auto item and its
            // group the auto group.
            String cid = NovelUtils.getCurrentCid();
            pendingItems = new ArrayList<>();
            ArrayList<DownloadCellBase> groupedItems = new ArrayList<>();

            for(int i = 0; i < sourceItems.size(); i++){
                MediaItemBase item = sourceItems.get(i);
                if(!NovelDownloadDataManager.isDownloadable(item)){
                    item.status = DownloadStatus2.STATUS_CANT_NOT_CHECK;
                }else if(NovelDownloadDataManager.hasChapterFile(NovelDownloadListActivity.getBookId(activity), item.author)){
                    item.status = DownloadStatus2.STATUS_DOWNLOADED;
                }else{
                    // Only chapters that can still be downloaded clear isGroupBuy, so it stays
                    // true only when no chapter in the book is selectable.
                    item.status = NovelDownloadDataManager.isFlagged(groupId) ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_NO_CHECK;
                    isGroupBuy = false;
                }
                pendingItems.add(item);
                if(!TextUtils.isEmpty(cid) && cid.equalsIgnoreCase(item.chapterId)){
                    auto = item;
                }
                // close a group once it holds a full page or the last chapter is reached
                if(pendingItems.size() == p.pageSize || i == sourceItems.size()-1){
                    ShelfGroup group = new ShelfGroup();
                    group.items.addAll(pendingItems);
                    // Group status is derived only after the page is complete, and the chapters
                    // get their back-link to the group here.
                    boolean hasChapter = initGroupStatus(group);
                    if(hasChapter){
                        autoGroup = group;
                    }
                    pendingItems.clear();
                    groupedItems.add(group);
                    String ubcPage = activity.getUbcPage();
                    // opened from the reader settings: show the group holding the current chapter expanded
                    if(!TextUtils.isEmpty(ubcPage) && "reader_setting".equalsIgnoreCase(ubcPage) && autoGroup != null && hasChapter){
                        groupedItems.addAll(group.items);
                        group.expanded = true;
                    }
                }
            }
            // The scratch buffer is dropped and the new list is swapped in whole, so readers
            // holding lock never see a half-built list.
            pendingItems = null;
            displayItems = groupedItems;
            // The trailing cell has view type 3 and is always the last row, even after groups are
            // expanded.
            DownloadCellBase pureHeader = new DownloadCellBase();
            pureHeader.position = 3;
            displayItems.add(pureHeader);
        }
        // Runs after lock is released, with whether nothing was selectable, the cache, and the
        // current chapter and its group if found; either of those last two may be null.
        NovelShelfUtils.runAsync(new LoadGroupRunnable(NovelDownloadListAdapter.this, isGroupBuy, p, auto, autoGroup));
    }

    public final void refreshView() {
        // Full redraw; the activity then updates its header for the new content.
        notifyDataSetChanged();
        if(activity != null) activity.updateHeaderOnScroll();
    }

    /**
     * Selection is kept by NovelDownloadDataManager, not by the adapter.
     */
    public ArrayList<MediaItemBase> getSelectedChapters() {
        return NovelDownloadDataManager.getChapterList();
    }

    /**
     * With cacheVersion 1, checked readStatus-2 chapters are not put in queuedChapters by
     * setSelectStatus or setGroupChecked.
     */
    public boolean isCacheVersionOne() {
        return currentGroup != null && currentGroup.cacheVersion == 1;
    }

    /**
     * Uses the same preconditions as restoreSelections without changing anything: true only when
     * the activity has a book id, login was checked, and chaptersByBook holds a non-empty list for
     * that book.
     */
    public boolean hasPendingRestore() {
        if(activity == null || TextUtils.isEmpty(NovelDownloadListActivity.getBookId(activity))){
            return false;
        }
        if(!activity.isLoginChecked()){return false;}
        String groupId = NovelDownloadListActivity.getBookId(activity);
        if(NovelDownloadDataManager.chaptersByBook == null || NovelDownloadDataManager.chaptersByBook.size() <= 0) return false;

        ArrayList<MediaItemBase> items = NovelDownloadDataManager.chaptersByBook.get(groupId);
        boolean b = (items != null && items.size() > 0);
        return b;
    }

    public void postStartDownload(MediaItemBase item) {
        // The download starts on a background task, not on the caller's thread.
        NovelShelfUtils.runAsync(new StartDownloadRunnable(NovelDownloadListAdapter.this, item));
    }

    /**
     * Undoes pending checks of queued readStatus-2 chapters: each one found in the selected list
     * by its author field is unchecked, if still selectable, and removed from the selection.
     * Returns early when either the queue or the selection is empty.
     */
    public void processPendingChecks(){
        if(NovelDownloadDataManager.queuedChapters == null || NovelDownloadDataManager.queuedChapters.size() <= 0 || NovelDownloadDataManager.getChapterList() == null || NovelDownloadDataManager.getChapterList().size() <= 0){
            return;
        }
        synchronized (lock){
            for(MediaItemBase item : NovelDownloadDataManager.queuedChapters){
                if(item == null || item.readStatus != 2) continue;
                ArrayList<MediaItemBase> temp = NovelDownloadDataManager.getChapterList();
                for(MediaItemBase listItem : NovelDownloadDataManager.getChapterList()){
                    // Only the first entry with a matching author is handled, compared
                    // case-insensitively.
                    if(listItem == null || !listItem.author.equalsIgnoreCase(item.author)) continue;
                    if(NovelDownloadDataManager.isDownloadable(listItem) && listItem.status != DownloadStatus2.STATUS_CANT_NOT_CHECK && listItem.status != DownloadStatus2.STATUS_DOWNLOADED){
                        listItem.status = DownloadStatus2.STATUS_NO_CHECK;
                        updateGroupStatusFor(listItem);
                    }
                    // The entry is removed even when it was not reset; the break right after keeps
                    // the for-each from stepping on after the removal.
                    temp.remove(listItem);
                    break;
                }
                NovelDownloadDataManager.setChapterList(temp);
            }
            updateHeaderState();
            refreshCheckState();
        }
        notifyDataSetChanged();
        // The queue is cleared only after the redraw, so each queued chapter is undone once.
        NovelDownloadDataManager.queuedChapters.clear();
    }

    /**
     * Publishes the current selection to the activity; a list with no rows is ignored.
     */
    public void refreshCheckState(){
        if(displayItems == null || displayItems.size() <= 0) return;

        synchronized (lock){
            // With keep-selection on, totalChapters is left as is and nothing is enqueued; otherwise
            // it is rebuilt from all checked chapters in display order.
            if(!NovelDownloadDataManager.hasCurrentBook()){
                NovelDownloadDataManager.totalChapters.clear();
            }
            for(int i = 0; i < displayItems.size(); i++){
                DownloadCellBase item = displayItems.get(i);
                if(item instanceof ShelfGroup){
                    ShelfGroup sTmp = (ShelfGroup) item;
                    ArrayList<MediaItemBase> raw = sTmp.items;
                    if(raw != null && raw.size() > 0){
                        for(int j = 0; j < sTmp.items.size(); j++){
                            MediaItemBase mItem = sTmp.items.get(j);
                            if(mItem == null) continue;
                            if(mItem.status == DownloadStatus2.STATUS_YES_CHECK && !NovelDownloadDataManager.hasCurrentBook()){
                                NovelDownloadDataManager.enqueueChapter(mItem);
                            }
                        }
                    }
                }
            }
            // The activity gets the manager's list whether or not it was rebuilt in this call.
            if(activity != null)
                activity.setChapters(NovelDownloadDataManager.getChapterList());
        }
    }

    /**
     * Sets every chapter's extras back-link to the group and derives the group status, then
     * returns whether the group holds the chapter being read.
     */
    public final boolean initGroupStatus(ShelfGroup group){
        if(group == null)return false;
        ArrayList<MediaItemBase> raw = group.items;
        if(raw == null || raw.size() <= 0){
            return false;
        }

        boolean hasSelection = false;
        String cid = NovelUtils.getCurrentCid();
        boolean hasNoCheck = false, noDownload = true, hasYesCheck = false;
        for(int i = 0; i < raw.size(); i++){
            MediaItemBase item = raw.get(i);
            if(item == null) continue;
            // This back-link is what updateGroupStatusFor, refreshGroupStatus and scrollToItem use
            // to reach a chapter's group.
            item.extras = group;
            if(item.status == DownloadStatus2.STATUS_NO_CHECK){
                hasNoCheck = true;
            }
            if(item.status == DownloadStatus2.STATUS_YES_CHECK){
                hasYesCheck = true;
            }
            if(item.status != DownloadStatus2.STATUS_CANT_NOT_CHECK){
                noDownload = false;
            }
            if(!TextUtils.isEmpty(cid) && cid.equalsIgnoreCase(item.chapterId)){
                hasSelection = true;
            }
        }
        // Rule: all chapters CANT_NOT_CHECK gives CANT_NOT_CHECK, any unchecked chapter gives
        // NO_CHECK, any checked chapter gives YES_CHECK (for example when the book was queued),
        // and anything else gives DOWNLOADED. An empty or null group keeps its old status and
        // returns false.
        group.status = noDownload ? DownloadStatus2.STATUS_CANT_NOT_CHECK : hasNoCheck ? DownloadStatus2.STATUS_NO_CHECK : hasYesCheck ? DownloadStatus2.STATUS_YES_CHECK : DownloadStatus2.STATUS_DOWNLOADED;
        return hasSelection;
    }

    /**
     * Inserts the group's chapters right after the group row at position and scrolls so the group
     * comes into view. A group with an empty chapter list still gets the scroll.
     */
    public void expandGroup(int position, ShelfGroup group){
        if(group == null)return;
        ArrayList<MediaItemBase> raw = group.items;
        if(raw == null)
            return;
        insertItems(raw, position);
        RecyclerView lv = NovelDownloadListActivity.getDownloadListView(listController.activity);
        // The layout positions of the first and last attached children give the visible range that
        // picks the scroll strategy.
        int firstVisibleItem = lv.getChildLayoutPosition(lv.getChildAt(0));
        int lastVisibleItem = lv.getChildLayoutPosition(lv.getChildAt(lv.getChildCount() - 1));
        // A group above the visible range is jumped to directly; one below the last visible row
        // causes no scroll.
        if(position < firstVisibleItem){
            lv.scrollToPosition(position);
        }else if(position <= lastVisibleItem){
            // move the expanded group to the top of the list
            int pos = position - firstVisibleItem;
            if(pos >= 0 && pos < lv.getChildCount()) {
                int top = lv.getChildAt(pos).getTop();
                lv.smoothScrollBy(0, top);
            }
        }
    }

    /**
     * Finds the first expanded chapter row whose author field matches, ignoring case, and scrolls
     * so the row before it shows, normally its group row or the previous chapter. Chapters of
     * collapsed groups are not in displayItems and cause no scroll.
     */
    public final void scrollToItem(MediaItemBase item){
        if(item == null)return;
        if(displayItems == null || displayItems.size() <= 0) return;

        int position = -1;

        for(int i = 0; i < displayItems.size(); i++){
            DownloadCellBase item2 = displayItems.get(i);
            if(!(item2 instanceof ShelfGroup) && item2 instanceof MediaItemBase){
                MediaItemBase mItem = (MediaItemBase) item2;
                if(mItem != null && mItem.author.equalsIgnoreCase(item.author)){
                    position = i;
                    break;
                }
            }
        }
        // A match at index 0 is treated like no match, since there is no row above it.
        if(position <= 0) return;
        if(recyclerView != null)
            recyclerView.smoothScrollToPosition(position-1);
        if(activity != null)
            activity.onPreviewItemChanged(item.extras);
    }

    /**
     * Clicking a chapter checks it and every later selectable chapter in its group. For example,
     * with five selectable chapters and a click on the third, chapters 3 to 5 are checked, 1 and 2
     * keep their status but count as unchecked, and the group becomes PART_CHECK.
     */
    public final void checkItemsFrom(boolean isLogined, MediaItemBase item, ShelfGroup group){
        if(item == null || group == null) return;

        // For a downloaded or uncheckable group, or one with no chapters, only the scroll happens.
        if(group.status != DownloadStatus2.STATUS_DOWNLOADED && group.status != DownloadStatus2.STATUS_CANT_NOT_CHECK){
            ArrayList<MediaItemBase> raw = group.items;
            if(raw != null && raw.size() > 0){
                synchronized (lock){
                    NovelDownloadDataManager.queuedChapters.clear();
                    boolean hasYesItem = false;
                    boolean hasNoItem = false;
                    int startPosition = -1;
                    for(int i = 0; i < group.items.size(); i++){
                        MediaItemBase nDetail = group.items.get(i);
                        if(nDetail == null) continue;
                        // The start index is set before the skip below, so a click on a downloaded
                        // chapter still checks the ones after it. If no chapter matches, nothing
                        // is checked and the group becomes NO_CHECK.
                        if(nDetail.author.equals(item.author)){
                            startPosition = i;
                        }
                        if(nDetail.status == DownloadStatus2.STATUS_DOWNLOADED || nDetail.status == DownloadStatus2.STATUS_CANT_NOT_CHECK){
                            continue;
                        }
                        // chapters before the clicked one stay unchecked
                        if(startPosition == -1){
                            hasNoItem = true;
                        }else{
                            // A user who is not logged in has readStatus-2 chapters queued, which
                            // later triggers onVoidAction.
                            if(!isLogined && nDetail.readStatus == 2){
                                NovelDownloadDataManager.queuedChapters.add(nDetail);
                            }
                            nDetail.status = DownloadStatus2.STATUS_YES_CHECK;
                            hasYesItem = true;
                        }
                    }
                    group.status = DownloadStatus2.STATUS_NO_CHECK;
                    if(hasYesItem && hasNoItem){
                        group.status = DownloadStatus2.STATUS_PART_CHECK;
                    }else if(hasYesItem){
                        group.status = DownloadStatus2.STATUS_YES_CHECK;
                    }
                    updateHeaderState();
                    refreshCheckState();
                }
                refreshView();
                if(!isLogined && NovelDownloadDataManager.queuedChapters.size() > 0){
                    if(activity != null) activity.onVoidAction();
                }
                scrollToItem(item);
                return;
            }
        }
        scrollToItem(item);
    }

    /**
     * Checks chapters of the same kind as the clicked one. readStatus 10 checks every such chapter
     * in every group; readStatus 1 or 4 checks, from the clicked chapter onward in its group only,
     * the chapters with readStatus 1 or 4; any other value only redraws and scrolls.
     */
    public final void checkSameTypeFrom(boolean isLogined, MediaItemBase item, ShelfGroup group){
        if(item == null || group == null) return;

        scrollToItem(item);
        int readStatus = item.readStatus;
        if(readStatus != 1 && readStatus != 4){
            if(readStatus == 10){
                synchronized (lock){
                    for(int i = 0; i < displayItems.size(); i++){
                        DownloadCellBase item2 = displayItems.get(i);
                        if(item2 instanceof ShelfGroup){
                            ShelfGroup sTmp = (ShelfGroup) item2;
                            ArrayList<MediaItemBase> raw = sTmp.items;
                            boolean hasYesCheck = false, hasNoCheck = true;
                            if(item2.status == DownloadStatus2.STATUS_DOWNLOADED || item2.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                            if(raw != null && raw.size() > 0){
                                for(int j = 0; j < sTmp.items.size(); j++){
                                    MediaItemBase mItem = sTmp.items.get(j);
                                    if(mItem == null) continue;
                                    if(mItem.status == DownloadStatus2.STATUS_DOWNLOADED || mItem.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                                    // Any selectable chapter that is not readStatus 10 keeps its
                                    // status and stops the group from being YES_CHECK.
                                    if(mItem.readStatus != 10){
                                        hasNoCheck = false;
                                    }else{
                                        mItem.status = DownloadStatus2.STATUS_YES_CHECK;
                                        hasYesCheck = true;
                                    }
                                }
                                sTmp.status = DownloadStatus2.STATUS_NO_CHECK;
                                if(hasNoCheck && hasYesCheck){
                                    sTmp.status = DownloadStatus2.STATUS_YES_CHECK;
                                }else if(hasYesCheck){
                                    sTmp.status = DownloadStatus2.STATUS_PART_CHECK;
                                }
                            }
                        }
                    }
                    updateHeaderState();
                    refreshCheckState();
                }
            }
        }else{
            synchronized (lock){
                NovelDownloadDataManager.queuedChapters.clear();
                boolean hasYesItem = false;
                boolean hasNoItem = false;
                int startPosition = -1;
                for(int i = 0; i < group.items.size(); i++){
                    MediaItemBase nDetail = group.items.get(i);
                    if(nDetail == null) continue;
                    if(nDetail.author.equals(item.author)){
                        startPosition = i;
                    }
                    if(nDetail.status == DownloadStatus2.STATUS_DOWNLOADED || nDetail.status == DownloadStatus2.STATUS_CANT_NOT_CHECK){
                        continue;
                    }
                    // Chapters before the click, or of another readStatus, count as unchecked
                    // without being changed.
                    if(startPosition != -1 && (nDetail.readStatus == 1 || nDetail.readStatus == 4)){
                        nDetail.status = DownloadStatus2.STATUS_YES_CHECK;
                        hasYesItem = true;
                        continue;
                    }
                    hasNoItem = true;
                }
                group.status = DownloadStatus2.STATUS_NO_CHECK;
                if(hasYesItem && hasNoItem){
                    group.status = DownloadStatus2.STATUS_PART_CHECK;
                }else if(hasYesItem){
                    group.status = DownloadStatus2.STATUS_YES_CHECK;
                }
                updateHeaderState();
                refreshCheckState();
            }
        }
        refreshView();
        if(!isLogined && NovelDownloadDataManager.queuedChapters.size() > 0){
            if(activity != null) activity.onVoidAction();
        }
        scrollToItem(item);
    }

    /**
     * Recomputes one chapter's group from its back-link, counting only NO_CHECK and YES_CHECK
     * chapters. Unlike updateGroupStatusFor, a group with neither becomes DOWNLOADED rather than
     * NO_CHECK. Runs without lock.
     */
    public void refreshGroupStatus(MediaItemBase item) {
        if(item == null || item.extras == null) return;
        ShelfGroup group = item.extras;
        ArrayList<MediaItemBase> items = group.items;
        if(items == null || items.size() <= 0) return;
        boolean hasNoCheck = false, hasYesCheck = false;
        for(int i = 0; i < items.size(); i++){
            MediaItemBase mItem = items.get(i);
            if(mItem == null)continue;
            if(mItem.status == DownloadStatus2.STATUS_NO_CHECK)
                hasNoCheck = true;
            if(mItem.status == DownloadStatus2.STATUS_YES_CHECK){
                hasYesCheck = true;
            }
        }
        group.status = DownloadStatus2.STATUS_DOWNLOADED;
        if(hasYesCheck && hasNoCheck){
            group.status = DownloadStatus2.STATUS_PART_CHECK;
        }else if(!hasYesCheck && hasNoCheck){
            group.status = DownloadStatus2.STATUS_NO_CHECK;
        }else if(hasYesCheck){
            group.status = DownloadStatus2.STATUS_YES_CHECK;
        }
        refreshView();
        updateHeaderState();
    }

    /**
     * Removes every display row equal to one of the group's chapters, wherever it sits; the
     * position argument does not select what gets removed.
     */
    public void collapseGroup(int position, ShelfGroup group) {
        if(group == null) return;
        ArrayList<MediaItemBase> raw = group.items;
        if(raw != null){
            removeItems(raw, position);
        }
    }

    /**
     * Folds all group statuses into one header status. For example, one YES_CHECK group and one
     * NO_CHECK group give PART_CHECK, any PART_CHECK group gives PART_CHECK, and only downloaded
     * or uncheckable groups give DOWNLOADED.
     */
    public final void updateHeaderState() {
        if(activity == null || displayItems == null || displayItems.size() <= 0) return;
        boolean hasNoCheck = false, hasYesCheck = false, hasPartCheck = false;
        DownloadCellBase item;
        for(int i = 0; i < displayItems.size(); i++){
            item = displayItems.get(i);
            if(item == null || !(item instanceof ShelfGroup))continue;
            if(item.status == DownloadStatus2.STATUS_NO_CHECK)
                hasNoCheck = true;
            if(item.status == DownloadStatus2.STATUS_YES_CHECK)
                hasYesCheck = true;
            if(item.status == DownloadStatus2.STATUS_PART_CHECK)
                hasPartCheck = true;
        }
        DownloadStatus2 status;
        if(hasPartCheck || (hasYesCheck && hasNoCheck)){
            status = DownloadStatus2.STATUS_PART_CHECK;
        }else if(!hasYesCheck && hasNoCheck){
            status = DownloadStatus2.STATUS_NO_CHECK;
        }else if(hasYesCheck){
            status = DownloadStatus2.STATUS_YES_CHECK;
        }else{
            status = DownloadStatus2.STATUS_DOWNLOADED;
        }
        activity.setDownloadStatus(status);
    }

    /**
     * Recomputes the group a chapter belongs to from its selectable chapters: PART_CHECK with both
     * checked and unchecked ones, YES_CHECK with only checked ones, and NO_CHECK otherwise,
     * including when none is selectable.
     */
    public final void updateGroupStatusFor(MediaItemBase item) {
        if(item == null)return;
        ShelfGroup group = item.extras;
        if(group == null)return;
        boolean hasNoCheck = false, hasYesCheck = false;
        synchronized (lock){
            for(int i = 0; i < group.items.size(); i++){
                MediaItemBase item2 = group.items.get(i);
                if(item2 == null)continue;
                if(item2.status == DownloadStatus2.STATUS_DOWNLOADED || item2.status == DownloadStatus2.STATUS_CANT_NOT_CHECK){
                    continue;
                }
                if(item2.status == DownloadStatus2.STATUS_NO_CHECK){
                    hasNoCheck = true;
                }else if(item2.status == DownloadStatus2.STATUS_YES_CHECK){
                    hasYesCheck = true;
                }
                // Once both kinds are seen the result is fixed, so the scan stops early.
                if(hasYesCheck && hasNoCheck){
                    break;
                }
            }
            group.status = DownloadStatus2.STATUS_NO_CHECK;
            if(hasYesCheck && hasNoCheck){
               group.status = DownloadStatus2.STATUS_PART_CHECK;
            }else if(hasYesCheck){
                group.status = DownloadStatus2.STATUS_YES_CHECK;
            }
        }
    }

    /**
     * Restores a saved selection for the current book by cid: matching selectable chapters are
     * checked and the view scrolls to the first one. Chapters not in the saved set keep their
     * status.
     */
    public void restoreSelections() {
        if(activity == null || TextUtils.isEmpty(NovelDownloadListActivity.getBookId(activity))){
            return;
        }
        if(!activity.isLoginChecked()){return;}
        String groupId = NovelDownloadListActivity.getBookId(activity);

        ArrayList<MediaItemBase> items;
        if(NovelDownloadDataManager.chaptersByBook == null || NovelDownloadDataManager.chaptersByBook.size() <= 0) return;

        items = NovelDownloadDataManager.chaptersByBook.get(groupId);
        boolean b = (items != null && items.size() > 0);
        if(!b) return;
        // Null chapters and empty cids are dropped, so a saved list without usable ids restores
        // nothing and keeps the saved map.
        HashSet<String> cids = new HashSet<>();
        for(MediaItemBase item : items){
            if(item == null || TextUtils.isEmpty(item.cid)) continue;
            cids.add(item.cid);
        }
        if(cids.isEmpty()) return;

        MediaItemBase startItem = null;
        synchronized (lock){
            for(int i = 0; i < displayItems.size(); i++){
                DownloadCellBase item2 = displayItems.get(i);
                if(item2 instanceof ShelfGroup){
                    ShelfGroup sTmp = (ShelfGroup) item2;
                    if(item2.status == DownloadStatus2.STATUS_DOWNLOADED || item2.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                    if(sTmp.items != null && sTmp.items.size() > 0){
                        boolean hasYes= false;
                        boolean hasNo = true;
                        for(int j = 0; j < sTmp.items.size(); j++){
                            MediaItemBase mItem = sTmp.items.get(j);
                            if(mItem == null) continue;
                            if(mItem.status == DownloadStatus2.STATUS_DOWNLOADED || mItem.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                            if(TextUtils.isEmpty(mItem.cid)) continue;
                            if(cids.contains(mItem.cid)){
                                mItem.status = DownloadStatus2.STATUS_YES_CHECK;
                                if(startItem == null){
                                    startItem = mItem;
                                }
                                hasYes = true;
                            }else{
                                hasNo = false;
                            }
                        }
                        // hasNo starts true and is cleared by any selectable chapter missing from
                        // the set, so YES_CHECK means every selectable chapter was restored and
                        // PART_CHECK means only some.
                        if(hasYes && hasNo){
                            sTmp.status = DownloadStatus2.STATUS_YES_CHECK;
                        }else if(hasYes){
                            sTmp.status = DownloadStatus2.STATUS_PART_CHECK;
                        }else {
                            sTmp.status = DownloadStatus2.STATUS_NO_CHECK;
                        }
                    }
                }
            }
            updateHeaderState();
            refreshCheckState();
        }
        refreshView();
        scrollToItem(startItem);
        // The whole map is cleared, for every book, so a saved selection is restored at most once.
        NovelDownloadDataManager.chaptersByBook.clear();
    }

    /**
     * Checks chapters by readStatus according to the flags: with isDownloadable only readStatus 1;
     * otherwise readStatus 1, 2 or 4 when isLog is set, else 1 or 4. Other chapters keep their
     * status and stop their group from being YES_CHECK.
     */
    public final void updateCheckStates(boolean isLog, boolean isDownloadable){
        synchronized (lock){
            int len = displayItems.size();
            for(int i = 0; i < len; i++){
                DownloadCellBase item = displayItems.get(i);
                if(item instanceof ShelfGroup){
                    ShelfGroup sTmp = (ShelfGroup) item;
                    ArrayList<MediaItemBase> raw = sTmp.items;
                    boolean hasYesCheck = false, yesCheck = true;
                    if(item.status == DownloadStatus2.STATUS_DOWNLOADED || item.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                    if(raw != null && raw.size() > 0){
                        for(int j = 0; j < sTmp.items.size(); j++){
                            MediaItemBase mItem = sTmp.items.get(j);
                            if(mItem == null) continue;
                            if(mItem.status == DownloadStatus2.STATUS_DOWNLOADED || mItem.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) continue;
                            if(!isDownloadable){
                                if(isLog){
                                    if(mItem.readStatus != 1 && mItem.readStatus != 2 && mItem.readStatus != 4){
                                        yesCheck = false;
                                        continue;
                                    }
                                }else{
                                    if(mItem.readStatus != 1 && mItem.readStatus != 4){
                                        yesCheck = false;
                                        continue;
                                    }
                                }
                            }else{
                                if(mItem.readStatus != 1){
                                    yesCheck = false;
                                    continue;
                                }
                            }
                            mItem.status = DownloadStatus2.STATUS_YES_CHECK;
                            hasYesCheck = true;
                        }
                        sTmp.status = DownloadStatus2.STATUS_NO_CHECK;
                        if(hasYesCheck && yesCheck){
                            sTmp.status = DownloadStatus2.STATUS_YES_CHECK;
                        }else if(hasYesCheck){
                            sTmp.status = DownloadStatus2.STATUS_PART_CHECK;
                        }
                    }
                }
            }
            updateHeaderState();
            refreshCheckState();
        }
        refreshView();
    }

    public void removeItems(ArrayList<MediaItemBase> items, int position){
        if(items == null || items.size() <= 0)return;
        synchronized (lock){
            // removeAll compares with equals, so duplicate rows of the same chapter are all
            // removed.
            displayItems.removeAll(items);
        }
        refreshView();
    }

    public final void insertItems(ArrayList<MediaItemBase> items, int position)
    {
        if(items == null || items.size() <= 0)return;
        synchronized (lock){
            // Chapters go right after the group row; position + 1 must not exceed the list size or
            // ArrayList throws.
            displayItems.addAll(position + 1, items);
        }
        refreshView();
    }

    public DownloadCellBase getItemAt(int childPosition) {
        // Any index outside the list, or an empty or null list, yields null instead of throwing.
        return displayItems != null && displayItems.size() > 0 && childPosition >= 0 && childPosition <= displayItems.size()-1 ? displayItems.get(childPosition) : null;
    }

    // 下载选章页按别的名字调用的同几件事

    /** 记下这一页的书并按它已取得的下载信息建列表 */
    public void setBookId(String bookId) {
        this.bookId = bookId;
        // The id is stored before loading so reload and startDownload can use it later.
        loadBook(bookId);
    }

    /** 已按一本书的下载信息建好列表 */
    public boolean isLoaded() {
        synchronized (lock) {
            // A loaded cache alone is not enough; displayItems must also hold rows, and after a
            // successful load it holds at least the trailing cell.
            return currentGroup != null && displayItems != null && displayItems.size() > 0;
        }
    }

    /** 按这一页的书重建列表（登录、账号变化之后） */
    public void reload() {
        loadBook(bookId);
    }

    /**
     * 能否全选：可选的章节里有整本购买的章节（readStatus 10）时不能单独全选，只能随整本购买。
     */
    public boolean canSelectAll() {
        synchronized (lock) {
            // Statuses read here are the ones loadGroup assigned or the selection methods changed
            // since, and chapters of collapsed groups count too.
            for (MediaItemBase item : sourceItems) {
                if (item == null || item.status == DownloadStatus2.STATUS_DOWNLOADED
                        || item.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
                    continue;
                }
                if (item.readStatus == 10) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 开始下载所选章节：记下正在下载的书，再把所选章节交给下载队列 */
    public void startDownload() {
        ArrayList<MediaItemBase> selected = NovelDownloadDataManager.getChapterList();
        if (TextUtils.isEmpty(bookId) || selected == null || selected.isEmpty()) {
            return;
        }
        // The current book is recorded before the sync starts, so everything started by
        // syncSelectionMap sees it.
        NovelDownloadDataManager.currentBookId = bookId;
        syncSelectionMap();
    }

    /** 即 refreshView */
    public void notifyChanged() {
        refreshView();
    }
}
