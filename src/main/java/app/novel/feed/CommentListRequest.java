/*
 * Builds the "variouscommentslist" request and turns its reply into a RecommendPage. The
 * constructor packs the group id, comment id, the wanted content types and the page positions into
 * one JSON string, sent as the "data" parameter. Two boolean prefs decide whether "bulletscreen"
 * and "chaptercomment" are asked for. parseResponse reads the first JSON item of the request
 * context and builds a CommentBundle header from "bulletScreen" and a ChapterComment from
 * "chapterComment". It then stores the page in the shared PageCache.pages map under commentId and
 * returns it. getTask returns the request itself, so the same object serves as its task.
 */
package app.novel.feed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.data.PageKey;
import app.novel.data.RecommendPage;
import app.novel.data.bullet.BulletInfo;
import app.novel.data.bullet.CommentBundle;
import app.novel.data.bullet.CommentSegment;
import app.novel.data.bullet.UserCommentInfo;
import app.novel.data.bullet.InitInfo;
import app.novel.data.bullet.OperateInfo;
import app.novel.data.comment.ChapterComment;
import app.novel.reader2.NovelLog;
import app.tts.cache.PageCache;
import app.data.local.pref.sp.manager.holder.PrefsHolder;

public class CommentListRequest extends ApiRequest<RecommendPage> implements NovelTask {
    /**
     * Sent as "gid". parseResponse builds a header or chapter comment only when this and commentId
     * are both non-empty.
     */
    public String groupId;

    /**
     * Sent as "cid", and reused by parseResponse as the PageCache.pages key.
     */
    public String commentId;

    /**
     * Serialized as "appPageIndex", copied into page.pairs, and used as the lookup keys into the
     * reply's "userData".
     */
    public List<PageKey> pageInfos;

    /**
     * Stays null if any step of the constructor's JSON building throws, because data starts as
     * null.
     */
    public String requestBody;

