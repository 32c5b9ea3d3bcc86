/*
 * STAND-IN BACKEND, novel part. Stands in for the novel server the novel side's request framework
 * (app.net.callback.ApiRequest) posts to: every action is a form POST to
 * "<novel.domain>/searchbox?action=novel&type=<action>" whose "data" field is a JSON text. The
 * novel base URL is the setting novel.domain, which falls back to wzsdk.domain (this server).
 * Answers go out as they are, not in the app's envelope (gzip-compressed when the request accepts
 * gzip, as executeCached's do), in the novel server's shape ApiResponse reads: {"errno":0,"errmsg":"","uid":..,"servertime":..,"version":..,
 *         "data":{"novel":{"<action>":{"data":<object or array>, ...}}}}
 * It answers from the books it keeps below (info, catalog, chapter text) and from the shelves it
 * keeps per user (the request's "uid", else one shelf for requests without one), which the shelf
 * actions change: book info (bookinfo), the catalog (chapter), a chapter's text (content), the
 * cloud shelf (shelfget), adding to / deleting from it with reading progress (shelfcloudsync) and
 * the logged-out shelf sync (syncshelf), the recommended books (unionsdkrecommend), where a
 * book opens (redirect: a kept book's detail page), the comments kept per book (commentlist, a
 * page after last_id; addcomment) and a reading task's reward (taskrewardget:
 * granted once per user and task; the answer asks the app for the reward popup, a second claim
 * is refused); the lite reader reads a kept book as a web book: its catalog (piratedchapter) and
 * a chapter's text (piratedcontent). The reader's bottom banner asks for its config
 * (piratedbaradbanner): an ad slot with no ad in it, so no banner ever fills.
 * Some chapters of a kept book are paid (a price in beans); buy's price check (type "checkprice")
 * answers what the asked chapters cost against the bean balance it keeps per user, while a
 * purchase (type "chapter" or "all") answers unpaid, and a paid chapter's content answers
 * unpaid (status_code 102) with only its opening as a preview and its price: buying stays
 * unpaid here, so no paid chapter is ever bought. A buy without a type asks for the purchase
 * detail from a chapter on (the paid chapters still to buy, each with what they cost so far, and
 * the balance). The charge panel's bean products (beanproduct) come from a plain price table;
 * ordering one from the cashier (polymercashierpurchase) always answers unpaid, so no bean is
 * ever credited.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NovelEndpoints implements BackendServer.PlainEndpoints {

    /** The path of every novel action; the action is the "type" query parameter. */
    static final String PATH = "/searchbox";
    static final String MODULE = "novel";

    static final String BOOK_INFO = "bookinfo";
    static final String CATALOG = "chapter";
    static final String CONTENT = "content";
    static final String SHELF_GET = "shelfget";
    static final String SHELF_CLOUD_SYNC = "shelfcloudsync";
    static final String SYNC_SHELF = "syncshelf";
    static final String RECOMMEND = "unionsdkrecommend";
    static final String BUY = "buy";
    /** The half-screen charge panel's bean products (BuyDialogs) and a product's order (prepay). */
    static final String BEAN_PRODUCT = "beanproduct";
    static final String CASHIER_PURCHASE = "polymercashierpurchase";
    static final String REDIRECT = "redirect";
    static final String COMMENT_LIST = "commentlist";
    static final String COMMENT_ADD = "addcomment";
    static final String TASK_REWARD = "taskrewardget";
    /** The lite reader's web-book catalog and chapter text (ReaderDataRepository). */
    static final String PIRATED_CATALOG = "piratedchapter";
    static final String PIRATED_CONTENT = "piratedcontent";
    /** errno of a task reward that is unknown or already granted. */
    static final int ERR_REWARD_REFUSED = 1206;

    /** The reading tasks the server grants rewards for: task id -> {title, reward, detail}. */
    static final Map<String, String[]> TASKS = new LinkedHashMap<>();

    /** The bean products the charge panel offers: {product id, beans, price in yuan}. */
    static final String[][] BEAN_PRODUCTS = {
            {"beans_600", "600", "6"}, {"beans_1200", "1200", "12"}, {"beans_3000", "3000", "30"},
            {"beans_5000", "5000", "50"}, {"beans_9800", "9800", "98"}, {"beans_19800", "19800", "198"}};

    static {
        TASKS.put("read_30min", new String[]{"阅读30分钟", "30书豆", "今日阅读满30分钟"});
        TASKS.put("add_shelf", new String[]{"加入书架", "10书豆", "把一本书加入书架"});
    }

    /** Answer version (ApiResponse.version; the shelf stamps it on its books). */
    static final String VERSION = "1";
    /** errno of an answer to a book or chapter the server does not keep, or to a request it can't read. */
    static final int ERR_NOT_FOUND = 404;
    static final int ERR_BAD_REQUEST = 400;
    /** errno of a purchase and of a web book's paid chapter text: buying stays unpaid. */
    static final int ERR_UNPAID = 402;
    /** The bean balance every user starts with (beans are only added by charging, which stays unpaid). */
    static final int START_BEANS = 30;

    /** A kept book. */
    static final class Book {
        final long gid;
        final String name;
        final String author;
        final String publisher;
        final String category;
        /** "1" serialising, "2" finished. */
        final String status;
        final String description;
        final String tag;
        final boolean preset;
        /** Chapters in order: {cid, title, text}. */
        final List<String[]> chapters = new ArrayList<>();
        /** The price in beans of the paid chapters, by cid; a chapter not here is free. */
        final Map<String, Integer> prices = new HashMap<>();
        /** When the last chapter was added (seconds). */
        long updateTime;
        /** The listening time (seconds) one reward video grants for this book; 0: no listening offer. */
        long listenReward;

        Book(long gid, String name, String author, String publisher, String category, String status,
             String description, String tag, boolean preset) {
            this.gid = gid;
            this.name = name;
            this.author = author;
            this.publisher = publisher;
            this.category = category;
            this.status = status;
            this.description = description;
            this.tag = tag;
            this.preset = preset;
        }

        Book chapter(String title, String... paragraphs) {
            String cid = String.valueOf(gid * 1000 + chapters.size() + 1);
            chapters.add(new String[]{cid, title, String.join("\n", paragraphs)});
            return this;
        }

        /** A paid chapter, costing beans. */
        Book paidChapter(int beans, String title, String... paragraphs) {
            chapter(title, paragraphs);
            prices.put(chapters.get(chapters.size() - 1)[0], beans);
            return this;
        }

        /** Listening to this book is free for the given seconds after each reward video. */
        Book listenReward(long seconds) {
            listenReward = seconds;
            return this;
        }

        boolean isFree(String cid) {
            return !prices.containsKey(cid);
        }

        /**
         * The chapter one entry of a buy request names: its cid, else its number (1 for the first
         * chapter, as the catalog's chapterNum); -1 for neither.
         */
        int find(String entry) {
            int index = indexOf(entry.trim());
            if (index < 0) {
                long number = toLong(entry);
                if (number >= 1 && number <= chapters.size()) {
                    index = (int) number - 1;
                }
            }
            return index;
        }

        int indexOf(String cid) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i)[0].equals(cid)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** One book on a user's shelf, with the reading progress the app last sent. */
    static final class ShelfEntry {
        final long gid;
        String lastReadChapterId = "";
        String lastReadChapterName = "";
        long lastReadChapterIndex;
        long lastReadTime;
        String chapterProgress = "0";
        long operateTime;
        String webParams = "";

        ShelfEntry(long gid) {
            this.gid = gid;
        }
    }

    /** A user's shelf: its books in the order added, and the books deleted from it with the time. */
    static final class Shelf {
        final Map<Long, ShelfEntry> books = new LinkedHashMap<>();
        final Map<Long, Long> deleted = new LinkedHashMap<>();
        /** The stamp of the last change (milliseconds, rising with each change), answered as synctime. */
        long syncTime;

        /** A new change stamp, later than every earlier one. */
        long tick() {
            syncTime = Math.max(syncTime + 1, System.currentTimeMillis());
            return syncTime;
        }
    }

    private final Map<Long, Book> books = new LinkedHashMap<>();
    private final Map<String, Shelf> shelves = new HashMap<>();
    /** Each kept book's comments (by gid), in posting order; a comment's id is its place + 1. */
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    /** Each user's bean balance (by uid; "" for requests without one). */
    private final Map<String, Integer> beans = new HashMap<>();
    /** The task rewards granted, as "uid/taskId". */
    private final java.util.Set<String> granted = new java.util.HashSet<>();
    /** The server's base URL, for cover addresses. */
    private String base = "";

    NovelEndpoints() {
        long now = System.currentTimeMillis() / 1000;
        add(new Book(4301001L, "青石巷的灯", "林晚舟", "山海文艺出版社", "都市", "1",
                "小城青石巷里有一盏从不熄灭的灯，守灯人的孙女在一个雨夜发现了灯下埋着的旧信。",
                "热门", true)
                .chapter("第一章 雨夜",
                        "雨从傍晚一直下到深夜，青石巷的石板被冲得发亮。",
                        "阿绣撑着伞站在巷口，看见那盏灯仍旧亮着，昏黄的光落在水洼里，像一枚被揉皱的月亮。",
                        "爷爷说过，这盏灯亮了六十年，从来没有灭过。")
                .chapter("第二章 旧信",
                        "灯柱下的青砖松了一块。阿绣蹲下去，指尖碰到一个冰凉的铁盒。",
                        "铁盒里整整齐齐码着几十封信，信封上的字迹已经褪色，收信人都是同一个名字。",
                        "她把铁盒抱在怀里，听见巷子深处传来一声很轻的咳嗽。")
                .chapter("第三章 守灯人",
                        "第二天清晨，阿绣把信拿给爷爷看。老人沉默了很久，才把茶杯放下。",
                        "“那是你奶奶写的，”他说，“她等的人，一直没有回来。”",
                        "窗外的灯在白天也亮着，仿佛还在等什么人推门进来。")
                .listenReward(1800));
        add(new Book(4301002L, "星港来信", "周远帆", "银河书局", "科幻", "2",
                "补给船驾驶员在星港收到一封来自三百年前的电报，电报里写着她自己的名字。",
                "完结", false)
                .chapter("第一章 补给船",
                        "“远望号”在星港泊位上停了十七个小时，货舱里的冰块还没有卸完。",
                        "程曦靠在舷窗边，看港口的信号灯一明一灭。")
                .chapter("第二章 三百年前的电报",
                        "港务局的老式接收机突然响了，打出一行行字母。",
                        "值班员把纸条递给她：“发报时间是三百年前，收报人写的是你。”")
                .chapter("第三章 回声",
                        "她按电报里的坐标调整航向，仪表盘上跳出一串熟悉的数字。",
                        "那是她出生那天，星港的编号。"));
        add(new Book(4301003L, "山居笔记", "陈素", "清风出版社", "散文", "2",
                "一年四季住在山里的随笔：种菜、劈柴、看云，记下山中日子的慢。",
                "", false)
                .chapter("春",
                        "山里的春天来得晚。溪水涨起来的那天，屋后的野樱才开了第一朵。",
                        "我把去年留的菜籽撒进地里，等一场雨。")
                .paidChapter(20, "夏",
                        "午后的蝉声能把人淹没。我搬一把竹椅坐在檐下，什么也不做。")
                .paidChapter(20, "秋",
                        "劈柴是秋天最要紧的事。一斧头下去，木头裂开的声音很干脆。"));
        for (Book book : books.values()) {
            book.updateTime = now;
        }
    }

    private Book add(Book book) {
        books.put(book.gid, book);
        return book;
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device device) {
        if (!PATH.equals(endpoint) || !MODULE.equals(BackendServer.str(call.params, "action"))) {
            return null;
        }
        base = server.getBaseUrlUnlocked();
        // a cached request (ApiRequest.executeCached) asks for a gzip answer and reads it as such
        String accept = call.headers.get("accept-encoding");
        call.gzip = accept != null && accept.contains("gzip");
        String action = BackendServer.str(call.params, "type");
        JsonObject data = call.data == null ? new JsonObject() : call.data;
        String uid = BackendServer.firstNonNull(BackendServer.nonEmpty(BackendServer.str(data, "uid")),
                BackendServer.nonEmpty(BackendServer.str(call.params, "uid")), "");
        if (action == null) {
            return error(uid, ERR_BAD_REQUEST, "no action");
        }
        switch (action) {
            case BOOK_INFO: {
                Book book = books.get(gid(data));
                if (book == null) {
                    return error(uid, ERR_NOT_FOUND, "no such book");
                }
                return answer(uid, action, section(bookInfo(book)));
            }
            case REDIRECT: {
                // where a book opens: the kept books open their detail page (no third-party url)
                long gid = gid(data);
                if (!books.containsKey(gid)) {
                    return error(uid, ERR_NOT_FOUND, "no such book");
                }
                JsonObject target = new JsonObject();
                target.addProperty("type", "detail");
                target.addProperty("gid", gid);
                target.addProperty("url", "");
                return answer(uid, action, section(target));
            }
            case COMMENT_LIST:
            case COMMENT_ADD: {
                long gid = gid(data);
                if (!books.containsKey(gid)) {
                    return error(uid, ERR_NOT_FOUND, "no such book");
                }
                List<JsonObject> list = comments.computeIfAbsent(gid, k -> new ArrayList<>());
                if (COMMENT_ADD.equals(action)) {
                    String text = BackendServer.str(data, "content");
                    if (text == null || text.trim().isEmpty()) {
                        return error(uid, ERR_BAD_REQUEST, "empty comment");
                    }
                    JsonObject comment = new JsonObject();
                    comment.addProperty("id", list.size() + 1);
                    comment.addProperty("uname", uid.isEmpty() ? "书友" : uid);
                    comment.addProperty("content", text.trim());
                    comment.addProperty("praise_num", 0);
                    comment.addProperty("time", String.valueOf(now()));
                    list.add(comment);
                }
                // a page: the comments after last_id, at most num of them
                int lastId = BackendServer.toInt(BackendServer.str(data, "last_id"), 0);
                int num = BackendServer.toInt(BackendServer.str(data, "num"), 20);
                JsonArray page = new JsonArray();
                for (int i = Math.max(0, lastId); i < list.size() && page.size() < num; i++) {
                    page.add(list.get(i));
                }
                JsonObject section = new JsonObject();
                section.addProperty("total", list.size());
                section.add("list", page);
                return answer(uid, action, section);
            }
            case "variouscommentslist":
                return chapterComment(uid, action, data);
            case CATALOG: {
                Book book = books.get(gid(data));
                if (book == null) {
                    return error(uid, ERR_NOT_FOUND, "no such book");
                }
                return answer(uid, action, section(catalog(book)));
            }
            case CONTENT: {
                Book book = books.get(gid(data));
                if (book == null || book.chapters.isEmpty()) {
                    return error(uid, ERR_NOT_FOUND, "no such book");
                }
                String cid = BackendServer.str(data, "cid");
                int index;
                if (cid == null || cid.isEmpty()) {
                    // no chapter named: the first one, or the last when asked in reverse
                    index = "1".equals(BackendServer.str(data, "dir")) ? book.chapters.size() - 1 : 0;
                } else {
                    index = book.indexOf(cid);
                }
                if (index < 0) {
                    return error(uid, ERR_NOT_FOUND, "no such chapter");
                }
                if (!book.isFree(book.chapters.get(index)[0])) {
                    return answer(uid, action, section(unpaidContent(book, index, balance(uid))));
                }
                return answer(uid, action, section(content(book, index)));
            }
            case SHELF_GET: {
                Shelf shelf = shelf(uid);
                JsonObject section = shelfSection(shelf, BackendServer.str(data, "lastsynctime"));
                if (BackendServer.toInt(BackendServer.str(data, "need_preset"), 0) == 1) {
                    section.add("preset", presets(shelf));
                }
                return answer(uid, action, section);
            }
            case SHELF_CLOUD_SYNC: {
                Shelf shelf = shelf(uid);
                JsonElement infos = data.get("infos");
                long stamp = shelf.tick();
                if (infos != null && infos.isJsonArray()) {
                    for (JsonElement e : infos.getAsJsonArray()) {
                        if (e.isJsonObject()) {
                            apply(shelf, e.getAsJsonObject(), stamp);
                        }
                    }
                }
                JsonObject section = shelfSection(shelf, null);
                if (BackendServer.toInt(BackendServer.str(data, "need_preset"), 0) == 1) {
                    section.add("preset", presets(shelf));
                }
                return answer(uid, action, section);
            }
            case SYNC_SHELF: {
                // the logged-out shelf: the books the app holds become the shelf ("delall": none)
                Shelf shelf = shelf(uid);
                long now = now();
                long stamp = shelf.tick();
                List<Long> sent = new ArrayList<>();
                if (BackendServer.toInt(BackendServer.str(data, "delall"), 0) != 1) {
                    String gids = BackendServer.str(data, "gids");
                    JsonObject progress = data.get("progress") != null && data.get("progress").isJsonObject()
                            ? data.getAsJsonObject("progress") : new JsonObject();
                    for (String key : gids == null ? new String[0] : gids.split("_")) {
                        Book book = findBook(key);
                        if (book != null && !sent.contains(book.gid)) {
                            sent.add(book.gid);
                            ShelfEntry entry = shelf.books.computeIfAbsent(book.gid, ShelfEntry::new);
                            JsonElement p = progress.get(key);
                            if (p != null && p.isJsonArray() && p.getAsJsonArray().size() > 1) {
                                entry.chapterProgress = p.getAsJsonArray().get(1).getAsString();
                            }
                            if (entry.operateTime == 0) {
                                entry.operateTime = now;
                            }
                        }
                    }
                }
                for (Long gid : new ArrayList<>(shelf.books.keySet())) {
                    if (!sent.contains(gid)) {
                        shelf.books.remove(gid);
                        shelf.deleted.put(gid, stamp);
                    }
                }
                JsonArray rows = new JsonArray();
                for (ShelfEntry entry : shelf.books.values()) {
                    rows.add(presetRow(books.get(entry.gid)));
                }
                JsonObject section = section(rows);
                if (data.has("need_preset")) {
                    section.add("preset", presets(shelf));
                }
                return answer(uid, action, section);
            }
            case TASK_REWARD: {
                // data: {"hook","taskId"}; the answer section is {"interact":2,"popup":<reward popup>}
                String taskId = BackendServer.str(data, "taskId");
                String[] task = taskId == null ? null : TASKS.get(taskId);
                if (task == null || !granted.add(uid + "/" + taskId)) {
                    return error(uid, ERR_REWARD_REFUSED, task == null ? "no such task" : "reward already granted");
                }
                JsonObject popup = new JsonObject();
                popup.addProperty("title", "任务完成");
                popup.addProperty("totalRewardsText", "共获得" + task[1]);
                popup.addProperty("leftBtnText", "查看详情");
                popup.addProperty("rightBtnText", "我知道了");
                popup.addProperty("moreUrl", base + "/novel/task.html");
                JsonArray rewards = new JsonArray();
                JsonObject reward = new JsonObject();
                reward.addProperty("text", task[0] + " +" + task[1]);
                reward.addProperty("subtext", task[2]);
                rewards.add(reward);
                popup.add("rewards", rewards);
                JsonObject section = new JsonObject();
                section.addProperty("interact", 2);
                section.addProperty("popup", popup.toString());
                return answer(uid, action, section);
            }
            case RECOMMEND: {
                // the books to recommend, up to "limit"; this answer's list stands in data.novel.data
                int limit = BackendServer.toInt(BackendServer.str(data, "limit"), books.size());
                JsonArray rows = new JsonArray();
                for (Book book : books.values()) {
                    if (rows.size() >= limit) {
                        break;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("gid", book.gid);
                    o.addProperty("book_name", book.name);
                    o.addProperty("author", book.author);
                    o.addProperty("cover_img", cover(book));
                    o.addProperty("category", book.category);
                    o.addProperty("title", book.description);
                    o.addProperty("tag", book.tag);
                    rows.add(o);
                }
                JsonObject novel = new JsonObject();
                novel.add("data", rows);
                JsonObject answerData = new JsonObject();
                answerData.add(MODULE, novel);
                JsonObject o = head(uid, 0, "");
                o.add("data", answerData);
                return o;
            }
            case BUY: {
                if (BackendServer.toInt(BackendServer.str(data, "membership_goods"), 0) > 0) {
                    return membershipOrder(uid, data);
                }
                Book book = books.get(gid(data));
                if (book == null) {
                    return error(uid, ERR_NOT_FOUND, "no such book");
                }
                String type = BackendServer.str(data, "type");
                if ("checkprice".equals(type)) {
                    return answer(uid, action, section(priceCheck(book, BackendServer.str(data, "cids"), balance(uid))));
                }
                if ("chapter".equals(type) || "all".equals(type)) {
                    return error(uid, ERR_UNPAID, "unpaid");
                }
                if (type == null || type.isEmpty()) {
                    // no type: the multi-chapter panel's purchase detail (BuyDetailTask) from cid on
                    return answer(uid, action, section(buyDetail(book, BackendServer.str(data, "cid"), balance(uid))));
                }
                return error(uid, ERR_BAD_REQUEST, "no such buy type " + type);
            }
            case BEAN_PRODUCT:
                return answer(uid, action, section(beanProducts(BackendServer.toInt(BackendServer.str(data, "need_beans"), 0))));
            case CASHIER_PURCHASE:
                // a bean product's order: the cashier stays unpaid, no beans are credited
                return error(uid, ERR_UNPAID, "unpaid");
            case PIRATED_CATALOG:
            case PIRATED_CONTENT:
                return pirated(uid, action, data);
            case READER_BANNER:
                return readerBanner(uid, action);
            default:
                return error(uid, ERR_NOT_FOUND, "no such action " + action);
        }
    }

    // ---- the reader's bottom banner ----

    /** The reader's bottom-banner config (AdRequestQueue, BaradBannerTask). */
    static final String READER_BANNER = "piratedbaradbanner";
    /** How long (seconds) the reader's bottom banner waits before it asks again: after a banner, after an ad slot. */
    private static final int BANNER_SECONDS = 30;
    private static final int AD_SECONDS = 30;

    /**
     * The bottom-banner config the app parses (BannerAdLoader.parseAds): bar_time's waits and one
     * ad-delivery slot (type_detail "afd") whose info holds no material, that is no ad: the app
     * builds no banner for it (no fill) and asks again after ad_time.
     */
    private JsonObject readerBanner(String uid, String action) {
        JsonObject times = new JsonObject();
        times.addProperty("banner_time", String.valueOf(BANNER_SECONDS));
        times.addProperty("ad_time", String.valueOf(AD_SECONDS));
        JsonObject info = new JsonObject();
        info.add("material", new JsonArray());
        JsonObject slot = new JsonObject();
        slot.addProperty("type_detail", "afd");
        slot.add("info", info);
        JsonArray materials = new JsonArray();
        materials.add(slot);
        JsonObject config = new JsonObject();
        config.add("bar_time", times);
        config.add("materials", materials);
        return answer(uid, action, section(config));
    }

    /**
     * A membership order (membership_goods, no book: the ad-free reading bought from its guide)
     * stays unpaid (402); its order status "-1" is the app's "not paid", so nothing is granted.
     */
    private static JsonObject membershipOrder(String uid, JsonObject data) {
        JsonObject order = new JsonObject();
        order.addProperty("status", "-1");
        order.addProperty("gid", BackendServer.str(data, "gid"));
        order.addProperty("source", BackendServer.str(data, "source"));
        order.addProperty("na_orderid", "");
        JsonObject o = answer(uid, BUY, section(order));
        o.addProperty("errno", ERR_UNPAID);
        o.addProperty("errmsg", "unpaid");
        return o;
    }

    // ---- the lite reader's web books ----

    /**
     * A kept book read as a web book in the lite reader. "piratedchapter" ({gid}) answers its
     * catalog as data.novel.piratedchapter.dataset (ChapterBundle: a CatalogInfo whose items are
     * BookInfo2, read by field name: url keys the chapter, name is its title, cid, chapterNum,
     * wordCount, free). "piratedcontent" ({gid, cid}) answers one chapter's text as
     * data.novel.piratedcontent.dataset (HijackGidResponse: a ChapterInfo's title, content, status
     * and extraInfo); the app sends the catalog item's name as cid, so a chapter is found by its
     * cid or its title. A paid chapter's text stays unpaid (402).
     */
    private JsonElement pirated(String uid, String action, JsonObject data) {
        Book book = books.get(gid(data));
        if (book == null || book.chapters.isEmpty()) {
            return error(uid, ERR_NOT_FOUND, "no such book");
        }
        JsonObject dataset = new JsonObject();
        if (PIRATED_CATALOG.equals(action)) {
            JsonArray items = new JsonArray();
            for (int i = 0; i < book.chapters.size(); i++) {
                String[] c = book.chapters.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("id", c[0]);
                item.addProperty("cid", c[0]);
                item.addProperty("url", base + "/novel/web/" + book.gid + "/" + c[0] + ".html");
                item.addProperty("name", c[1]);
                item.addProperty("chapterNum", i + 1);
                item.addProperty("wordCount", c[2].length());
                item.addProperty("free", book.isFree(c[0]));
                items.add(item);
            }
            dataset.add("items", items);
            dataset.addProperty("name", book.name);
            dataset.addProperty("author", book.author);
            dataset.addProperty("cpSrc", source(book));
            dataset.addProperty("updateTime", String.valueOf(book.updateTime));
            dataset.addProperty("coverImage", cover(book));
        } else {
            String cid = BackendServer.str(data, "cid");
            int index = -1;
            for (int i = 0; cid != null && i < book.chapters.size() && index < 0; i++) {
                String[] c = book.chapters.get(i);
                if (c[0].equals(cid) || c[1].equals(cid)) {
                    index = i;
                }
            }
            if (index < 0) {
                return error(uid, ERR_NOT_FOUND, "no such chapter");
            }
            String[] c = book.chapters.get(index);
            if (!book.isFree(c[0])) {
                return error(uid, ERR_UNPAID, "chapter not bought");
            }
            dataset.addProperty("title", c[1]);
            dataset.addProperty("content", c[2]);
            dataset.addProperty("status", 100);
            dataset.addProperty("book_status", 1);
            JsonObject extra = new JsonObject();
            extra.addProperty("cid", c[0]);
            dataset.addProperty("extraInfo", extra.toString());
        }
        JsonObject section = new JsonObject();
        section.add("dataset", dataset);
        return answer(uid, action, section);
    }

    // ---- buying ----

    private int balance(String uid) {
        return beans.computeIfAbsent(uid, k -> START_BEANS);
    }

    /**
     * The price check of the chapters cids names ('|'-separated cids or chapter numbers), with the
     * whole book's beside it, in the fields MultiDownloadBuyInfo reads: "chapter_detail" holds the
     * asked chapters' detail under "detail", "all_detail" the whole book's.
     */
    private static JsonObject priceCheck(Book book, String cids, int balance) {
        List<String> asked = new ArrayList<>();
        for (String entry : cids == null ? new String[0] : cids.split("\\|")) {
            int index = book.find(entry);
            if (index >= 0 && !asked.contains(book.chapters.get(index)[0])) {
                asked.add(book.chapters.get(index)[0]);
            }
        }
        JsonObject chapterDetail = new JsonObject();
        chapterDetail.add("detail", priceDetail(book, asked, balance));
        List<String> all = new ArrayList<>();
        for (String[] c : book.chapters) {
            all.add(c[0]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("chapter_detail", chapterDetail.toString());
        o.addProperty("all_detail", priceDetail(book, all, balance).toString());
        o.addProperty("charge_beans", balance);
        o.addProperty("bean_balance", balance);
        return o;
    }

    /**
     * The charge panel's products (BuyDialogs reads them from data.products): the first that
     * covers the beans still needed is the default one.
     */
    private static JsonObject beanProducts(int needBeans) {
        JsonArray products = new JsonArray();
        boolean chosen = false;
        for (String[] p : BEAN_PRODUCTS) {
            JsonObject o = new JsonObject();
            o.addProperty("product_id", p[0]);
            o.addProperty("desc", p[1] + "书豆");
            o.addProperty("price", p[2]);
            o.addProperty("available", "1");
            boolean covers = !chosen && Integer.parseInt(p[1]) >= needBeans;
            o.addProperty("default", covers ? "1" : "0");
            chosen |= covers;
            products.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("products", products);
        o.addProperty("short_of_beans", String.valueOf(needBeans));
        o.addProperty("shortbeans_text", "还差" + needBeans + "书豆");
        o.addProperty("charge_text", "充值并购买");
        o.addProperty("is_login", 1);
        return o;
    }

    /**
     * The purchase detail from chapter cid on, in the fields BuyDetailTask reads: each paid chapter
     * still to buy with what it and those before it cost ("chapter_detail" holds them under
     * "detail"), how many remain, and the balance.
     */
    private static JsonObject buyDetail(Book book, String cid, int balance) {
        int from = Math.max(0, cid == null ? 0 : book.find(cid));
        JsonArray detail = new JsonArray();
        List<String> asked = new ArrayList<>();
        for (int i = from; i < book.chapters.size(); i++) {
            String c = book.chapters.get(i)[0];
            if (!book.isFree(c)) {
                asked.add(c);
                JsonObject row = priceDetail(book, asked, balance);
                row.addProperty("chapter", book.chapters.get(i)[1]);
                detail.add(row);
            }
        }
        JsonObject chapterDetail = new JsonObject();
        chapterDetail.add("detail", detail);
        JsonObject o = new JsonObject();
        o.addProperty("chapter_detail", chapterDetail.toString());
        o.addProperty("remain_chapter_count", asked.size());
        o.addProperty("max_pay_chapter_count", asked.size());
        o.addProperty("charge_beans", balance);
        o.addProperty("bean_balance", balance);
        o.addProperty("need_pay_text", "本章价格：");
        return o;
    }

    /** What the paid chapters among cids cost, and whether the balance covers it. */
    private static JsonObject priceDetail(Book book, List<String> cids, int balance) {
        int price = 0;
        int paid = 0;
        for (String cid : cids) {
            Integer beans = book.prices.get(cid);
            if (beans != null) {
                price += beans;
                paid++;
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("bean_count", price);
        detail.addProperty("chapter_info", paid);
        detail.addProperty("need_pay_charge_beans", Math.min(price, balance));
        detail.addProperty("need_pay_free_beans", 0);
        detail.addProperty("affordable", balance >= price ? 1 : 0);
        detail.addProperty("short_of_beans", Math.max(0, price - balance));
        return detail;
    }

    // ---- shelf ----

    private Shelf shelf(String uid) {
        return shelves.computeIfAbsent(uid, k -> new Shelf());
    }

    /** One shelfcloudsync info: "del"/"delete" takes the book off, anything else puts it on with its progress. */
    private void apply(Shelf shelf, JsonObject info, long stamp) {
        long gid = toLong(BackendServer.str(info, "gid"));
        if (!books.containsKey(gid)) {
            return;
        }
        String status = BackendServer.str(info, "operate_status");
        long operateTime = toLong(BackendServer.str(info, "operate_time"));
        if ("del".equals(status) || "delete".equals(status)) {
            if (shelf.books.remove(gid) != null) {
                shelf.deleted.put(gid, stamp);
            }
            return;
        }
        shelf.deleted.remove(gid);
        ShelfEntry entry = shelf.books.computeIfAbsent(gid, ShelfEntry::new);
        entry.lastReadChapterId = orKeep(BackendServer.str(info, "last_read_chapter_id"), entry.lastReadChapterId);
        entry.lastReadChapterName = orKeep(BackendServer.str(info, "last_read_chapter_name"), entry.lastReadChapterName);
        entry.lastReadChapterIndex = toLong(orKeep(BackendServer.str(info, "last_read_chapter_index"),
                String.valueOf(entry.lastReadChapterIndex)));
        entry.lastReadTime = toLong(orKeep(BackendServer.str(info, "last_read_time"), String.valueOf(entry.lastReadTime)));
        entry.chapterProgress = orKeep(BackendServer.str(info, "chapter_progress"), entry.chapterProgress);
        entry.webParams = orKeep(BackendServer.str(info, "web_params"), entry.webParams);
        entry.operateTime = operateTime > 0 ? operateTime : now();
    }

    /** The shelf's books as the section's data, with synctime, the count and the books deleted after lastSyncTime. */
    private JsonObject shelfSection(Shelf shelf, String lastSyncTime) {
        JsonArray rows = new JsonArray();
        for (ShelfEntry entry : shelf.books.values()) {
            rows.add(shelfRow(books.get(entry.gid), entry));
        }
        JsonObject section = section(rows);
        section.addProperty("synctime", String.valueOf(shelf.syncTime));
        section.addProperty("totalCount", String.valueOf(shelf.books.size()));
        section.addProperty("isVip", 0);
        long since = toLong(lastSyncTime);
        JsonArray deleted = new JsonArray();
        for (Map.Entry<Long, Long> d : shelf.deleted.entrySet()) {
            if (d.getValue() > since) {
                deleted.add(String.valueOf(d.getKey()));
            }
        }
        section.add("delete_gids", deleted);
        return section;
    }

    /** The preset books not on the shelf. */
    private JsonArray presets(Shelf shelf) {
        JsonArray preset = new JsonArray();
        for (Book book : books.values()) {
            if (book.preset && !shelf.books.containsKey(book.gid)) {
                preset.add(presetRow(book));
            }
        }
        return preset;
    }

    /** A book by gid, or by name (the logged-out sync sends the names the app shows). */
    private Book findBook(String key) {
        Book book = books.get(toLong(key));
        if (book != null) {
            return book;
        }
        for (Book b : books.values()) {
            if (b.name.equals(key)) {
                return b;
            }
        }
        return null;
    }

    // ---- rows ----

    private JsonObject bookInfo(Book book) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", String.valueOf(book.gid));
        o.addProperty("name", book.name);
        o.addProperty("author", book.author);
        o.addProperty("publisher", book.publisher);
        o.addProperty("category", book.category);
        o.addProperty("status", book.status);
        o.addProperty("description", book.description);
        o.addProperty("cover_url", cover(book));
        o.addProperty("chapter_count", book.chapters.size());
        JsonObject tag = new JsonObject();
        if (!book.tag.isEmpty()) {
            tag.addProperty("tag_text", book.tag);
            tag.addProperty("tag_font_color", "#FFFFFF");
            tag.addProperty("tag_font_color_night", "#CCCCCC");
        }
        o.addProperty("tag_info", book.tag.isEmpty() ? "" : tag.toString());
        return o;
    }

    private JsonObject catalog(Book book) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < book.chapters.size(); i++) {
            String[] c = book.chapters.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", c[0]);
            item.addProperty("cid", c[0]);
            item.addProperty("title", c[1]);
            item.addProperty("chapterNum", i + 1);
            item.addProperty("wordCount", c[2].length());
            item.addProperty("free", book.isFree(c[0]) ? "1" : "0");
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("cpsrc", source(book));
        o.addProperty("updateTime", String.valueOf(book.updateTime));
        o.addProperty("free", book.prices.isEmpty() ? "1" : "0");
        o.addProperty("isMatch", 1);
        o.addProperty("isUpdateAll", 1);
        o.addProperty("coverImage", cover(book));
        return o;
    }

    private JsonObject content(Book book, int index) {
        String[] c = book.chapters.get(index);
        JsonObject o = new JsonObject();
        o.addProperty("cid", c[0]);
        o.addProperty("title", c[1]);
        o.addProperty("content", c[2]);
        o.addProperty("ctsrc", source(book));
        o.addProperty("encrypt", "0");
        o.addProperty("public_status", 1);
        o.addProperty("font_level", 0);
        o.addProperty("comment_is_open", 1);
        if (index > 0) {
            o.addProperty("prev_cid", book.chapters.get(index - 1)[0]);
        }
        if (index + 1 < book.chapters.size()) {
            o.addProperty("next_cid", book.chapters.get(index + 1)[0]);
        }
        if (book.listenReward > 0) {
            o.add("tts_reward_info", listenOffer(book));
        }
        return o;
    }

    /**
     * A paid chapter that is not bought (no chapter is ever bought here): status_code 102
     * (ChapterContentCallback: unpaid), its opening sentence as the preview in place of the text
     * (never the whole chapter), and what buying it costs as buy_info (ChapterInfo.parseBuyInfo).
     */
    private JsonObject unpaidContent(Book book, int index, int balance) {
        JsonObject o = content(book, index);
        String text = book.chapters.get(index)[2];
        int end = text.indexOf('。') + 1;
        o.addProperty("content", text.substring(0, end > 0 && end < text.length() ? end : text.length() / 2));
        o.addProperty("status_code", 102);
        int price = book.prices.get(book.chapters.get(index)[0]);
        JsonObject buy = new JsonObject();
        buy.addProperty("buy_type", "chapter");
        buy.addProperty("cost_beans", price);
        buy.addProperty("need_pay_beans", price);
        buy.addProperty("affordable", balance >= price ? 1 : 0);
        buy.addProperty("short_of_beans", Math.max(0, price - balance));
        buy.addProperty("need_pay_text", "本章价格：");
        o.addProperty("buy_info", buy.toString());
        return o;
    }

    /**
     * A book's listening offer, as a chapter answer's tts_reward_info (read by ChapterContentRequest
     * into a TtsFreeEntity): the prompt's title and text, its two buttons (watch a video, become a
     * member) and the seconds one video grants.
     */
    private JsonObject listenOffer(Book book) {
        JsonObject offer = new JsonObject();
        offer.addProperty("title", "免费听书");
        offer.addProperty("notime_title", "免费听书时长已用完");
        offer.addProperty("content", "看一段视频，免费听《" + book.name + "》" + book.listenReward / 60 + "分钟");
        offer.addProperty("no_vip_btn", "看视频免费听");
        offer.addProperty("vip_btn", "开通会员畅听");
        offer.addProperty("reward_num", String.valueOf(book.listenReward));
        offer.addProperty("retry_num", "3");
        return offer;
    }

    /** A shelf book, with the fields BookShelfGetRequest reads. */
    private JsonObject shelfRow(Book book, ShelfEntry entry) {
        String[] last = book.chapters.get(book.chapters.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("gid", String.valueOf(book.gid));
        o.addProperty("bookname", book.name);
        o.addProperty("author", book.author);
        o.addProperty("cover_url", cover(book));
        o.addProperty("status", book.status);
        o.addProperty("chapter_count", String.valueOf(book.chapters.size()));
        o.addProperty("last_chapter_index", String.valueOf(book.chapters.size()));
        o.addProperty("book_new_chapter_name", last[1]);
        o.addProperty("book_update_time", String.valueOf(book.updateTime));
        o.addProperty("content_type", "1");
        o.addProperty("book_type", "normal");
        o.addProperty("public_status", 1);
        o.addProperty("last_read_chapter_id", entry.lastReadChapterId);
        o.addProperty("last_read_chapter_name", entry.lastReadChapterName);
        o.addProperty("last_read_chapter_index", entry.lastReadChapterIndex);
        o.addProperty("last_read_time", String.valueOf(entry.lastReadTime));
        o.addProperty("chapter_progress", entry.chapterProgress);
        o.addProperty("should_show_new", "0");
        o.addProperty("operate_status", "add");
        o.addProperty("operate_time", entry.operateTime);
        o.addProperty("web_params", entry.webParams);
        return o;
    }

    /** A book as a preset / logged-out shelf row, with the fields AdHelper.parseOnlineBook reads. */
    private JsonObject presetRow(Book book) {
        String[] last = book.chapters.get(book.chapters.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("gid", String.valueOf(book.gid));
        o.addProperty("name", book.name);
        o.addProperty("lastchaptitle", last[1]);
        o.addProperty("lastupdate", book.updateTime);
        o.addProperty("coverImage", cover(book));
        o.addProperty("status", book.status);
        o.addProperty("chapter_count", String.valueOf(book.chapters.size()));
        o.addProperty("last_chapter_index", String.valueOf(book.chapters.size()));
        o.addProperty("content_type", 1);
        o.addProperty("is_free", book.prices.isEmpty());
        o.addProperty("book_type", "normal");
        return o;
    }

    private String cover(Book book) {
        return base + "/static/novel/cover_" + book.gid + ".png";
    }

    private static String source(Book book) {
        return "stand-in_" + book.gid;
    }

    // ---- answer shape ----

    /**
     * A chapter's comment entry (variouscommentslist, data {"gid","cid","needType":{"chaptercomment":{"need":"1"}}}):
     * comments are kept per book, so the count is the book's kept comments and the text the newest one's
     * content ("" with none). Without the chaptercomment need the answer holds no chapterComment.
     */
    private JsonElement chapterComment(String uid, String action, JsonObject data) {
        long gid = gid(data);
        if (!books.containsKey(gid)) {
            return error(uid, ERR_NOT_FOUND, "no such book");
        }
        JsonObject item = new JsonObject();
        JsonElement need = data.get("needType");
        if (need != null && need.isJsonObject() && need.getAsJsonObject().has("chaptercomment")) {
            List<JsonObject> list = comments.getOrDefault(gid, new ArrayList<>());
            JsonObject entry = new JsonObject();
            entry.addProperty("comment_count", list.size());
            entry.addProperty("text", list.isEmpty() ? "" : list.get(list.size() - 1).get("content").getAsString());
            entry.addProperty("list_url", "");
            item.add("chapterComment", entry);
        }
        return answer(uid, action, section(item));
    }

    private static JsonObject section(JsonElement data) {
        JsonObject section = new JsonObject();
        section.add("data", data);
        if (data.isJsonArray()) {
            section.addProperty("total", data.getAsJsonArray().size());
        }
        return section;
    }

    private static JsonObject answer(String uid, String action, JsonObject section) {
        JsonObject novel = new JsonObject();
        novel.add(action, section);
        JsonObject data = new JsonObject();
        data.add(MODULE, novel);
        JsonObject o = head(uid, 0, "");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(String uid, int errno, String msg) {
        JsonObject o = head(uid, errno, msg);
        o.add("data", new JsonObject());
        return o;
    }

    private static JsonObject head(String uid, int errno, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", msg);
        o.addProperty("uid", uid);
        o.addProperty("servertime", now());
        o.addProperty("version", VERSION);
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long gid(JsonObject data) {
        return toLong(BackendServer.str(data, "gid"));
    }

    private static long toLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String orKeep(String value, String kept) {
        return value == null ? kept : value;
    }
}
