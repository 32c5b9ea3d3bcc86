package app.novel.download.data;

/**
 * 下载选章时一章（一组）的勾选状态：已勾选、未勾选、部分勾选、已下载、不可勾选。
 */
public enum DownloadStatus2 {
    STATUS_YES_CHECK,
    STATUS_NO_CHECK,
    STATUS_PART_CHECK,
    STATUS_DOWNLOADED,
    STATUS_CANT_NOT_CHECK
}
