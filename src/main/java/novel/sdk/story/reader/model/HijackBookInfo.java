package novel.sdk.story.reader.model;

/**
 * 盗版书的章节状态：当前章节、首末章节、上一章/下一章地址、目录地址和当前章节内容。
 */
public class HijackBookInfo {
    public String status;
    public String chapterId;
    public String chapterTitle;
    public String firstChapterId;
    public String lastChapterId;
    public String nextUrl;
    public String prevUrl;
    public String menuUrl;
    public String content;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
