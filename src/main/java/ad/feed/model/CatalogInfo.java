/*
 * Holds a book catalog: a list of BookInfo2 items plus catalog-level fields such as label,
 * channel, free flag and update time. fromJson builds it from a server-style JSON object whose
 * "items" array decides whether full metadata, only a few flags, or nothing at all is read.
 * fromFile builds it from a text file whose first line is a semicolon-separated header and whose
 * other lines are semicolon-separated book records. getLoginStatus derives 0 or 2 from the loaded
 * items, a local catalog directory and stored account preferences. Several setters accept values
 * without storing them.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.reader.bridge.BookInfo2;
import app.data.json.JsonAnnotations.JsonField;
import com.hz.sdk.core.utils.FileUtils2;
import app.reader.bridge.AppRuntime;
import app.reader.common.base.data.model.Info;

/**
 * 章节列表资讯
 */
public class CatalogInfo extends Info {

    /**
     * Set from fromJson only when "isUpdateAll" is exactly 1; fromFile leaves it false.
     */
    public boolean updateAll = false;

    @JsonField("items")
    public List<BookInfo2> items;

    public String channelId = "";
    public int mode;
    public String cpSrc;
    public String name;
    public String label;
    public String category;
    /**
     * Also returned by getOptimizeFlag; fromJson stores "" here when the key is absent because
     * optString defaults to "".
     */
    public String updateTime = "";
    /**
     * Defaults to "1"; fromJson keeps that default for a missing key, while fromFile takes header
     * column 5.
     */
    @JsonField("free")
    public String free = "1";

    public String offlineUrl;
    public String cardData;

    public boolean optimize = false;

    public String coverImage;
    public String extraInfo;

