package novel.shelf.sync;

public class TaskInfo2 {

    public String type;
    public String id;
    public String url;
    public int order;
    public String badge;
    public String subtitle;
    public String welfareTitle;

    public String novelName ;
    public long startTime ;
    public long expireTime ;
    /** Server chapter index of the last read chapter, -1 when unknown. */
    public int chapterIndex = -1;
    /** Unread chapter count as text. */
    public String shouldShowNew = "";
    /** Chapter progress as text. */
    public String chapterProgress = "";
    /** Operate time in seconds. */
    public long operateTime = -1;

    /**
     * Strings start empty and numbers at -1, so the getters return "" rather than null until a
     * field is reassigned.
     */
    public TaskInfo2() {
        type = "";
        id = "";
        url = "";
        order = -1;
        badge = "";
        subtitle = "";
        welfareTitle = "";
        novelName = "";
        startTime = -1;
        expireTime = -1;
        title = "";
    }

    public String getTitle() {
        return title;
    }

    public String title;

    public String getNovelName() {
        return novelName;
    }

}
