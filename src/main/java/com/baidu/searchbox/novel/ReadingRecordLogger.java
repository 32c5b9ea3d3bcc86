/*
 * Reports the reading-record show or click under read_history through
 * NovelShelfUtils.reportGidCid, with an empty last argument.
 */
package com.baidu.searchbox.novel;

import app.novel.shelf.NovelShelfUtils;

@Deprecated
public class ReadingRecordLogger {

    @Deprecated
    public static void logShow() {
        NovelShelfUtils.reportGidCid("novel", "show", "reading_record", "read_history", "");
    }

    @Deprecated
    public static void logClick() {
        NovelShelfUtils.reportGidCid("novel", "click", "reading_record", "read_history", "");
    }

}
