/*
 * Holds one chapter as the server delivers it: its text or CDN address, title, order, VIP and
 * status flags, and display strings. It also parses the JSON text of purchase and discount offers
 * into small holder types. Fields marked with JsonField are filled by key from the reply; the rest
 * go through the setters, several of which write into a field whose name differs from the value
 * stored. parseBuyInfo and parseDiscountInfo are static and keep no state: each turns a raw JSON
 * string into a new holder, or returns null on empty or malformed input. The static currentHint is
 * the only state shared across instances.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.json.JsonAnnotations.JsonField;

public class ChapterInfo {
    /**
     * Read together with contentUrl through isCdn and getContentUrl; contentUrl starts as an empty
     * string rather than null, so callers can test it without a null check.
     */
    @JsonField("is_cdn")
    public boolean cdn = false;//是否是CDN下载的章节数据
    @JsonField(value = "content_url")
    public String contentUrl = "";//章节CDN的下载地址
    @JsonField(value = "title")
    public String title;//章节标题
    /**
     * Has no JsonField mapping, so it stays 0 unless setWordsCount is called.
     */
    public int wordsCount;//字数
    @JsonField(value = "content")
    public String content;//章节内容
    /**
     * Besides its own setter and getter, this field is what getPrice and getAdCode return, so all
     * three read one value.
     */
    public int affordable;
    public int sortOrder;//章节排序
    public boolean vip;// true vip  false 不是VIP
    public ChannelInfo promotion;
    public String sourceName;//源标识
    public String volumeName;//卷标题
    public String chapterDesc;//章节描述
    public String language;
    public String bookName;
    @JsonField(value = "book_status")
    public int bookStatus = 0;
    public String editor;
    public String hint;
    public String brief;//章节摘要
    public String author;
    public String autoBuyText;
    public String imageUrl;
    @JsonField(value = "preview_content_url")
    public String previewContentUrl;
    public String summary;
    public String chapterIcon;
    public String extraInfo;
    @JsonField(value = "status")
    public int status = 100;//章节状态
    public String tag;
    public String pageUrl;
    public int reward;
    public int evaTimes;
    /**
     * Starts at -1 rather than 0, so a count the reply never set can be told apart from a count of
     * zero.
     */
    public int evaShowTimes = -1;
    /**
     * Filled from the reply's "text_link" object, whose keys pic, pic_night, android_url and text
     * map onto the Banner fields.
     */
    @JsonField(value = "text_link")
    public Banner banner;

    /** The catalog entry the reply gave for a chapter fetched in reverse (the one before). */
    public app.reader.core.catalog.model.CatalogChapter card;

    public ChapterInfo() {
    }

    public void setCard(app.reader.core.catalog.model.CatalogChapter card) {
        this.card = card;
    }

    /**
     * For chapters built in code rather than parsed; it leaves cdn false and contentUrl empty, so
     * such a chapter is treated as carrying its own text.
     */
    public ChapterInfo(String chapterName, String chapterContents, String netName) {
        title = chapterName;
        content = chapterContents;
        sourceName = netName;
    }

    /** Hint of the chapter last served to the reader, kept for the pay paths (applyReadingState). */
    public static volatile String currentHint;

    /**
     * Writes the shared static hint, not any instance's hint field; because the field is volatile,
     * a write on one thread is seen by the next read on another.
     */
    public static void applyHint(String hint) {
        currentHint = hint;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Missing keys
     * fall back to the opt defaults, so {"title":"x"} gives is7DaysFree false, title "x" and empty
     * strings for the other three fields.
     */
    public static DiscountInfo parseDiscountInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            DiscountInfo info = new DiscountInfo();
            info.is7DaysFree = json.optBoolean("is_7days_free");
            info.title = json.optString("title");
            info.imageUrl = json.optString("img_url");
            info.description = json.optString("desc");
            info.buttonDoc = json.optString("button_doc");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a BuyInfo from the top-level keys, then adds the nested "account" and "discount"
     * objects when present. Null or empty input gives null, and so does any JSONException that is
     * not caught by one of the inner handlers. A missing int key reads as 0 and a missing string
     * key reads as "".
     */
    public static BuyInfo parseBuyInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            BuyInfo info = new BuyInfo();
            info.buyType = json.optString("buy_type");
            info.costBeans = json.optInt("cost_beans");
            info.needPayBeans = json.optInt("need_pay_beans");
            info.affordable = json.optInt("affordable");
            json.optInt("short_of_beans");
            json.optInt("in_ad");
            json.optInt("still_read_in_ad");
            json.optInt("in_monthly");
            json.optString("monthly_command");
            info.autoBuyText = json.optString("autobuy_text");
            json.optString("icon");
            json.optString("button_icon");
            json.optInt("show_eva");
            // These counts and the reward are kept as text here, unlike the int fields of the same
            // names on ChapterInfo.
            info.evaShowTimes = json.optString("eva_show_times");
            info.evaCompleteTimes = json.optString("eva_complete_times");
            info.reward = json.optString("reward");
            json.optString("cashback_icon");
            json.optString("cashback_button_doc");
            info.cashbackIconDoc = json.optString("cashback_icon_doc");
            info.bookSaleAct = json.optString("book_sale_act");
            info.bottomData = json.optString("bottom_data");
            info.needPayText = json.optString("need_pay_text");
            String buyJson = json.optString("activity");
            if (!TextUtils.isEmpty(buyJson)) {
                try {
                    JSONObject activityObj = new JSONObject(buyJson);
                    activityObj.optString("type");
                    activityObj.optString("text");
                    activityObj.optString("banner_day");
                    activityObj.optString("banner_night");
                    activityObj.optString("command");
                    activityObj.optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // optString returns a nested object as its JSON text, which is parsed again here. This
            // parse has no inner catch, so bad account JSON reaches the outer handler and the
            // whole method returns null.
            String accountJson = json.optString("account");
            if (!TextUtils.isEmpty(accountJson)) {
                JSONObject accountObj = new JSONObject(accountJson);
                AccountInfo account = new AccountInfo();
                account.title = accountObj.optString("title");
                String details = accountObj.optString("details");
                if (!TextUtils.isEmpty(details)) {
                    try {
                        JSONArray array = new JSONArray(details);
                        // An empty array leaves details null. A repeated position keeps the last
                        // value: positions a=1 then a=2 leave a mapped to 2.
                        if (array.length() > 0) {
                            HashMap<String, String> map = new HashMap<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                if (item != null) {
                                    String position = item.optString("position");
                                    String val = item.optString("val");
                                    map.put(position, val);
                                }
                            }
                            account.details = map;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                account.hint = accountObj.optString("hint");
                info.account = account;
            }

            // Same rule as the account: a discount value that does not parse as an object fails
            // the whole method, while problems inside it are handled one by one below.
            String disCountJson = json.optString("discount");

            if (!TextUtils.isEmpty(disCountJson)) {
                JSONObject discountObj = new JSONObject(disCountJson);
                BookInfo discount = new BookInfo();
                discount.title = discountObj.optString("title");
                String details = discountObj.optString("details");
                if (!TextUtils.isEmpty(details)) {
                    try {
                        JSONArray array = new JSONArray(details);
                        if (array.length() > 0) {
                            // One row per item, nine columns in the fixed order below; two items
                            // give a 2×9 array. The array is assigned only after the loop, so an
                            // exception partway through leaves details null rather than half
                            // filled.
                            String[][] map = new String[array.length()][9];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                if (item != null) {
                                    map[i][0] = item.optString("desc");
                                    map[i][1] = item.optString("val");
                                    map[i][2] = item.optString("doc1");
                                    map[i][3] = item.optString("doc2");
                                    map[i][4] = item.optString("tag_font_color");
                                    map[i][5] = item.optString("tag_text");
                                    map[i][6] = item.optString("tag_image");
                                    map[i][7] = item.optString("tag_font_color_night");
                                    map[i][8] = item.optString("tag_image_night");
                                }
                            }
                            discount.details = map;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The sum-up and saveall parts each fail on their own: a bad one is logged and
                // left null, and the discount is still returned.
                String sumUp = discountObj.optString("sum-up");
                if (!TextUtils.isEmpty(sumUp)) {
                    try {
                        JSONObject sumUpObj = new JSONObject(sumUp);
                        SumUpInfo sumUpInfo = new SumUpInfo();
                        sumUpInfo.description = sumUpObj.optString("desc");
                        sumUpInfo.value = sumUpObj.optString("val");
                        discount.sumUp = sumUpInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String saveAll = discountObj.optString("saveall");
                if (!TextUtils.isEmpty(saveAll)) {
                    try {
                        JSONObject saveAllObj = new JSONObject(saveAll);
                        SaveAllInfo saveAllInfo = new SaveAllInfo();
                        saveAllInfo.description = saveAllObj.optString("desc");
                        discount.saveAll = saveAllInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                info.discount = discount;
            }


            // Returned even when "account" or "discount" is absent; those fields then stay null.
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Banner getBanner() {
        return banner;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public int getStatus() {
        return status;
    }

    public int getWordsCount() {
        return wordsCount;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean isCdn() {

        return cdn;
    }

    public String getVolumeName() {
        return volumeName;
    }

    // No-op: the value is not kept.
    public void setIgnoredText(String text) {
    }

    public void setCdn(boolean cdn) {
        this.cdn = cdn;
    }

    public boolean isVip() {

        return vip;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getAuthor() {
        return author;
    }

    public String getAutoBuyText() {
        return autoBuyText;
    }

    public String getTitle() {
        return title;
    }

    public void setPreviewContentUrl(String previewContentUrl) {
        this.previewContentUrl = previewContentUrl;
    }

    public void setAffordable(int affordable) {
        this.affordable = affordable;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getEvaShowTimes() {
        return evaShowTimes;
    }

    public String getBrief() {
        return brief;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public String getContentUrl() {

        return contentUrl;
    }

    public String getContent() {

        return content;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getAffordable() {
        return affordable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setChapterIcon(String chapterIcon) {
        this.chapterIcon = chapterIcon;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPreviewContentUrl() {
        return previewContentUrl;
    }

    public String getHint() {
        return hint;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWordsCount(int wordsCount) {
        this.wordsCount = wordsCount;
    }

    public void setEvaShowTimes(int evaShowTimes) {
        this.evaShowTimes = evaShowTimes;
    }

    // No-op: the value is not kept.
    public void setIgnoredNumber(int number) {
    }

    public void setAutoBuyText(String autoBuyText) {
        this.autoBuyText = autoBuyText;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public String getTag() {
        return tag;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getChapterDesc() {
        return chapterDesc;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getLanguage() {
        return language;
    }

    public int getEvaTimes() {
        return evaTimes;
    }

    public void setPromotion(ChannelInfo promotion) {
        this.promotion = promotion;
    }

    public void setEvaTimes(int evaTimes) {
        this.evaTimes = evaTimes;
    }

    public String getChapterIcon() {
        return chapterIcon;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    // No-op: the value is not kept.
    public void setIgnoredValue(int value) {
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getReward() {
        return reward;
    }

    public ChannelInfo getPromotion() {
        return promotion;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Shows at most the first 20 characters of content: a 35-character chapter prints characters 0
     * to 19, and null content prints the word null.
     */
    @Override
    public String toString() {
        return "ChapterInfo:[Title=" + title + ", Content=" + (content == null ? "null" : (content.length() > 20 ? content.substring(0, 20) : content)) + ", Source=" + sourceName + ", isCDN=" + cdn + ", CDNUrl=" + contentUrl + "]";
    }



    public String getSummary() {
        return summary;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Day and night picture, link and text for the "text_link" object; each field maps by the key
     * in its annotation.
     */
    public static class Banner {
        @JsonField("pic")
        public String picture;
        @JsonField("pic_night")
        public String pictureNight;
        @JsonField("android_url")
        public String androidUrl;
        @JsonField("text")
        public String text;
    }

    /**
     * Filled only by parseBuyInfo, which leaves discount and account null when their keys are
     * missing or empty.
     */
    public final static class BuyInfo {
        public BookInfo discount;
        public AccountInfo account;
        public String bookSaleAct;
        public String buyType;
        public String evaCompleteTimes;
        public String evaShowTimes;
        public String cashbackIconDoc;
        public String reward;
        public int costBeans;
        public int needPayBeans;
        public int affordable;
        public String bottomData;
        public String autoBuyText;
        public String needPayText;
    }

    /**
     * details maps each item's "position" to its "val"; it is null when the array is absent, empty
     * or malformed.
     */
    public static class AccountInfo {
        public String title;
        public HashMap<String, String> details;
        public String hint;
    }

    public static class SumUpInfo implements Serializable {
        public String description;
        public String value;
    }

    public static class SaveAllInfo implements Serializable {
        public String description;
    }

    /**
     * Filled only by parseDiscountInfo; every field takes its opt default when its key is missing.
     */
    public final static class DiscountInfo {
        public boolean is7DaysFree;
        public String title;
        public String imageUrl;
        public String description;
        public String buttonDoc;
    }
    // 章节内容接口（content 请求）回填的各项：cid 存在 brief，权限来源存在 editor，
    // 连续阅读的文案与按钮文案存在 extraInfo / chapterIcon，章节公开状态存在 sortOrder，
    // 广告频次与频次类型存在 affordable / autoBuyText，包月文案存在 tag / bookName / volumeName。
    public String encrypt = "0";
    public int waitType;
    public int expireTime;
    public int fontLevel;
    public String errorMessage;

    /** 章节 id */
    public String getCid() {
        // Reads brief, so the cid is whatever setBrief last stored, and getBrief returns the same
        // value.
        return brief;
    }

    /**
     * Reads sortOrder, which setSortOrder and setPublicStatus both write; after
     * setPublicStatus(2), this returns 2.
     */
    public int getChapterIndex() {
        return sortOrder;
    }

    /** 广告频次（ad_freq），大于 0 时按付费章节处理 */
    public int getPrice() {
        // Same field as getAdCode and getAffordable: after setAffordable(3), all three return 3.
        return affordable;
    }

    /**
     * Another reader of affordable, equal to getPrice at all times.
     */
    public int getAdCode() {
        return affordable;
    }

    /** 广告频次类型（ad_freq_type） */
    public String getSourceType() {
        // Reads autoBuyText, shared with getAdLabel and getAutoBuyText, so setAutoBuyText changes
        // all three.
        return autoBuyText;
    }

    public String getAdLabel() {
        return autoBuyText;
    }

    /** 包月特权弹窗的描述 */
    public String getBuyDesc() {
        // Reads bookName, so setBookName sets both this text and getBookName.
        return bookName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** 接口的 status_code 即章节状态 */
    public void setStatusCode(int statusCode) {
        // Writes the field that setStatus also writes, so whichever is called last decides
        // getStatus.
        this.status = statusCode;
    }

    public void setPublicStatus(int publicStatus) {
        // Overwrites sortOrder, which changes both getSortOrder and getChapterIndex.
        this.sortOrder = publicStatus;
    }

    public void setIntervalDoc(String intervalDoc) {
        // Stored in extraInfo, read back through getExtraInfo.
        this.extraInfo = intervalDoc;
    }

    public void setIntervalBtnDoc(String intervalBtnDoc) {
        // Stored in chapterIcon, read back through getChapterIcon.
        this.chapterIcon = intervalBtnDoc;
    }

    public void setPermissionSource(String permissionSource) {
        // Stored in editor, which has no getter and is read through the public field; setEditor
        // writes the same place.
        this.editor = permissionSource;
    }

    public void setEncrypt(String encrypt) {
        // Replaces the "0" default that encrypt holds when this is never called.
        this.encrypt = encrypt;
    }

    public void setWaitType(int waitType) {
        this.waitType = waitType;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setFontLevel(int fontLevel) {
        this.fontLevel = fontLevel;
    }
}
