/*
 * Feeds the reader's chapter catalog list: each row shows a chapter name, a status label and an
 * offline label, coloured from values the menu passes in through the setters. The chapter list
 * comes from outside (setChapters, or the refresh task posted by refreshChapters) and is read by
 * index. When the order flag is false, getView and getItem flip display positions so the last
 * chapter shows first, and bindView works on the flipped data index. Book facts are read once from
 * the reader controller in the constructor. A row click goes to the navigator and then reports
 * catalog events through the callback taken from the registry.
 */
package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.imageutil.ImageUtils2;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.ReaderHolder.ReaderHost;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.menu.ChapterListRefreshTask;
import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;

public class ChapterListAdapter extends BaseAdapter {
    // 章节数据源
    public ArrayList<ChapterItem2> context;

    // 上下文
    public Context priceContainer;

    // 布局填充器
    public LayoutInflater lastRiskConditionKeysKey;

    // 是否为本地 TXT 书籍
    public boolean listContainer = false;

    // 当前章节索引
    public int currentChapterIndex;

    // 导航器
    public BMenuView.ChapterNavigator riskFileNameKey;

    /**
     * One shared listener serves every row; it learns which chapter was tapped from the data index
     * that bindView stores on the row.
     */
    public final ItemClickListener riskAdDayShowNumKey = new ItemClickListener();

    public int currentColor;

    public int normalColor;

    /**
     * Used for both the name and the status label of rows whose chapterIndex is 2 or 3.
     */
    public int offShelfColor;

    /**
     * Text colour of the status label on rows that are not off the shelf; set through
     * setFreeColor.
     */
    public int accountLoginDeviceKey;

    /**
     * Text colour of the offline label; set through setOfflineColor.
     */
    public int appInTimerAdKey;

    /**
     * Captured once from the registry in the constructor, so a callback registered later is not
     * seen by this adapter; null turns off every event report.
     */
    public ActionCallback appOutTimerAdKey;

    // 上下序
    public boolean appInOtherAdKey = true;

    // 背景
    public int backgroundRes;

    // 书籍的 free 字段为 "0" 时为 false
    public boolean noWithdrawKey = true;

    // View holder
    static class ViewHolder {
        public TextView chapterName;

        /**
         * Shows the off-shelf text or one of two string resources, or is hidden, depending on
         * bindView's checks.
         */
        public TextView chapterFree;

        /**
         * Hidden when the row is inflated; bindView only sets its text and colour, and for local
         * TXT books makes it INVISIBLE.
         */
        public TextView chapterOffline;
    }

    /**
     * With no reader controller the defaults stay: status labels hidden (noWithdrawKey true), not
     * local TXT, and current chapter index 0.
     */
    public ChapterListAdapter(Context context) {
        priceContainer = context;
        lastRiskConditionKeysKey = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ReaderController controller = (ReaderController)ReaderHost.instance;
        if (controller != null) {
            Book book = controller.priceContainer;
            // Only an exact "0" clears the flag; a null or any other free value keeps the plain
            // status label hidden in bindView.
            if (book != null && TextUtils.equals("0", book.getFree())) {
                noWithdrawKey = false;
            }

            if (book != null && book.getReadType() == BookReadType.LOCAL_TXT) {
                listContainer = true;
            } else {
                listContainer = false;
            }

            currentChapterIndex = controller.getCurrentChapterIndex();
        }

        appOutTimerAdKey = CallbackRegistry.sInstance.callback;
    }

    /**
     * Returns an empty string, never null, for an out-of-range position, a null list or item, or
     * an empty name.
     */
    public final String getChapterName(int position) {
        String result = "";
        if (context != null && position >= 0 && position < context.size()) {
            ChapterItem2 item = context.get(position);
            if (item != null && !TextUtils.isEmpty(item.chapterName)) {
                result = item.chapterName;
            }
        }

        return result;
    }

