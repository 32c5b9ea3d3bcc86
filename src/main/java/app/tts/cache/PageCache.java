package app.tts.cache;

import java.util.HashMap;

import app.novel.data.RecommendPage;

/**
 * 章末评论（推荐）页的内存缓存：CommentListRequest 解析出一页就按章节 id 放进 pages，
 * 章节 id 相同的后一页替换前一页；pages 在第一次放入时建出。
 */
public final class PageCache {

    public static HashMap<String, RecommendPage> pages;

    private PageCache() {
    }
}
