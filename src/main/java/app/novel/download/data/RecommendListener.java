package app.novel.download.data;

/**
 * 标记接口
 */
public interface RecommendListener {}
