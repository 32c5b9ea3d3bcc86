package host.lib.novel.stats;

/**
 * Marks that the reader was opened through a page entry, with the time of the last mark.
 */
public class ReaderEntry {

    public static boolean opened;
    public static long openTime;

    public static void markOpen() {
        opened = true;
        openTime = System.currentTimeMillis();
    }
}
