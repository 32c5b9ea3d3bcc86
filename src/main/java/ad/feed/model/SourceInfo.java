package ad.feed.model;

/**
 * 书的来源信息：来源类型、章节、站点、作者、封面等，随书信息一起保存
 */
public class SourceInfo {
    public String type;
    public String chapterId;
    public String chapterTitle;
    public String cid;
    public String originalCid;
    public String siteName;
    public String author;
    public String coverUrl;
    public String source;

    public void setType(String type) {
        this.type = type;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setOriginalCid(String originalCid) {
        this.originalCid = originalCid;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
