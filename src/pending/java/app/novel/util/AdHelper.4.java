package app.novel.util;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import com.example.novelaarmerge.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import app.novel.detail.download.DownloadController2;
import novel.core.sdk.business.entry.data.model.NovelEntryInfo;
import app.novel.reader.NovelUtils;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.GroupSummary;
import app.novel.shelf.group.ShelfGroup2;
import app.searchbox.download.NovelShelfGroupManager;
import app.novel.shelf3.ShelfManager;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.tab.TabViewHolder.Animation.Composition;
import app.novel.tab.TabViewHolder.Animation.model.Layers.BaseData;
import app.novel.tab.TabViewHolder.Animation.model.Layers.FloatProperty;
import app.novel.tab.TabViewHolder.Animation.model.Layers.Layer;
import app.novel.tab.TabViewHolder.Animation.model.Layers.OpacityProperty;
import app.novel.tab.TabViewHolder.Animation.model.Layers.ScaleValue;
import app.novel.tab.TabViewHolder.Animation.model.Layers.SplitPosition;
import app.novel.tab.TabViewHolder.Animation.model.Layers.Transform;
import app.novel.tab.TabViewHolder.Animation.util.ScaleParser;
import app.novel.tab.TabViewHolder.Animation.value.Vector2;

/**
 * 解析工具类，项目应用相关的解析工具类。
 */
public abstract class AdHelper {

    /**
     * Builds a download controller for the given book; an empty cover falls back to the description.
     */
    public static DownloadController2 createController(String url, String title, String author,
                                                       String cover, String description, String wzFrom, String wzSrc) {
        final NovelEntryInfo entryInfo = new NovelEntryInfo();
        entryInfo.url = url;
        entryInfo.title = title;
        entryInfo.author = author;
        entryInfo.coverUrl = TextUtils.isEmpty(cover) ? description : cover;
        entryInfo.description = description;
        entryInfo.extra = wzFrom;
        entryInfo.tag = wzSrc;
        return new DownloadController2(entryInfo);
    }