    /**
     * i is a data index already flipped by getView, not a display position; getView must have set
     * the ViewHolder tag on the view first.
     */
    public final void bindView(int i, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.chapterName.setText(ImageUtils2.ellipsize(getChapterName(i), 16, 35));

        // The current chapter's colour wins over the off-shelf colour when both apply.
        if (i == currentChapterIndex){
            holder.chapterName.setTextColor(currentColor);
        } else if (isOffShelf(i)) {
            holder.chapterName.setTextColor(offShelfColor);
        } else {
            holder.chapterName.setTextColor(normalColor);
        }

        holder.chapterOffline.setTextColor(appInTimerAdKey);

        if (isOffShelf(i)) {
            holder.chapterFree.setTextColor(offShelfColor);
            holder.chapterFree.setVisibility(View.VISIBLE);
            holder.chapterFree.setText("已下架");
        } else {
            holder.chapterFree.setTextColor(accountLoginDeviceKey);
            // The plain label shows only when the book's free field is "0" and this chapter's
            // sourceId is not "0": free "0" with sourceId "5" shows it, sourceId "0" hides it.
            if (noWithdrawKey || !isPaidChapter(i)) {
                holder.chapterFree.setVisibility(View.GONE);
            } else {
                holder.chapterFree.setVisibility(View.VISIBLE);
                holder.chapterFree.setText(R.string.bdreader_chapter_free);
            }

            // Local TXT rows hide both labels but keep their space (INVISIBLE, not GONE),
            // overriding the choice just made.
            if (listContainer) {
                holder.chapterFree.setVisibility(View.INVISIBLE);
                holder.chapterOffline.setVisibility(View.INVISIBLE);
            } else {
                ReaderController controller = (ReaderController)ReaderHost.instance;
                if (controller != null) {
                    Book book = controller.priceContainer;
                    app.reader.bridge.ReaderHost host = ReaderManager.getInstance(priceContainer).launcher;
                    // When the launcher host reports it is opened, the label is shown regardless
                    // of the check above: sourceId "0" gets the limit-free text, any other value
                    // the chapter-free text.
                    if (book != null && host != null && host.isOpened()) {
                        holder.chapterFree.setVisibility(View.VISIBLE);
                        holder.chapterFree.setText(!isPaidChapter(i) ?
                                R.string.bdreader_book_limit_free :
                                R.string.bdreader_chapter_free);
                    }
                }
            }
        }

        boolean isOffline = false;
        if (context != null && i >= 0 && i < context.size()) {
            ChapterItem2 item = context.get(i);
            if (item != null && !TextUtils.isEmpty(item.chapterId)) {
                // The id must split into exactly two parts on '|': "abc|12" asks the host about
                // ("abc", "12"), while "abc", "a|b|c" and "abc|" (split drops the trailing empty
                // part) all count as not offline.
                String[] arr = item.chapterId.split("\\|");
                if (arr.length == 2) {
                    app.reader.bridge.ReaderHost host = ReaderManager.getInstance(priceContainer).launcher;
                    isOffline = host != null && host.isChapterLocked(arr[0], arr[1]);
                }
            }
        }
        // 是否离线
        holder.chapterOffline.setText(isOffline ? R.string.bdreader_chapter_offline :
                R.string.bdreader_chapter_unoffline);

        // Stores the data index under a resource key for the click listener, leaving the plain tag
        // to the ViewHolder.
        view.setTag(R.id.bdreader_chapter_list_item, i);
        view.setOnClickListener(riskAdDayShowNumKey);
    }

    /**
     * True only for an in-range, non-null item whose chapterIndex is 2 or 3; a bad position or
     * null item gives false.
     */
    public final boolean isOffShelf(int position) {
        boolean result = false;
        if (context != null && position >= 0 && position < context.size()) {
            ChapterItem2 item = context.get(position);
            if (item != null) {
                result =  item.chapterIndex == 2 || item.chapterIndex == 3;
            }
        }

        return result;
    }

    /**
     * Defaults to true for a null list, a bad position or a null item; otherwise true unless the
     * item's sourceId equals "0" exactly, so a null sourceId gives true.
     */
    public final boolean isPaidChapter(int position) {
        boolean result = true;
        if (context != null && position >= 0 && position < context.size()) {
            ChapterItem2 item = context.get(position);
            if (item != null) {
                result = !TextUtils.equals(item.sourceId, "0");
            }
        }

        return result;
    }

    /**
     * Forwards an event to the callback captured at construction; with a null callback the event
     * is dropped.
     */
    public static void notifyAction(ChapterListAdapter adapter, ReaderEvent event, String[] args) {
        ActionCallback callback = adapter.appOutTimerAdKey;
        if (callback != null) {
            callback.onAction(event, args);
        }
    }

    public static BMenuView.ChapterNavigator getNavigator(ChapterListAdapter adapter) {
        return adapter.riskFileNameKey;
    }

    /**
     * Replaces the list reference directly and does not notify the list view; returns the list it
     * was given.
     */
    public static ArrayList setChapters(ChapterListAdapter adapter, ArrayList chapters) {
        adapter.context = chapters;
        return chapters;
    }

    public static int getCurrentChapterIndex(ChapterListAdapter adapter) {
        return adapter.currentChapterIndex;
    }

    public static ArrayList getChapters(ChapterListAdapter adapter) {
        return adapter.context;
    }

