package novel.shelf.sync;

/**
 * One book entry of a shelf upload: a name/value pair plus the reading state that travels with it.
 * ShelfSyncRequest fills one per local record (name the gid, value the chapter id, label the raw
 * webParams, sign the chapter title, key the operate status) and posts them as its "infos".
 */
public class ApiParam {
    public String name;
    public String value;
    public String label;
    public String sign;
    public String key;
    /** Unread chapter count as text. */
    public String shouldShowNew;
    /** Last read time in seconds. */
    public long updatedAt;
    /** Chapter progress as text. */
    public String progress;
    /** Operate time in seconds. */
    public long operateTime;
    /** Server chapter index, -1 when unknown. */
    public int lastReadChapterIndex = -1;
    /** Book progress sent beside the chapter progress; null when not known. */
    public String extra;

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
