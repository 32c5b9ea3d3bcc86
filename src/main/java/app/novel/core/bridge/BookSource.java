package app.novel.core.bridge;

/**
 * 换源列表里的一个书源：id、名称和扩展参数（ext），cid/chapterId 由数据服务按当前章节填上。
 */
public class BookSource {
    public final String id;
    public final String name;
    public final String ext;
    public String cid;
    public String chapterId;

    public BookSource(String id, String name, String ext) {
        this.id = id;
        this.name = name;
        this.ext = ext;
    }
}
