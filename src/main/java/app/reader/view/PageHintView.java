package app.reader.view;

/**
 * The hint laid over the reading page (first-use tips). The page widget reads instance to know
 * whether such a hint is up; while it is, the first-draw brightness step waits.
 */
public class PageHintView {
    /** True while a hint view is shown over the page. */
    public static boolean instance;
}
