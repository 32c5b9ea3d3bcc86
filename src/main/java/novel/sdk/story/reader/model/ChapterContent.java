package novel.sdk.story.reader.model;

/**
 * 盗版书一章的内容（前端 getContent 返回）：章节地址、标题、正文、上一章/下一章地址、章末运营位和状态
 * （-3 表示标题命中过滤，正文以星号代替）。缓存按章节地址存取。
 */
public class ChapterContent {

    /** 章末运营位：点击跳转地址、日间/夜间图片和文字 */
    public static class Operate {
        public String androidUrl;
        public String pic;
        public String picNight;
        public String text;
    }

    public String url;
    public String title;
    public String content;
    public String nextUrl;
    public String prevUrl;
    public Operate operate;
    public int status;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCacheKey() {
        return url;
    }
}
