package app.novel.util;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import com.example.novelaarmerge.R;

import app.reader.bridge.BookInfo;
import novel.core.sdk.business.entry.data.model.NovelEntryInfo;
import app.core.feed.ui.tab.TabViewHolder;
import app.novel.reader.NovelUtils;
import app.reader.cache.ReaderDataHolder;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.NovelLog;
import app.searchbox.download.NovelShelfGroupManager;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.shelf.group.ShelfGroup2;
import app.core.shelf.model.group.ShelfGroupInfo;
import app.core.shelf.model.sort.ShelfSortHelper;
import novel.pay.preview.EventTracking;
import app.novel.detail.download.AdDownloadFactory;
import app.novel.shelf.NovelShelfUtils;
import app.novel.executor.Manager;
import app.novel.executor.SchedulerHolder;
import app.novel.executor.elastic.ExecutorHolder;
import app.novel.jsbridge.NovelSkinUtils;
import ubc.UbcStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说相关Utils
 */
public abstract class AdHelper {
    public static String sCachedValue;
    public static long lastClickTime;

    public static int getTextSize() {
        // Falls back to 1 when the preferences are unavailable or the key is unset.
        int textSize = 1; // DEFAULT
        SharedPreferences sp = QuickConfig.getInstance().mSp;

        if (sp != null) {
            textSize = sp.getInt("key_text_size", 1);
        }

        return textSize;
    }

    /**
     * Returns null only for null input. If anything fails midway, the entries built so far are
     * still returned, possibly unsorted.
     */
    public static List<ShelfBookEntry> buildShelfGroups(List<NovelBookShelfItemInfo> bookItems) {
        if (bookItems == null) {
            return null;
        }

        List<ShelfBookEntry> adapterShelfItems = new ArrayList<ShelfBookEntry>();
        HashMap<String, ShelfGroupInfo> groupsMap = new HashMap<String, ShelfGroupInfo>();

        try {
            final String uid = NovelUtils.getUid();
            List<ShelfGroup2> groups = NovelShelfGroupManager.getInstance().getGroupsByUid(uid);
            HashMap<String, String> cachedGroupNames = buildGroupNameMap(groups);

            // 分组归类
            for (NovelBookShelfItemInfo itemInfo : bookItems) {
                // The lookup tries the numeric gid as text first, then falls back to extraInfo as
                // the key.
                String groupName = cachedGroupNames.get(itemInfo.mGid+"");
                if (TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(itemInfo.extraInfo)) {
                    groupName = cachedGroupNames.get(itemInfo.extraInfo);
                }
                // Books with no group name stay at the top level with itemFlag 0. Grouped books
                // get itemFlag 1 and are added only inside their group.
                if (TextUtils.isEmpty(groupName)) {
                    itemInfo.itemFlag = 0;
                    adapterShelfItems.add(itemInfo);
                    continue;
                }
                ShelfGroupInfo adapterGroupInfo;
                // groupsMap is keyed by group name, so groups that share a name collect their
                // books into one entry.
                if (groupsMap.containsKey(groupName)) {
                    adapterGroupInfo = groupsMap.get(groupName);
                } else {
                    adapterGroupInfo = new ShelfGroupInfo(groupName);
                }
                itemInfo.itemFlag = 1;
                if (adapterGroupInfo.items == null) {
                    adapterGroupInfo.items = new ArrayList<>();
                }
                adapterGroupInfo.items.add(itemInfo);
                groupsMap.put(groupName, adapterGroupInfo);
            }

            // 添加分组
            for (String ngid : groupsMap.keySet()) {
                ShelfGroupInfo adapterGroupInfo = findOrCreateGroup(ngid, groupsMap.get(ngid));
                if (adapterGroupInfo != null) {
                    adapterShelfItems.add(adapterGroupInfo);
                }
            }

            // 添加没有书的分组
            List<ShelfGroup2> emptyGroups = filterEmptyGroups(groups);
            if (emptyGroups.size() != 0) {
                for (ShelfGroup2 group2 : emptyGroups) {
                    ShelfGroupInfo adapterGroupInfo = findOrCreateGroup(group2.gid, null);
                    if (adapterGroupInfo != null) {
                        adapterShelfItems.add(adapterGroupInfo);
                    }
                }
            }

            // 排序
            Collections.sort(adapterShelfItems, ShelfSortHelper.getInstance().sortComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adapterShelfItems;
    }

    /**
     * Clicks less than 500 ms after the last accepted click count as repeats. lastClickTime moves
     * only on an accepted click, so the window is measured from that click: accepted at 1000, then
     * 1300 is rejected and 1600 is accepted. A gap of zero or less, as in the same millisecond or
     * a clock set back, is accepted and resets the time.
     */
    public static boolean isRapidRepeat() {
        long last = System.currentTimeMillis();
        long gap = last - lastClickTime;
        boolean fast = gap > 0 && gap < 500;

        if (!fast) {
            lastClickTime = last;
        }

        return fast;
    }

    public static void reportNovelStat(String type, String source, String extra, String slog) {
        reportStat(type, source, extra, slog, "novel", "", null);
    }

    public static TabViewHolder.ShelfModel.ShelfResults.ShelfResult.ShelfItems parseShelfItems(JsonReader reader, TabViewHolder.ShelfModel.AdEventReporter adEventReporter) throws IOException {
        final List entries = new ArrayList<>();

        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // An element that is a JSON object is parsed as an ad entry; any other token is
                // parsed as a plain entry.
                boolean isAd = reader.peek() == JsonToken.BEGIN_OBJECT;
                TabViewHolder.ShelfModel.ItemModels.ShelfItemModel item = TabViewHolder.ShelfModel.ShelfParser.CommentTextSetter.parseEntry(reader, adEventReporter, TabViewHolder.ShelfModel.AdHelpers.NovelAdHelper.pageTag(), TabViewHolder.ShelfModel.ShelfParser.PointValueParser.DEFAULT, isAd);
                entries.add(new TabViewHolder.ShelfModel.EntryTypes.PathEntries.ShelfEntry(adEventReporter, item));
            }
            reader.endArray();
            coverImage(entries);
        } else {
            entries.add(new TabViewHolder.ShelfModel.ItemModels.ShelfItemModel(parsePoint(reader, TabViewHolder.ShelfModel.AdHelpers.NovelAdHelper.pageTag())));
        }

        return new TabViewHolder.ShelfModel.ShelfResults.ShelfResult.ShelfItems(entries);
    }

