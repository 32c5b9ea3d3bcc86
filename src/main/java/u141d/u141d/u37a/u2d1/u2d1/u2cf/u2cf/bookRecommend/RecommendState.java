/*
 * Holds the recommend settings and items for one book, starts requests, and clears cached items
 * when the book changes. fetch stores its arguments before it sends a RecommendTask, so refresh
 * can repeat the last request. The callback later appends the results to items and overwrites fraq
 * and itemCount.
 */
package u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.callback.ApiRequest;
import novel.shelf.sync.RecommendTask;
import app.novel.model.AdItem;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;

/**
 * 推荐功能的状态容器
 */
public class RecommendState {

    public int fraq = 3;

    public int itemCount = 1;

    /** 待用条目少于 minCacheSize + 3 时补充拉取 */
    public int minCacheSize = 2;

    /** 推荐条目 */
    public List<AdItem> items = new ArrayList<>();

    /** 按 key 缓存的推荐条目 */
    public Map<String, AdItem> cacheMap = new HashMap<>();

    /** 当前书籍 ID */
    public String bookId;

    /** 接口路径 */
    public String apiPath;

    public String token;

    /**
     * 当书籍 ID 变化时重置缓存
     */
    public void resetIfChanged(String newBookId) {
        // An empty ID or the same ID keeps the cache. Switching from book "a" to "b" clears
        // cacheMap and items and sets the launcher position to 0. bookId is not updated here, so
        // the comparison is against the last fetched book.
        if (!TextUtils.isEmpty(newBookId) && !newBookId.equals(this.bookId)) {
            if (this.cacheMap != null) {
                this.cacheMap.clear();
            }
            if (this.items != null) {
                this.items.clear();
            }
            NovelDetailLauncher.getInstance().position = 0;
        }
    }

    /**
     * 触发一次拉取推荐
     *
     * @param bookId  书籍 ID
     * @param apiPath 接口路径
     * @param userId  用户 ID
     */
    public void fetch(String bookId, String apiPath, String userId) {
        this.bookId = bookId;
        this.apiPath = apiPath;
        // userId is kept in token so that refresh can pass it back unchanged.
        this.token = userId;

        ApiRequest task = new RecommendTask(apiPath, bookId, userId);
        task.callback = new RecommendResultCallback(this);
        task.execute();
    }

    /**
     * 用上一次的参数再次拉取
     */
    public void refresh() {
        // Before any fetch, all three fields are null and are passed on as they are.
        this.fetch(this.bookId, this.apiPath, this.token);
    }
}
