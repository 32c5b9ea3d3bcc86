/*
 * Display and loading switches for a list: load limit, which parts to show, paging, test and extra
 * settings.
 */
package app.novel.data;

public class ListOptions {
    public int loadLimit;
    public boolean showCover;
    public boolean showTags;
    public boolean showAuthor;
    public boolean loadMore;
    /** 作者开关的测试时长（毫秒） */
    public int testTimeMs;
    /** 是否显示附加信息（extra 开关） */
    public boolean showExtra;
    /** 开关 3_3 */
    public boolean enableSwitch;
}