    public CommentListRequest( String groupId, String commentId, List<PageKey> pageInfos) {
        super("variouscommentslist", ErrorCodes.RESULT_1306);
        this.groupId = groupId;
        this.commentId = commentId;
        this.pageInfos = pageInfos;
        String data = null;
        try {
            JSONObject root = new JSONObject();
            root.put("gid", this.groupId);
            root.put("cid", this.commentId);

            JSONObject needType = new JSONObject();
            // A missing prefs object or a false flag omits the key, so needType can be an empty
            // object when both flags are off.
            SharedPreferences danmuPrefs = PrefsHolder.getPrefs("NOVEL_SP_HUDONG").preferences;
            if (danmuPrefs != null && danmuPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {

                JSONObject danmuObj = new JSONObject();
                danmuObj.put("need", "1");

                needType.put("bulletscreen", danmuObj);
            }

            SharedPreferences commentPrefs = PrefsHolder.getPrefs("NOVEL_SP_HUDONG").preferences;
            if (commentPrefs != null && commentPrefs.getBoolean("KEY_COMMENT_ONLINE", false)) {
                JSONObject commentObj = new JSONObject();
                commentObj.put("need", "1");

                needType.put("chaptercomment", commentObj);
            }

            root.put("needType", needType);

            JSONObject posInfo = new JSONObject();
            // toPageInfoArray returns null for a null or empty list. JSONObject.put with a null
            // value removes the key, so posInfo is then sent as {}.
            posInfo.put("appPageIndex", toPageInfoArray(this.pageInfos));
            root.put("posInfo", posInfo);

            data = root.toString();
        } catch (Exception ex) {
            NovelLog.logError(ex.toString());
        }

        requestBody = data;
    }

    /**
     * Maps each non-null PageKey to an object of string fields. For example, pageIndex 3,
     * bookGroup 0 and pageSize 20 give {"pn":"3","si":"0","ei":"20"}. Null entries are skipped, so
     * the array can be shorter than the list.
     */
    public static JSONArray toPageInfoArray(List<PageKey> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return null;
        }

        JSONArray infos = new JSONArray();
        for (PageKey pair : pairs) {
            if (pair != null) {
                try {
                    // Concatenating with "" turns the numeric fields into JSON strings rather than
                    // numbers.
                    infos.put(new JSONObject()
                            .put("pn", "" + pair.pageIndex)
                            .put("si", "" + pair.bookGroup)
                            .put("ei", "" + pair.pageSize));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return infos;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam("data", requestBody));
        return params;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext ctx) {
        // Returns null when there is no response, no context, or no items to read.
        if (response == null || ctx == null) {
            return null;
        }

        if (ctx.items == null || ctx.items.size() <= 0) {
            return null;
        }

        String groupId = this.groupId;
        String commentId = this.commentId;
        List<PageKey> pageInfos = this.pageInfos;

        // Only the first item is read; any further items are ignored.
        JSONObject result = ctx.items.get(0);

        RecommendPage page = new RecommendPage();
        // pairs is set before checking result, so even a null first item yields a page carrying
        // the requested positions.
        page.pairs = pageInfos;

        if (result != null) {
            CommentBundle header = null;
            JSONObject bulletScreen = result.optJSONObject("bulletScreen");
            if (bulletScreen != null) {
                // When bulletScreen exists but an id or the page list is missing, header stays
                // null and page.header is set to null. Without bulletScreen, page.header is left
                // unassigned.
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(commentId) && pageInfos != null && !pageInfos.isEmpty()) {
                    // bullet info
                    BulletInfo bulletInfo = new BulletInfo();
                    // Each element is taken with optString. The inputButtons list is created only
                    // on the first element, so it stays null when the array is missing or empty.
                    JSONArray inputBtnData = bulletScreen.optJSONArray("inputBtnData");
                    if (inputBtnData != null && inputBtnData.length() > 0) {
                        for (int i = 0; i < inputBtnData.length(); i++) {
                            String item = inputBtnData.optString(i);

                            if (bulletInfo.inputButtons == null) {
                                bulletInfo.inputButtons = new ArrayList<>();
                            }

                            bulletInfo.inputButtons.add(item);
                        }
                    }

                    // initialize comment
                    InitInfo initInfo = new InitInfo();
                    JSONArray initData = bulletScreen.optJSONArray("initData");
                    if (initData != null && initData.length() > 0) {
                        for (int i = 0; i < initData.length(); i++) {
                            JSONObject item = initData.optJSONObject(i);

                            if (item != null) {
                                CommentSegment segment = new CommentSegment();
                                // Segments from "initData" are tagged type 3 and those from
                                // "operateData" type 4, so consumers can tell the sources apart.
                                segment.type = 3;
                                String text = item.optString("text");
                                int speed = item.optInt("speed");
                                segment.text = text;
                                segment.speed = speed;

                                if (initInfo.segments == null) {
                                    initInfo.segments = new ArrayList<>();
                                }

                                initInfo.segments.add(segment);
                            }
                        }
                    }

                    OperateInfo operate = new OperateInfo();
                    JSONArray operateData = bulletScreen.optJSONArray("operateData");
                    if (operateData != null && operateData.length() > 0) {
                        for (int i = 0; i < operateData.length(); i++) {
                            JSONObject item = operateData.optJSONObject(i);

                            if (item != null) {
                                // Each non-null item overwrites strategy, so the last one in the
                                // array decides it, and its segment is added like the others.
                                int strategy = item.optInt("strategy");
                                operate.strategy = strategy;

                                CommentSegment segment = new CommentSegment();
                                segment.type = 4;
                                String text = item.optString("text");
                                int speed = item.optInt("speed");
                                segment.text = text;
                                segment.speed = speed;

                                if(operate.segments == null){
                                    operate.segments = new ArrayList<>();
                                }

                                operate.segments.add(segment);

                            }
                        }
                    }

                    UserCommentInfo displayInfo = new UserCommentInfo();
                    JSONObject userData = bulletScreen.optJSONObject("userData");
                    // user pagination barrage
                    if (userData != null) {
                        // Each requested page looks up its own entry in userData by
                        // PageKey.toKey(). Pages with no entry, and items whose "text" is empty,
                        // add nothing.
                        for (PageKey info : pageInfos) {
                            if (info != null && !TextUtils.isEmpty(info.toKey())) {
                                JSONObject comments = userData.optJSONObject(info.toKey());
                                if (comments != null) {
                                    JSONArray dataList = comments.optJSONArray("dataList");
                                    if (dataList != null && dataList.length() > 0) {
                                        for (int i = 0; i < dataList.length(); i++) {
                                            JSONObject item = dataList.optJSONObject(i);

                                            if (item != null && !TextUtils.isEmpty(item.optString("text"))) {
                                                CommentSegment segment = new CommentSegment();
                                                String text = item.optString("text");
                                                int speed = item.optInt("speed");
                                                segment.text = text;
                                                segment.speed = speed;
                                                CommentSegment info1 = segment
                                                        .withShowType(item.optString("showType"));
                                                boolean self = "1".equals(item.optString("self"));

                                                // The segment returned by withShowType gets its tId,
                                                // rId, time and uid strings set. It is then filed
                                                // under the PageKey it came from.
                                                displayInfo.addComment(info, info1
                                                        .setTid(item.optString("tId"))
                                                        .setRid(item.optString("rId"))
                                                        .setTime(item.optString("time"))
                                                        .setUid(item.optString("uid")), false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The bundle is built even if every source array was absent, so a header can
                    // exist with null or empty sub-parts.
                    CommentBundle bundle = new CommentBundle();

                    bundle.bullet = bulletInfo;
                    bundle.initInfo = initInfo;
                    bundle.operate = operate;
                    bundle.userComments = displayInfo;

                    header = bundle;
                }

                page.header = header;
            }

            ChapterComment bookInfo = null;
            JSONObject chapterComment = result.optJSONObject("chapterComment");
            if (chapterComment != null) {
                // Unlike the bullet header, the chapter comment needs only the two ids, not page
                // positions. Missing fields fall back to 0 for the count and "" for text and
                // list_url.
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(commentId)) {
                    ChapterComment info = new ChapterComment();
                    info.commentCount = chapterComment.optInt("comment_count");
                    info.text = chapterComment.optString("text");
                    info.listUrl = chapterComment.optString("list_url");

                    bookInfo = info;
                }

                page.bookInfo = bookInfo;
            }
        }

        String bookId = this.commentId;
        // The shared map is created on first use. A later response for the same commentId replaces
        // the earlier page, and a null commentId is stored under the null key that HashMap allows.
        if (PageCache.pages == null) {
            PageCache.pages = new HashMap<>();
        }

        PageCache.pages.put(bookId, page);

        return page;
    }

    /**
     * Returns this, so the response handling above runs on the same object that built the
     * parameters.
     */
    @Override
    public NovelTask<RecommendPage> getTask() {
        return this;
    }
}
