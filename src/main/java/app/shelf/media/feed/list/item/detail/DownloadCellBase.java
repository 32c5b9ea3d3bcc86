/*
 * Cell data shared by groups and items: ad flag, download status, list position.
 */
package app.shelf.media.feed.list.item.detail;

import app.novel.download.data.DownloadStatus2;

public class DownloadCellBase {
    public int adEnabled;
    public DownloadStatus2 status;

    /** 在下载选章列表里的位置（从 0 起）；列表末尾的空行记 3 作它的视图类型 */
    public int position;
}
