package novelreader.sdk.api.impl;

/** The source (page name) the reader was opened from; null until a page sets it. */
public class PageSourceHolder {
    public static String pageSource;
}
