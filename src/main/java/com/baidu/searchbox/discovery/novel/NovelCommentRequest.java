package com.baidu.searchbox.discovery.novel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.AdItemList;
import ad.feed.model.CommentData;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

/**
 * 书评请求：action "commentlist" 取一本书（gid）的一页评论（从 lastId 之后取 20 条），
 * action "addcomment" 发表一条评论（content），应答里都是 {"total":n,"list":[评论...]}。
 * 评论页（DiscoveryNovelCommentActivity）和写评论页（DiscoveryNovelWriteCommentActivity）用它。
 */
public class NovelCommentRequest extends ApiRequest<AdItemList> implements NovelTask {
    public static final String ACTION_LIST = "commentlist";
    public static final String ACTION_ADD = "addcomment";
    public static final int PAGE_SIZE = 20;

    public final String gid;
    public final String content;
    public final int lastId;

    /** 取一页评论：lastId 为已载入的最大评论 id（0 为从头取）。 */
    public NovelCommentRequest(String gid, int lastId) {
        super(ACTION_LIST, ErrorCodes.RESULT_1306);
        this.gid = gid;
        this.content = null;
        this.lastId = lastId;
    }

    /** 发表一条评论。 */
    public NovelCommentRequest(String gid, String content) {
        super(ACTION_ADD, ErrorCodes.RESULT_1306);
        this.gid = gid;
        this.content = content;
        this.lastId = 0;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid == null ? "" : gid);
            if (ACTION_ADD.equals(action)) {
                data.put("content", content == null ? "" : content);
            } else {
                data.put("last_id", lastId);
                data.put("num", PAGE_SIZE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<>("data", data.toString()));
        return params;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        if (response == null || context == null || context.items == null || context.items.isEmpty()) {
            return null;
        }
        JSONObject result = context.items.get(0);
        if (result == null) {
            return null;
        }
        AdItemList list = new AdItemList();
        List<CommentData> items = new ArrayList<>();
        JSONArray array = result.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                CommentData comment = new CommentData();
                comment.commentId = item.optString("id");
                comment.username = item.optString("uname");
                comment.content = item.optString("content");
                comment.praiseCount = item.optInt("praise_num");
                comment.publishTime = item.optString("time");
                items.add(comment);
            }
        }
        list.setItems(items);
        list.itemCount = result.optInt("total", items.size());
        return list;
    }

    @Override
    public NovelTask<AdItemList> getTask() {
        return this;
    }
}
