package app.shelf.media.feed.list.item.detail;

import app.novel.download.data.DownloadStatus2;

/**
 * Common base of shelf groups and media items; fields are public and set directly.
 */
public class DownloadCellBase {
    public int adEnabled;
    public DownloadStatus2 status;
}
