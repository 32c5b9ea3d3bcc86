package sdk.core.feed.common.reader.storage.sp.book;

import com.google.gson.annotations.SerializedName;

/**
 * One book's entry in the "key_book_data" store (NOVEL_SP_BOOK_DATA): the listening restriction
 * the chapter response gave for the book, saved by gid and read back with Gson.
 */
public class BookRecord {
    @SerializedName("gid")
    public String gid;

    /** "1" when listening (TTS) is forbidden for this book. */
    @SerializedName("is_forbid_tts")
    public String isForbidTts;

    /** Text shown to the user when listening is forbidden. */
    @SerializedName("forbid_tts_text")
    public String forbidTtsText;

    /** The intent URI (Intent.toUri) the book was opened with, when stored; its "download_url" extra gives the book's download. */
    @SerializedName("intent_uri")
    public String intentUri;

}