    public void setNavigator(BMenuView.ChapterNavigator navigator) {
        riskFileNameKey = navigator;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * False reverses the displayed order in getView and getItem; bindView, the click tag and the
     * current-chapter highlight still use the data index.
     */
    public void setAscending(boolean isAscending) {
        appInOtherAdKey = isAscending;
    }

    public void setOffShelfColor(int offShelfColor) {
        this.offShelfColor = offShelfColor;
    }

    /**
     * Applied to each row on every getView call, so a change shows once rows are rebound.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /** Colour of the lines between chapter rows and of the list behind them. */
    public int dividerColor;
    public int backgroundColor;

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setFreeColor(int color) {
        accountLoginDeviceKey = color;
    }

    public void setOfflineColor(int color) {
        appInTimerAdKey = color;
    }

    @Override
    public int getCount() {
        // Zero when there is no list or the current chapter index is negative; otherwise the full
        // list size.
        return context != null && currentChapterIndex >= 0 ?
                context.size() :
                0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the chapter name, not the item; in descending order with 10 chapters, position 0
        // reads data index 9.
        return getChapterName(appInOtherAdKey ?
                position :
                context.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The display position serves as the id, so the same chapter gets a different id after the
        // order flag flips.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View tempView = view;

        // Rows are inflated only when no recycled view is offered; recycled views keep their
        // ViewHolder tag.
        if (tempView == null) {
            tempView = lastRiskConditionKeysKey.inflate(R.layout.bdreader_chapter_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.chapterName = (TextView) tempView.findViewById(R.id.chapter_name);
            holder.chapterFree = (TextView) tempView.findViewById(R.id.chapter_free);
            holder.chapterOffline = (TextView) tempView.findViewById(R.id.chapter_offline);
            holder.chapterOffline.setVisibility(View.GONE);

            tempView.setTag(holder);
        }

        tempView.setBackgroundResource(backgroundRes);
        // Maps display position to data index: descending with 10 chapters sends position 0 to
        // index 9 and position 9 to index 0.
        bindView(appInOtherAdKey ?
                position :
                context.size() - position - 1, tempView);

        return tempView;
    }

    public void setCurrentChapterIndex(int index) {
        currentChapterIndex = index;
    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the data index that bindView stored on the row.
            int id = (Integer)v.getTag(R.id.bdreader_chapter_list_item);
            ReaderController controller = (ReaderController)ReaderHost.instance;
            // The navigator must be set before rows are clicked. A CachedCharStorageException from
            // it goes to the controller's error handler, and the event reports below still run.
            try {
                riskFileNameKey.onChapterSelected(id);
            } catch (CachedCharStorageException e) {
                if (controller != null) {
                    controller.handleError(null);
                }
            }

            if (controller == null) {
                return;
            }
            Book book = controller.priceContainer;
            // Compared against the field as it stands after onChapterSelected returns; this
            // listener does not update it.
            boolean isChapterChange = id != currentChapterIndex;
            if(book == null){
                return;
            }
            // Each read type reports the catalog click, plus a chapter switch when the index
            // differs, with its own code: LOCAL_TXT 1, ORGANIZED_ONLINE 0, ORGANIZED_OFFLINE 2,
            // ORGANIZED_MIXTURE 3, PLAIN_OFFLINE 4; any other type reports nothing.
            switch (book.getReadType()) {
                case LOCAL_TXT:
                    if (appOutTimerAdKey != null) {
                        appOutTimerAdKey.onAction(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[] { String.valueOf(1) });
                    }
                    if (isChapterChange) {
                        if (appOutTimerAdKey != null) {
                            appOutTimerAdKey.onAction(ReaderEvent.EVENT_SWITCH_CHAPTER, new String[] { String.valueOf(1) });
                        }
                    }
                    break;
                case ORGANIZED_ONLINE:
                    if (appOutTimerAdKey != null) {
                        appOutTimerAdKey.onAction(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[] { String.valueOf(0) });
                    }
                    if (isChapterChange) {
                        if (appOutTimerAdKey != null) {
                            appOutTimerAdKey.onAction(ReaderEvent.EVENT_SWITCH_CHAPTER, new String[] { String.valueOf(0) });
                        }
                    }
                    break;
                case ORGANIZED_OFFLINE:
                    if (appOutTimerAdKey != null) {
                        appOutTimerAdKey.onAction(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[] { String.valueOf(2) });
                    }
                    if (isChapterChange) {
                        if (appOutTimerAdKey != null) {
                            appOutTimerAdKey.onAction(ReaderEvent.EVENT_SWITCH_CHAPTER, new String[] { String.valueOf(2) });
                        }
                    }
                    break;
                case ORGANIZED_MIXTURE:
                    if (appOutTimerAdKey != null) {
                        appOutTimerAdKey.onAction(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[] { String.valueOf(3) });
                    }
                    if (isChapterChange) {
                        if (appOutTimerAdKey != null) {
                            appOutTimerAdKey.onAction(ReaderEvent.EVENT_SWITCH_CHAPTER, new String[] { String.valueOf(3) });
                        }
                    }
                    break;
                case PLAIN_OFFLINE:
                    if (appOutTimerAdKey != null) {
                        appOutTimerAdKey.onAction(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, new String[] { String.valueOf(4) });
                    }
                    if (isChapterChange) {
                        if (appOutTimerAdKey != null) {
                            appOutTimerAdKey.onAction(ReaderEvent.EVENT_SWITCH_CHAPTER, new String[] { String.valueOf(4) });
                        }
                    }
                    break;
            }

        }
    }

    /**
     * The refresh task runs on the UI thread of the activity from ReaderHelper, and is dropped
     * silently when there is no such activity.
     */
    public void refreshChapters(ChapterDirectory chapters) {
        Activity activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChapterListRefreshTask(this, chapters));
    }

}
