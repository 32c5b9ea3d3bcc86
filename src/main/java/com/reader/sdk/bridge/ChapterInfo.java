package com.reader.sdk.bridge;

/**
 * One chapter as handed to a reader listener: its id, title, an optional link and its text.
 */
public class ChapterInfo {
    public String id;
    public String title;
    public String url;
    public String content;

    public ChapterInfo(String id, String title, String url, String content) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.content = content;
    }
}
