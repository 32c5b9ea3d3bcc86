/*
 * Describes one chapter source by gid, source and title, with title and source kept in
 * BaseSourceInfo.
 */
package ad.feed.model;

public class ChapterSourceInfo extends BaseSourceInfo {

    public long gid;
    
    public ChapterSourceInfo(long gid, String source, String title) {
        super(title, source);
        this.gid = gid;
    }
    
    @Override
    public String toString() {
        return "ChapterSourceInfo:[Title=" + getTitle()
                + ", Source=" + getSource() + ", Gid="
                + gid + "]";
    }

    public void setSource(String source) {
    }

    /** The source's id in the change-source list: its gid. */
    public String getId() {
        // The id is the decimal gid; for example, gid 1024 gives "1024".
        return String.valueOf(gid);
    }
}
