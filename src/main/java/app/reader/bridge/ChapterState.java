package app.reader.bridge;

/**
 * The flags are independent fields. Nothing here keeps them consistent with one another.
 */
public class ChapterState {

    public boolean purchasable;
    public boolean paid;
    public boolean free;
    public boolean locked;
    public String message;
    public String tag;
    public String bookId;
    /** The reader is a member (VIP); multi-role reading is switched on only for members. */
    public boolean vip;
    /** The chapter can be read aloud with AI multi-role voices. */
    public boolean ttsSupported;
    /** The chapter still has free multi-role listening time. */
    public boolean canUseFree;

}
