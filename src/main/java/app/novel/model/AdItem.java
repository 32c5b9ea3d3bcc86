package app.novel.model;

import java.util.List;

/**
 * 听书页推荐的一本书（recommend 接口 novel.recommend.data 的一项），附带整组共用的展示频率。
 */
public class AdItem {
    // 每隔几章展示一次、每次展示几本
    public int frequencyChapter;
    public int eachShowNum;
    public String bookId;
    public String title;
    public String author;
    public String coverImage;
    public String recommendWords;
    // 分类名，空名已去掉
    public List<String> categories;
}