    /**
     * 将JSON对象解析成章节列表
     *
     * @param json JSON对象
     */
    public static CatalogInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CatalogInfo info = null;
        try {
            // org.json's getJSONArray throws JSONException when "items" is missing or not an
            // array; the catch below then makes the method return null.
            JSONArray items = json.getJSONArray("items");
            if (items != null && items.length() > 0) {
                int num = items.length();
                List<BookInfo2> list = new ArrayList<BookInfo2>();
                for (int i = 0; i < num; i++) {
                    // optJSONObject yields null for non-object entries, and any entry for which
                    // BookInfo2.fromJson returns null is dropped, so the list can be shorter than
                    // the array.
                    JSONObject item = items.optJSONObject(i);
                    BookInfo2 book = BookInfo2.fromJson(item);
                    if (book != null) {
                        list.add(book);
                    }
                }
                info = new CatalogInfo();
                info.setItems(list);

                // Any nonzero value counts as optimized; a missing key reads as 0, so false.
                boolean isOptimized = json.optInt("isOptimize") != 0;

                info.setOptimize(isOptimized);
                info.setOfflineUrl(json.optString("offlineurl"));

                info.setCpSrc(json.optString("cpsrc"));

                info.setCardData(json.optString("cardData"));
                info.setCoverImage(json.optString("coverImage"));
                // A missing "isMatch" defaults to 1, i.e. true.
                info.setMatch(json.optInt("isMatch", 1) != 0);
                info.setCid(json.optString("cid"));
                info.setRange(json.optInt("range", 0));
                info.setUpdateTime(json.optString("updateTime"));
                // Only exactly 1 sets the flag, unlike isOptimize: "isUpdateAll": 2 gives false.
                info.setUpdateAll(json.optInt("isUpdateAll") == 1);
            } else if (items != null && items.length() == 0){
                info = new CatalogInfo();
                info.setMatch(json.optInt("isMatch", 1) != 0);
                info.setUpdateAll(json.optInt("isUpdateAll") == 1);
                info.setItems(new ArrayList<BookInfo2>());
            }

            // Applied in both branches, so free and status code are read whether or not the array
            // had entries.
            if (info != null) {
                info.setFree(json.optString("free", "1"));
                info.setStatusCode(json.optInt("status_code", 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 将文本文件（每行以";"分隔）解析成章节列表
     *
     * @param file 文本文件
     */
    public static CatalogInfo fromFile(final File file) {
        if (file == null) {
            return null;
        }
        CatalogInfo catalogInfo = new CatalogInfo();
        try {
            String jsonStr = FileUtils2.readString(file);
            // Split happens before the emptiness check; an empty file string gives null from this
            // method.
            String[] strings = jsonStr.split(System.getProperty("line.separator"));
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            // 首行为目录行
            if (!TextUtils.isEmpty(strings[0])) {
                // Header layout: label;name;mode;category;optimize;free;channelId;updateTime. With
                // fewer than 8 fields every header field keeps its default.
                String[] catalogStr = strings[0].split(";");
                if (catalogStr.length >= 8) {
                    catalogInfo.setLabel(catalogStr[0]);
                    catalogInfo.setName(catalogStr[1]);
                    // Both parses share one try, so a bad mode such as "x" leaves mode 0 and
                    // optimize false even if column 4 is valid; the string fields below are still
                    // set.
                    try {
                        catalogInfo.setMode(Integer.parseInt(catalogStr[2]));
                        catalogInfo.setOptimize(Boolean.parseBoolean(catalogStr[4]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catalogInfo.setCategory(catalogStr[3]);
                    catalogInfo.setFree(catalogStr[5]);
                    catalogInfo.setChannelId(catalogStr[6]);
                    catalogInfo.setUpdateTime(catalogStr[7]);
                }
            }
            List<BookInfo2> list = new LinkedList<BookInfo2>();
            // Book lines start at index 1 with layout
            // id;title;type;source;author;timestamp;chapterNum;description;tags;extraInfo;wordCount;status.
            // Blank lines split to one field and are skipped.
            for (int i = 1; i < strings.length; i++) {
                String[] bookStr = strings[i].split(";");
                if (bookStr.length >= 12) {
                    BookInfo2 bookInfo = new BookInfo2();
                    bookInfo.setBookId(bookStr[0]);
                    bookInfo.setTitle(bookStr[1]);
                    // A failed parse stops the remaining numeric fields: a type of "a" leaves
                    // source, timestamp, chapterNum, wordCount and status unset, yet the book is
                    // still added with its strings.
                    try {
                        bookInfo.setType(Integer.parseInt(bookStr[2]));
                        bookInfo.setSource(Integer.parseInt(bookStr[3]));
                        bookInfo.setTimestamp(NovelUtils.toLong(bookStr[5]));
                        bookInfo.setChapterNum(Integer.parseInt(bookStr[6]));
                        bookInfo.setWordCount(Integer.parseInt(bookStr[10]));
                        bookInfo.setStatus(Integer.parseInt(bookStr[11]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bookInfo.setAuthor(bookStr[4]);
                    bookInfo.setDescription(bookStr[7]);
                    bookInfo.setTags(bookStr[8]);
                    bookInfo.setExtraInfo(bookStr[9]);
                    list.add(bookInfo);
                }
            }
            catalogInfo.setItems(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return catalogInfo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * fromJson never sets channelId, so JSON-built catalogs keep "" here, which getLoginStatus
     * then passes to the account lookup.
     */
    public String getChannelIdValue() {
        return channelId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isUpdateAll() {
        return updateAll;
    }

    public String getLabel() {
        return label;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getFree() {
        return free;
    }

    /**
     * Returns 2 only when items are non-empty, the account preferences hold channelId, and either
     * the first item's mode is not 2 or a catalog directory exists for the label. Example: first
     * mode 2 with no directory gives 0 without checking the account; first mode 1 with the account
     * present gives 2.
     */
    public int getLoginStatus() {
        int status = 2;
        if (items == null || items.size() <= 0) {
            status = 0;
        } else {
            BookInfo2 first = items.get(0);
            boolean isAudio = first != null && first.getMode() == 2;
            boolean isDirExists = NovelUtils.isCatalogDirExists(NovelUtils.toLong(label));
            if (!isAudio || isDirExists) {
                boolean hasSwitchAccount = NovelUtils.hasAccountInPrefs(AppRuntime.getAppContext(), channelId);
                if (!hasSwitchAccount) {
                    status = 0;
                }
            } else {
                status = 0;
            }
        }
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setUpdateAll(boolean updateAll) {
        this.updateAll = updateAll;
    }

    /**
     * Returns updateTime, not the optimize flag.
     */
    public String getOptimizeFlag() {
        return updateTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public boolean isOptimize() {
        return optimize;
    }

    public void setItems(List<BookInfo2> items) {
        this.items = items;
    }

    public List<BookInfo2> getItems() {
        return items;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public String getCardData() {
        return cardData;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public void setStatusCode(int statusCode) {
        // 不保存
    }

    public void setMatch(boolean isMatch) {
        // 不保存
    }

    public void setCid(String cid) {
        // 不保存
    }

    public void setRange(int range) {
        // 不保存
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** 目录所属书的 gid，即 label */
    public String getGid() {
        // Only fromFile (header column 0) or setLabel fills label; fromJson never does, so
        // catalogs parsed from JSON return null here.
        return label;
    }
}
