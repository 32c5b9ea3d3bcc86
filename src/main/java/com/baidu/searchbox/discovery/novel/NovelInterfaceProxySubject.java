/*
 * Turns JSON requests into actions of the novel feature. handleNovelJson parses a book
 * description, records tracking values, saves a book record and makes the book current in
 * ReaderManager. getReadStatus reports the stored reading progress of one book as JSON and falls
 * back to getDefaultStatus. openNovelPage starts one of four novel activities chosen by a page
 * type. All three use the Context passed to the constructor, the only state the class holds, and
 * each logs a JSON parse error and returns false or the default status.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.novel.util.AdHelper;
import app.model.book.BaseBookInfo;
import novel.reader.preload.NovelDownloadHelper;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import novel.pay.preview.EventTracking;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.ReaderManager;
import ad.feed.model.OnlineBookInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelInterfaceProxySubject {
    /**
     * Used to start activities and passed to the reader; when it is not an Activity, openNovelPage
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;

    /**
     * 处理阅读器的打开，下载入库
     * @param bookInfoJson 阅读器书城传递过来的书籍信息
     *       <pre>
     *      {
     *          "islastchapter":    1 if the chapter that will be open is the last chapter, else 0,
     *          "cid":              chapter id,
     *          "gid":              book gid,
     *          "name":             book name,
     *          "author":           book author,
     *          "image":            book cover,
     *          "downloadinfo":     book download info, can be empty,
     *          "newchapter":       latest chapter name,
     *          "cpsrc":            book src,
     *          "ctsrc":            chapter src,
     *          "free":             "0" if the book needs to be paid for,
     *          "updateTime"        last update time of this book
     *       }
     *       </pre>
     * @return true if the book was opened, false for else.
     */
    public boolean handleNovelJson(String bookInfoJson) {
        boolean openSucceed = false;
        final Context context = this.context;
        // A null or empty string skips all work and returns false.
        if (!TextUtils.isEmpty(bookInfoJson)) {
            try {
                JSONObject json = new JSONObject(bookInfoJson);
                // gid and name are required: getString throws JSONException when either is
                // missing, and that is caught below and yields false. A gid whose parsed value is
                // zero or negative returns false before anything is saved.
                String gid = json.getString("gid");
                long bookId = NovelUtils.parseLong(gid);
                if (bookId <= 0) {
                    return false;
                }
                String name = json.getString("name");
                String author = json.optString("author");
                String image = json.optString("image");
                String newchapter = json.optString("newchapter");
                String tcsrc = json.optString("ctsrc");
                String cpsrc = json.optString("cpsrc");
                String cid = json.optString("cid");
                // Only the integer 1 marks the last chapter; a missing key reads as 0, giving
                // false.
                boolean isLastChapter = (json.optInt("islastchapter") == 1);
                String downloadinfo = json.optString("downloadinfo");
                String card = "";
                // downloadinfo is parsed as an intent URI and only its "card" extra is kept. A
                // parse failure is logged and card stays empty.
                if (!TextUtils.isEmpty(downloadinfo)) {
                    try {
                        card = Intent.parseUri(downloadinfo, 0).getStringExtra("card");
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }
                String free = json.optString("free");
                // Normalised so that anything other than exactly "0", including a missing value,
                // becomes "1". Example: "2" becomes "1".
                if (TextUtils.equals(free, "0")) {
                    free = "0";
                } else {
                    free = "1";
                }

                // 统计上传，来源统计
                String source = "novel";
                String slog = json.optString("slog");
                // slog is recorded under the book id as a string, for example "123" for book 123.
                EventTracking.putCustomValue("" + bookId, slog);

                String query = json.optString("query");
                String updateTime = json.optString("updateTime", "0");
                EventTracking.extraKey = query;
                // optString returns "" for a missing key, so this block also runs when slog is
                // absent. Parsing "" then throws, which is logged here and skips the source and
                // channel calls without stopping the open.
                if (slog != null) {
                    try {
                        JSONObject object = new JSONObject(slog);
                        final String scheme = AdHelper.extractSource(slog, source);
                        // 投放打点
                        int type = object.optInt("flag", 0);
                        EventTracking.setFromSource(source);
                        EventTracking.setChannel(scheme);
                        // The flag read from slog, 0 when absent, is passed together with the
                        // extracted scheme and the gid.
                        AdHelper.updateStatus(scheme, type, gid);
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }

                // sitId 默认为2
                int sitId = 2;
                // For a book not yet stored, sitId stays 2 and extInfo stays null. A stored record
                // supplies its own siteId and extraInfo, so reopening a book keeps them.
                String extInfo = null;
                //尝试获取已经存在的书籍的信息
                OnlineBookInfo baseBookInfo = SearchBoxDownloadDao.getInstance().loadRecord(bookId);
                if (baseBookInfo != null) {
                    sitId = baseBookInfo.siteId;
                    extInfo = baseBookInfo.extraInfo;
                }
                // This record carries only fields from the request. The stored siteId and
                // extraInfo reach the reader only through the NovelBookInfo built below.
                OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                onlineBookInfo.bookId = bookId;
                onlineBookInfo.novelName = name;
                onlineBookInfo.latestChapter = newchapter;
                onlineBookInfo.novelSrc = cpsrc;
                onlineBookInfo.coverUrl = image;
                onlineBookInfo.downloadInfo = downloadinfo;
                onlineBookInfo.free = free;
                SearchBoxDownloadDao.getInstance().saveIfAbsent(onlineBookInfo);
                
                // updateTime defaults to "0" when missing, which is passed to
                // NovelUtils.parseLong.
                long longTimeStamp = NovelUtils.parseLong(updateTime);
                NovelBookInfo bookInfo = new NovelBookInfo(gid, name,
                        sitId,
                        free,        //free, 免费(1) or 收费(0)
                        extInfo, cid, cpsrc, cid, tcsrc, author, image, newchapter,
                        longTimeStamp);
                bookInfo.mCardInfo = card;
                bookInfo.downloadInfo = downloadinfo;
                bookInfo.isLastChapter = isLastChapter;
                bookInfo.jsonData = bookInfo.toJson();
                bookInfo.slog = slog;
                // The book is stored in mCurrentBook before refreshCatalog and setCurrentBook run,
                // and setCurrentBook then receives the same object.
                ReaderManager.getInstance().mCurrentBook = bookInfo;

                NovelUtils.refreshCatalog();
                ReaderManager.getInstance().setCurrentBook(context,
                        bookInfo, false);
                // Reached only when every step above ran without a JSONException.
                openSucceed = true;
            } catch (JSONException e) {
                NovelLog.logException(e);
            }
        }
        return openSucceed;
    }

    public NovelInterfaceProxySubject(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored state of one book as JSON with read, curentChapter, follow, cid and, when
     * known, chapterIndex. Empty input, a gid that is not all digits or not positive, a book with
     * no stored record, or a JSON error all give getDefaultStatus. For "pirated" books a preload
     * is also requested.
     */
    public String getReadStatus(String param) {
        if (TextUtils.isEmpty(param)) {
            return getDefaultStatus();
        }
        String cid = "";
        String chapter = "";
        int chapterIndex = -1;
        int read = 0;
        String follow = "";
        String book_type = "";
        JSONObject json = null;
        long bookId = 0;
        try {
            json = new JSONObject(param);
            String gid = json.getString("gid");
            book_type = json.optString("book_type");
            // isDigitsOnly rejects signs and letters, so "-5" or "12a" give the default. "0"
            // passes here and is stopped by the bookId check.
            if (!TextUtils.isDigitsOnly(gid)) {
                return getDefaultStatus();
            }
            bookId = NovelUtils.parseLong(gid);
            if (bookId <= 0) {
                return getDefaultStatus();
            }
            OnlineBookInfo bookInfo = SearchBoxDownloadDao.getInstance().loadRecord(bookId);
            // A book with no stored record gets the default status, but a "pirated" one still has
            // a preload requested, with an empty cid.
            if (bookInfo == null) {
                // WHEN READ ONLINE, DOWNLOAD
                if ("pirated".equals(book_type)) {
                    NovelDownloadHelper.requestPreload(gid, "");
                }

                return getDefaultStatus();
            }
            JSONObject result = new JSONObject();
            chapter = bookInfo.currentChapter;
            cid = bookInfo.currentCid;
            String bookExtInfo = bookInfo.extraInfo;
            // An extraInfo of the form "rps:<index>_<rest>" gives chapterIndex. Example:
            // "rps:12_0.5" splits into "12" and "0.5", giving 12. "rps:12_" splits into a single
            // part, because trailing empty strings are dropped, so it is ignored. A first part
            // that is not an integer is logged and leaves -1, and chapterIndex is then left out.
            if (!TextUtils.isEmpty(bookExtInfo) && bookExtInfo.startsWith("rps:")) {
                String readProgressInfo = bookExtInfo.substring("rps:".length());
                String[] cidAndProgressInfos = readProgressInfo.split("_");
                if (cidAndProgressInfos != null && cidAndProgressInfos.length == 2) {
                    try {
                        chapterIndex = Integer.valueOf(cidAndProgressInfos[0]);
                    } catch (NumberFormatException e) {
                        NovelLog.logException(e);
                    }
                }
            }
            // read is 1 whenever rating is not below zero, including 0 and NaN, because NaN < 0 is
            // false.
            if (!(bookInfo.rating.floatValue() < 0.0f)) {
                read = 1;
            }
            // follow is "1" only for siteId 0 or 1. Any other value, such as the default 2 used by
            // handleNovelJson, gives "0".
            if (bookInfo.siteId == 1 || bookInfo.siteId == 0) {
                follow = "1";
            } else {
                follow = "0";
            }
            // read is stored as a number here, while getDefaultStatus stores the string "0". The
            // other key names match those of getDefaultStatus.
            result.put("read", read);
            result.put("curentChapter", chapter);
            result.put("follow", follow);
            result.put("cid", cid);
            if (chapterIndex >= 0) {
                result.put("chapterIndex", chapterIndex);
            }

            // WHEN READ ONLINE, DOWNLOAD
            if ("pirated".equals(book_type)) {
                NovelDownloadHelper.requestPreload(gid, cid);
            }

            return result.toString();
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        return getDefaultStatus();
    }

    /**
     * Builds JSON with read "0", follow "0" and an empty curentChapter, with no cid. The result
     * stays "" only if building the object fails.
     */
    public final String getDefaultStatus() {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put("read", "0");
            jsonObject.put("follow", "0");
            jsonObject.put("curentChapter", "");
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Return true if open novel page succeed
     */
    public boolean openNovelPage(String jsonParam) {
        if (TextUtils.isEmpty(jsonParam)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(jsonParam);
            // url, method, args, title and needParams are required: a missing key throws, is
            // logged, and returns false. An empty url also returns false.
            String url = json.getString("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String slidable = json.optString("slidable");
            String method = json.getString("method");
            String postData = json.getString("args");
            String title = json.getString("title");
            String needParams = json.getString("needParams");
            String pagetype = json.optString("pagetype");
            String slog = json.optString("slog");
            Intent intent = null;
            // pagetype "0" to "3" selects the activity. Any other value, including a missing one,
            // returns false without starting anything.
            if (TextUtils.equals(pagetype, "0")) {
                intent = new Intent(context, DiscoveryNovelSecondActivity.class);
            } else if (TextUtils.equals(pagetype, "1")) {
                intent = new Intent(context, DiscoveryNovelDetailActivity.class);
            } else if (TextUtils.equals(pagetype, "2")) {
                intent = new Intent(context, DiscoveryNovelSearchResultActivity.class);
            } else if (TextUtils.equals(pagetype, "3")) {
                intent = new Intent(context, DiscoveryNovelSpecialActivity.class);
            } else {
                return false;
            }
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", method);
            intent.putExtra("key_request_postdata", postData);
            intent.putExtra("key_novel_title", title);
            // Only the exact string "1" turns needParams on.
            intent.putExtra("key_need_params", TextUtils.equals(needParams, "1") ? true : false);
            intent.putExtra("slidable", slidable);
            intent.putExtra("page", TextUtils.isEmpty(slog) ? "" : slog);
            // A Context that is not an Activity can start an activity only in a new task, hence
            // the flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (JSONException e) {
            NovelLog.logException(e);
        }
        return false;
    }
}
