package app.reader.contract;

/**
 * Declares nothing itself; every member comes from AndroidIdUtils.
 */
public interface ChapterInfoSpec extends AndroidIdUtils {
}
