package novel.sdk.story.reader.model;

/**
 * 盗版书目录的一项：章节标题和章节地址（前端 getMenuGroup 返回的 list）。
 */
public class CatalogItem {
    public String title;
    public String url;
}