    public static String getSourceType(boolean isNovelFlag) {
        String source;
        if (isNovelFlag) {
            source = "novel";
        } else {
            final BookInfo info = ReaderDataHolder.repository.currentBook;
            // With no current book, the source is reported as "novel_encode".
            source = info != null && info.hijacked ? "novel_hijack" : "novel_encode";
        }
        return source;
    }

    public static void executeWithPriority(final Runnable task, final String opType, int priority, long delayTime) {

        if (null == task) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }

        // 判断Priority合理性
        if (priority != 0 &&
                priority != 1 &&
                priority != 2 &&
                priority != 3) {
            Log.w("ExecutorUtilsExt", "illegal priority " + priority);
            priority = 3;
        }

        // Manager.init() runs before sEnabled is read, so the flag reflects the initialised state.
        // delayTime is in milliseconds on both paths.
        Manager.init();
        if (Manager.sEnabled.get()) {
            SchedulerHolder.getInstance().scheduler.schedule(task, delayTime, TimeUnit.MILLISECONDS);
        } else {
            String tag = buildTag(opType, "elastic_");
            ExecutorHolder.getExecutor().schedule(task, tag, priority, delayTime);
        }

    }

    public static AdDownloadFactory.DownloadController2 createDownloadController(String url, String title, String subtitle, String tag, String summary, String imgUrl, Uri imgUri, String extra) {
        final NovelEntryInfo info = new NovelEntryInfo();
        info.url = url;
        info.title = title;
        info.subtitle = subtitle;
        // An empty tag falls back to the summary text.
        info.tag = TextUtils.isEmpty(tag) ? summary : tag;
        info.description = summary;
        info.coverUrl = imgUrl;
        info.imageUri = imgUri;
        info.extras = extra;

        return new AdDownloadFactory.DownloadController2(info);
    }

    /**
     * Changes the given info in place and returns it. The subtitle is cleared and the summary
     * becomes the empty-group description.
     */
    public static ShelfGroupInfo applyEmptyGroupInfo(ShelfGroupInfo info, ShelfGroup2 group) {
        String summary = NovelSkinUtils.getContext().getResources().getString(R.string.novel_shelf_group_empty_desc);
        info.groupName = group.groupName;
        info.subTitle = "";
        info.summary = summary;
        return info;
    }

    public static void sendNovelLog(
            String type,
            String source,
            int mode,
            String slog
    ) {
        final JSONObject data = new JSONObject();
        String eventId = "1053";
        String from = "";
        String page = "";

        try {
            // Mode 1 sends event 753 with slog as given. Modes 2 and 3 treat slog as JSON and send
            // only its inner "slog" field. Any other mode leaves the event id, from and page
            // empty.
            if (mode == 1) {
                eventId = "753";
                from = "novel";
                page = "reader_popup";
                if (!TextUtils.isEmpty(slog)) {
                    data.put("value", slog);
                }
            } else if (mode == 2) {
                from = "novel_encode";
                page = "addshelfpop";
                if (!TextUtils.isEmpty(slog)) {
                    data.put("value", buildSlog(new JSONObject(slog).optString("slog", ""), "novel_encode"));
                }
            } else if (mode == 3) {
                from = "novel_hijack";
                page = "closechangdupop";
                if (!TextUtils.isEmpty(slog)) {
                    data.put("value", buildSlog(new JSONObject(slog).optString("slog", ""), "novel_hijack"));
                }
            } else {
                eventId = "";
            }
        } catch (Exception e) {
            NovelLog.markError("NovelNewStat");
        }

        try {
            data.put("from", from);
            data.put("page", page);
            data.put("source", source);
            data.put("type", type);
            // Only "show" events carry ext. Its source keeps a listed entry point; anything else,
            // including empty, becomes "other".
            if (TextUtils.equals(type, "show")) {
                // 展现来源
                final JSONObject ext = new JSONObject();
                final String exposeFromSource = EventTracking.getFromSource();
                ext.put(
                        "source",
                        (TextUtils.isEmpty(exposeFromSource) ? false :
                                TextUtils.equals(exposeFromSource, "aladin") ||
                                        TextUtils.equals(exposeFromSource, "feedtabnovel") ||
                                        TextUtils.equals(exposeFromSource, "kaiping") ||
                                        TextUtils.equals(exposeFromSource, "push") ||
                                        TextUtils.equals(exposeFromSource, "novelhijack") ||
                                        TextUtils.equals(exposeFromSource, "shelf")) ?
                                exposeFromSource :
                                "other"
                );
                data.put("ext", ext.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcStatistics ubcStatistics = NovelShelfUtils.getUbcStatistics();
        String eventData = ubcStatistics.buildParams(data.toString());


        // With no listener registered, the event is built but not delivered.
        if (ubcStatistics.getEventListener() != null) {
            ubcStatistics.getEventListener().onEvent(eventId, eventData);
        }
    }

}
