/*
 * Lists the downloads table's column names as enum constants, so name() gives each column's
 * string.
 */
package app.download.provider;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * Column names of the downloads table.
 */
public enum DownloadColumns implements ButtonClickCallback {
    /**
     * Ordinals follow declaration order, so inserting or reordering constants shifts every later
     * ordinal.
     */
    _id,download_id,is_read,gid,viewprogress,viewposition,booktype,contenttype
    ,bookname,bookauthor,bookcoverurl,booknewchapter,bookupdatetime
    ,bookneednew,bookneednewtime,bookcurrentchapter,bookreadtime,bookaccesstime
    ,bookdownloadinfo, booksrc, attachment,lastcid,lastchapter,
    offlineurl,offlineurltime,bookfree,autobuy,txtid,
    uid,operatetime,operatestatus,currentcid,chapterprogress;

    private DownloadColumns(){

    }

}