    public static GroupSummary fillGroupSummary(String identify, GroupSummary summary) {
        try {
            if (summary == null) {
                summary = new GroupSummary(identify);
            }
            // The caller's summary is marked before the group lookup, so it stays changed even
            // when null is returned for an unknown group.
            summary.type = 1;
            ShelfGroup2 groupInfo = NovelShelfGroupManager.getInstance().getGroupById(identify);
            if (groupInfo == null) {
                return null;
            }
            summary.cover = groupInfo.coverName;
            String groupTitle = groupInfo.title;
            String searchQuery = groupInfo.searchQuery;
            summary.title = groupTitle;
            summary.searchQuery = searchQuery;
            List<NovelBookShelfItemInfo> entries = summary.items;
            if (entries == null || entries.isEmpty()) {
                return applyEmptyGroupInfo(summary, groupInfo);
            }
            // This sorts the summary's own list in place. The first entry after sorting supplies
            // author and cover, overriding the group's cover name.
            Collections.sort(entries, ShelfManager.getInstance().sortComparator);
            // 书籍
            NovelBookShelfItemInfo item = entries.get(0);
            if (item != null) {
                summary.mAuthor = item.mAuthor;
                summary.cover = item.mCoverUrl;
            }

            String summaryCount = NovelSkinUtils.getAppContext().getResources().getString(R.string.novel_desc_book_num);
            summary.tags = joinTags(entries);
            // The book-count string takes the entry count, e.g. 3 entries fill its placeholder
            // with 3.
            summary.countText = String.format(summaryCount, entries.size());
            // Always four slots. With fewer entries the trailing slots stay null, as do entries
            // without a url.
            int length = 4;
            String[] urls = new String[length];
            for (int i = 0; i < entries.size() && i < length; i++) {
                item = entries.get(i);
                if (item == null || TextUtils.isEmpty(item.mUrl)) {
                    urls[i] = null;
                } else {
                    urls[i] = item.mUrl;
                }
            }
            summary.previewTitles = urls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Format time ago
     */
    public static String formatTimeAgo(Context context, String timestamp) {
        if (context == null || timestamp == null) {
            return "";
        }
        long pTime = NovelUtils.parseTimestamp(timestamp);
        if (pTime <= 0) {
            return "";
        }
        // The parsed timestamp is treated as seconds and scaled to milliseconds so it can be
        // compared with System.currentTimeMillis().
        pTime *= 1000;
        long currentTime = System.currentTimeMillis();
        long time = currentTime - pTime;
        // From here on "time" holds a string resource id, not a duration; it is cast back to int
        // when the string is looked up. The limits are 1, 5, 10, 30, 60 and 120 minutes in
        // milliseconds. A timestamp in the future gives a negative difference and lands in the
        // first bucket.
        if (time < 60000) {
            time = R.string.novel_comment_time_one_minute;
        } else if (time < 300000) {
            time = R.string.novel_comment_time_five_minutes;
        } else if (time < 600000) {
            time = R.string.novel_comment_time_ten_minutes;
        } else if (time < 1800000) {
            time = R.string.novel_comment_time_thirty_minutes;
        } else if (time < 3600000) {
            time = R.string.novel_comment_time_one_hour;
        } else if (time < 7200000) {
            time = R.string.novel_comment_time_two_hours;
        } else {
            boolean isToday = DateUtils.isToday(pTime);
            // Shifting the time forward by one day and asking whether that is today tests whether
            // the original fell on yesterday's calendar date in the device's time zone.
            boolean isYesterday = DateUtils.isToday(pTime + 1000 * 60 * 60 * 24);
            if (isToday) {
                time = R.string.novel_comment_time_today;
            } else if (isYesterday) {
                time = R.string.novel_comment_time_yesterday;
            } else {
                // Older than yesterday: an absolute date such as "2023-04-05 14:30" is returned
                // directly instead of a resource string.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(pTime);
                return format.format(calendar.getTime());
            }
        }
        return context.getResources().getString((int) time);
    }

    /**
     * Reads the transform properties of an animation layer, filling in defaults for missing ones.
     */
    public static Layer parseLayer(JsonReader reader, Composition composition) throws IOException {
        // The object is opened only if the reader sits on one. The matching endObject below must
        // use the same flag, or the caller's reader falls out of step.
        boolean pushed = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (pushed) {
            reader.beginObject();
        }
        Transform transform = null;
        ScaleValue scale = null;
        OpacityProperty opacity = null;
        BaseData<PointF, PointF> followPosition = null;
        FloatProperty rotation = null;
        FloatProperty skew = null;
        FloatProperty endOpacity = null;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            transform = parseShelfItems(reader, composition);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = parseOpacity(reader, composition);
                    break;
                case "p":
                    followPosition = parsePosition(reader, composition);
                    break;
                case "r":
                    rotation = umengWzStatKey(reader, composition, false);
                    break;
                case "s":
                    scale = new ScaleValue(parseKeyframes(reader, composition, 1f, ScaleParser.INSTANCE));
                    break;
                case "eo":
                    //end opacity
                    endOpacity = umengWzStatKey(reader, composition, false);
                    break;
                case "rz":
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // The value is still consumed so the reader stays aligned on the next key.
                    reader.skipValue();
                    break;
                case "so":
                    skew = umengWzStatKey(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
            }
        }
        if (pushed) {
            reader.endObject();
        }
        if (transform == null) {
            Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported " +
                    "layer type such as a camera.");
            transform = new Transform();
        }
        if (scale == null) {
            // A missing scale defaults to identity (1, 1), so the layer is drawn unscaled.
            scale = new ScaleValue(new Vector2 (1f, 1f));
        }
        if (opacity == null) {
            opacity = new OpacityProperty();
        }
        return new Layer(transform, followPosition, scale,
            rotation, opacity, skew, endOpacity);
    }

    /**
     * Reads a position given either as one animated value ("k") or as separate x and y values;
     * string values are expressions and are skipped with a warning.
     */
    public static BaseData<PointF, PointF> parsePosition(JsonReader reader, Composition composition)
            throws IOException {
        Transform transform = null;
        FloatProperty x = null;
        FloatProperty y = null;
        boolean isExpression = false;
        reader.beginObject();
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "x":
                    if (reader.peek() == JsonToken.STRING) {
                        isExpression = true;
                        reader.skipValue();
                    } else {
                        x = umengWzStatKey(reader, composition, true);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        isExpression = true;
                        reader.skipValue();
                    } else {
                        y = umengWzStatKey(reader, composition, true);
                    }
                    break;
                case "k":
                    transform = parseShelfItems(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Only one warning is added, even when both x and y were expressions.
        if (isExpression) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // A combined "k" value wins over separate x and y values whatever order the keys arrive
        // in. Without it, a missing x or y stays null inside the split position.
        if (transform != null) {
            return transform;
        }
        return new SplitPosition (x, y);
    }

}
