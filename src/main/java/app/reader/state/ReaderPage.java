package app.reader.state;

import java.util.ArrayList;

/**
 * 阅读器里的一页：它在哪一章、第几页，这一页的状态（加载中、正文、广告、书尾等，见 PageState），
 * 排版结果（起止光标、各行的排版块），以及广告与弹幕用到的标记。翻页模式、上下滚动模式和轻阅读的
 * 列表都按页放它。
 */
public class ReaderPage {
    /** 这一页放的内容的状态；新建的页是空页。 */
    public PageState state = PageState.Empty;
    /** 页的类型（书尾、章尾评论、推荐书等），列表按它选择显示的样式。 */
    public PageState pageType;
    public PageState type;
    public PageState pageState;
    /** 内容的加载结果（与 state 同用）。 */
    public PageState readType;
    public String subType;
    public String pageTag;

    public String bookId;
    public String sourceId;
    public String chapterId;
    public String chapterUrl = "";
    public String pageUrl = "";
    public String url;
    public int cid;
    /** 所在章节的序号。 */
    public int chapterIndex = -1;
    /** 在全书中的页序号，广告与弹幕按它计数。 */
    public int pageIndex = -1;
    /** 跳转目标页（章尾的"下一章"等入口）。 */
    public int targetIndex = -1;
    /** 这一页在章节里的起点（字符偏移）。 */
    public int offset;
    /** 在书里的位置（章节与光标写成的字符串）。 */
    public String position;

    /** 排版：起止光标。 */
    public AdLayoutState startCursor = new AdLayoutState();
    public AdLayoutState endCursor = new AdLayoutState();
    public AdLayoutState start = startCursor;
    public AdLayoutState end = endCursor;
    /** 这一页的排版（排到哪里：下一页从这里接着排；排完一章时 isComplete），页图缓存以它为键。 */
    public AdLayoutState layout = endCursor;
    public AdLayoutState tickCount = startCursor;
    public AdLayoutState layoutState;
    /** 各行的排版块。 */
    public ArrayList<PageLayoutInfo> layouts = new ArrayList<PageLayoutInfo>();
    public ArrayList<PageLayoutInfo> segments = layouts;

    /** 这一页之后排进来的广告页（章尾、书尾的广告）；最后一个就是书尾所在。 */
    public ArrayList<app.ads.chapter.BaseAdShifter> pages = new ArrayList<app.ads.chapter.BaseAdShifter>();

    /** 章节正文。 */
    public PageContent content = new PageContent();
    public PageContent pageContent;
    public Object zlTextPage;

    /** 距上一个广告的页数与间隔设置。 */
    public int interval;
    public int limit;
    public int loadedCount;
    public int totalCount;
    public int freezeFlag;
    public int adType;
    public boolean adEnabled = true;
    public boolean skipAd;
    public boolean disabled;
    public boolean isLocked;
    /** 一章的最后一页（排版到章尾时标上）。 */
    public boolean isTailPage;
    public boolean isTop;
    /** 已被广告挤到后面。 */
    public boolean shifted;
    public boolean loaded;

    /** 可以在这一页放广告：是正文页、章节未上锁且未关闭广告。 */
    public boolean canShowAd() {
        return adEnabled && !skipAd && !isLocked && state == PageState.Ready;
    }

    /** 在 other 之前：章节序号小，或同一章里页序号小。 */
    public boolean isBefore(ReaderPage other) {
        if (other == null) {
            return false;
        }
        if (chapterIndex != other.chapterIndex) {
            return chapterIndex < other.chapterIndex;
        }
        return pageIndex < other.pageIndex;
    }

    /** 章尾评论页，或其后排章尾评论页的一页：一章正文的最后一页。 */
    public boolean isEndComment() {
        return state == PageState.CHAPTER_END_COMMENT || pageType == PageState.CHAPTER_END_COMMENT
                || (isTailPage && state == PageState.Ready);
    }

    /** 章节的最后一页：结束光标已到章尾。 */
    public boolean isLastPage() {
        return endCursor != null && endCursor.isEnd();
    }

    public boolean isLoaded() {
        return loaded || state == PageState.Ready;
    }

    public boolean isShifted() {
        return shifted;
    }

    /** 指向书里一个实在的位置：有章节序号，且这一页已排好正文。 */
    public boolean isValid() {
        return chapterIndex >= 0 && isLoaded();
    }

    /** 书尾感谢页需要装饰：它是正文页、未关闭。 */
    public boolean needsDecoration() {
        return !disabled && state == PageState.Ready;
    }
}
