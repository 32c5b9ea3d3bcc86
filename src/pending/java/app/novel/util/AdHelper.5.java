package app.novel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.example.novelaarmerge.R;

import app.image.base.config.UrlProvider;
import app.novel.core.common.ad.video.VideoSource;
import app.novel.jsbridge.NovelSkinUtils;
import ubc.UbcStatistics;
import app.novel.shelf.NovelShelfUtils;
import ad.inner.large.AdInnerComposeView;
import app.novel.reader.Constants;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelUtils;
import ad.feed.model.FeedItem;
import app.download.parcel.DownloadOptions;
import lib.reader.sdk.download.status.type.AdElementType;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.novel.data.SectionPair;
import app.reader.bridge.ReaderManager;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.GroupSyncTask;
import app.novel.shelf.group.GroupUidSyncTask;
import app.novel.shelf.group.ShelfGroup2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdHelper {

    /**
     * Maps each catalog id to the gid of the group that lists it, e.g. gid "g1" with gidList "a;b"
     * yields a→g1 and b→g1. A null list returns null, not an empty map.
     */
    public static HashMap<String, String> buildGidMap(List<ShelfGroup2> thirdPartyGroups) {
        if (thirdPartyGroups == null) {
            return null;
        }
        HashMap<String, String> gidMap = new HashMap<>();
        for (ShelfGroup2 group : thirdPartyGroups) {
            String groupName = group.gid;
            String subCatalogIds = group.gidList;
            // Groups missing either a gid or a gidList add nothing. If two groups list the same
            // catalog id, the later group in the list wins.
            if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(subCatalogIds)) {
                String[] ss = subCatalogIds.split(";");
                Set<String> subCatalogIdSet = splitToSet(ss);
                for (String catalogId : subCatalogIdSet) {
                    gidMap.put(catalogId, groupName);
                }
            }
        }
        return gidMap;
    }

    public static String createDownloadOptions(String novelId) {
        DownloadOptions params = new DownloadOptions();
        return novelId;
    }

    /**
     * 登录或登出之后, 对分组信息的逻辑调整.
     */
    public static void onLoginStateChanged() {
        // A non-empty uid is treated as logged in. Login merges the anonymous groups into the
        // current account, and logout copies the last groups back.
        if (!TextUtils.isEmpty(NovelUtils.getUid())) {
            //logined
            Context context = NovelSkinUtils.getContext();
            SharedPreferences sp = context.getSharedPreferences("shelfgroup", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("lastCopiedUid", "");
            editor.apply();// 登录后清空 lastCopiedUid
            NovelShelfUtils.runShelfTask(new GroupSyncTask(), "mergeAnoToCurWhenLogin", 1);
        } else {
            // logout
            NovelShelfUtils.runShelfTask(new GroupUidSyncTask(), "copyLastToAniWhenLogout", 1);
        }
    }

    /**
     * Fields that fail to serialize are logged and the event is still sent with whatever was
     * built. Nothing is sent when the statistics listener is null.
     */
    public static void reportStatEvent(String ubcEventId, String action, String page, String source, String from, String value, HashMap<String, String> ext) {
        JSONObject content = new JSONObject();

        try {
            content.put("source", source);
            content.put("type", action);
            content.put("page", page);
            content.put("from", from);
            content.put("value", value);
            JSONObject extData = null;
            // ext is attached only when it has entries, so an empty map and a null map both omit
            // the key.
            if (ext != null && ext.size() > 0) {
                try {
                    if (ext.size() > 0) {
                        extData = new JSONObject(ext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (extData != null) {
                content.put("ext", extData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics = NovelShelfUtils.getStatistics();
        String eventName = statistics.encode(content.toString());
        if (statistics.getListener() != null) {
            statistics.getListener().onEvent(ubcEventId, eventName);
        }
    }

    public static void reportNovelClick(String page, String source) {
        JSONObject content = new JSONObject();

        try {
            content.put("source", source);
            content.put("type", "click");
            content.put("page", page);
            content.put("from", "novel");
            content.put("value", "");
            JSONObject extData = new JSONObject();
            // gid carries the current catalog version as a string.
            extData.put("gid", String.valueOf(NovelUtils.getCurrentCatalogVersion()));
            content.put("ext", extData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics = NovelShelfUtils.getStatistics();
        String eventName = statistics.encode(content.toString());
        if (statistics.getListener() != null)
            statistics.getListener().onEvent("753", eventName);
    }

    public static void reportValueEvent(String value, int type, String fromPage) {
        // Type 0 reports nothing.
        if (type == 0) {
            return;
        }
        JSONObject content = new JSONObject();

        try {
            content.put("from", "novel");
            content.put("page", "reader");
            content.put("value", value);
            JSONObject extData = new JSONObject();
            extData.put("gid", fromPage);
            // Unlike the other reports, ext is stored here as a JSON string rather than a nested
            // object. fromPage is sent under the "gid" key.
            content.put("ext", extData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcStatistics statistics = NovelShelfUtils.getStatistics();
        String eventName = statistics.encode(content.toString());
        if (statistics.getListener() != null)
            statistics.getListener().onEvent("686", eventName);
    }

    public static boolean shouldShowEntry(boolean from) {
        // Parsed as (from && showToast != null) ? showEntry == 1 : false, so this is true only
        // when from is set, showToast exists and showEntry is exactly 1.
        return from && Constants.EMPTY.showToast != null ? Constants.EMPTY.showToast.showEntry == 1 : false;
    }

    public static UrlProvider buildUrlProvider(FeedItem feedItem, String param) {
        if (feedItem == null) {
            return null;
        }
        UrlProvider urlProvider = new UrlProvider();
        FeedItem.VideoInfo videoInfo = feedItem.videoInfo;
        if (videoInfo != null) {
            String videoCover = videoInfo.coverImage;
            String fixedCover = videoInfo.posterImage;
            List<VideoSource> sourceList = new ArrayList<>(1);
            VideoSource videoSource = new VideoSource();
            String title = videoInfo.title;
            String bannerDesc = videoInfo.bannerDesc;
            String layoutType = feedItem.layoutType;
            String videoUrl = videoInfo.videoUrl;
            String pageUrl = videoInfo.pageUrl;
            String image = videoInfo.bannerIcon;
            sourceList.add(videoSource);

            String content = videoInfo.extraUrl;
            String titleText = videoInfo.bannerTitle;
            String bannerButton = videoInfo.bannerButtonScheme;
            String bannerButtonText = videoInfo.bannerButtonText;
            String subTitle = feedItem.adTitle;
            NovelAdHelper.getAdSource();
            if ("largeVideoDownloadVertical".equals(feedItem.layoutType)) {
                String describe = feedItem.name;
                String extraContent = feedItem.subtitle;
                String url = feedItem.coverUrl;
                String func = feedItem.docId;
                String name = feedItem.downloadUrl;
                new ArrayList<>();
                if (TextUtils.isEmpty(null)) {
                    String detailId = AdMetaInfo.NOVELDETAIL.id;
                }
                throw null;
            }
        }
        return urlProvider;
    }

    /**
     * Returns null for a null pair.
     */
    public static View createSectionView(boolean topBooks, boolean useBackReward, SectionPair pair) {
        if (pair == null) {
            return null;
        }
        View root;
        // A named pair is shown as a composed view, left group on top and right group below. Each
        // side is passed the other side's group name. An unnamed pair yields a single view for the
        // left group only.
        if (!TextUtils.isEmpty(pair.pairName)) {
            View garbage;
            View garbage2;
            garbage = createAdView(topBooks, useBackReward, pair, pair.leftGroup, (pair.rightGroup != null) ? pair.rightGroup.groupName : null);
            garbage2 = createAdView(topBooks, useBackReward, pair, pair.rightGroup, (pair.leftGroup != null) ? pair.leftGroup.groupName : null);
            AdInnerComposeView composeView = new AdInnerComposeView(topBooks);
            root = composeView;
            RelativeLayout top;
            RelativeLayout bottom;
            // A side is added only when both its container and its view exist, so either slot may
            // stay empty.
            if ((top = composeView.containerOne) != null && garbage != null) {
                top.addView(garbage);
            }
            if ((bottom = composeView.containerTwo) != null && garbage2 != null) {
                bottom.addView(garbage2);
            }
        } else {
            root = createAdView(topBooks, useBackReward, pair, pair.leftGroup, null);
        }
        return root;
    }

    public static void logAdClick(Context context, AdMetaInfo metaInfo, AdExtraInfo extraInfo, String clickType) {
        String source = metaInfo == null ? null : metaInfo.id;
        String ext = extraInfo == null ? null : extraInfo.content;
        if (ReaderManager.getInstance(context).pageMode == 2 || ReaderManager.getInstance(context).pageMode == 1) {
            AdElementType elementType = AdElementType.CLICK;
        }
    }

    public static String buildBookNames(List<NovelBookShelfItemInfo> books) {
        StringBuilder ret = new StringBuilder("");
        Context context = NovelSkinUtils.getContext();
        String lQuote = context.getResources().getString(R.string.novel_left_book_name_mark);
        String rQuote = context.getResources().getString(R.string.novel_right_book_name_mark);
        String prefix = context.getResources().getString(R.string.novel_desc_book_name);
        // Takes at most the first 10 entries and skips null ones, wrapping each name in the quote
        // marks, e.g. two books give prefix, then quoted A, then quoted B.
        for (int i = 0, count = Math.min(books.size(), 10); i < count; i++) {
            NovelBookShelfItemInfo info = books.get(i);
            if (info != null) {
                // The prefix is tied to index 0, so it is left out entirely when the first entry
                // is null.
                if (i == 0) {
                    ret.append(prefix);
                }
                ret.append(lQuote);
                ret.append(info.bookName);
                ret.append(rQuote);
            }
        }
        return ret.toString();
    }

    /**
     * Keeps only the groups whose gidList is empty, which are the ones buildGidMap never maps. An
     * empty input returns an empty list.
     */
    public static List<ShelfGroup2> filterGroupsWithoutGids(List<ShelfGroup2> thirdPartyGroups) {
        List<ShelfGroup2> filteredGroups = new ArrayList<>();
        if (thirdPartyGroups.size() != 0) {
            for (ShelfGroup2 group : thirdPartyGroups) {
                if (TextUtils.isEmpty(group.gidList)) {
                    filteredGroups.add(group);
                }
            }
        }
        return filteredGroups;
    }
}
