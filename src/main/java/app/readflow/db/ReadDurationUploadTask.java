/*
 * Adds up the reading time recorded for the current user across stored books and hands the total
 * to the next task in the chain. Each book keeps a JSON array of records in its autoBuy field. A
 * record adds to the total when its account matches the helper's uid, its new_duration is
 * positive, it has a write_to_db_time, and its write time passes the period check. A bad timestamp
 * skips only that record, while any other error abandons the rest of that book.
 */
package app.readflow.db;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.feed.model.OnlineBookInfo;
import app.net.callback.NovelActivityUtils;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.task.TaskInfo2;
import common.feature.core.task.bridge.TaskOperation;

public class ReadDurationUploadTask extends TaskInfo2 {

    public final ReadFlowDbHelper data;

    public ReadDurationUploadTask(ReadFlowDbHelper data) {
        this.data = data;
    }

    @Override
    public TaskOperation execute(TaskOperation params) {
        List<OnlineBookInfo> books = SearchBoxDownloadDao.getInstance().queryAllBooks();
        books.addAll(SearchBoxDownloadDao.getInstance().queryBookListByType());
        long readSum = 0;
        for (int i = 0; i < books.size(); i++) {
            OnlineBookInfo book = books.get(i);
            String readFlowInfo = book.autoBuy;
            try {
                if (!TextUtils.isEmpty(readFlowInfo)) {
                    JSONArray records = new JSONArray(readFlowInfo);
                    for (int j = 0; j < records.length(); j++) {
                        JSONObject record = records.getJSONObject(j);
                        String account = record.optString("account");
                        // The formatter is built for each record, so no instance is shared. Both
                        // write_to_db_time and the current date string must match this hyphenated
                        // pattern, or the parse throws and the record is skipped.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                        // The uid is filled lazily on the first record and reused for the rest of
                        // the run.
                        if (data.uid == null) {
                            data.initUid();
                        }

                        if (TextUtils.equals(data.uid, account)) {
                            NovelLog.logDebugTagged("ReadFlowDBHelper", "uploadNewReadDuration:user in db,uid:uid=" + data.uid);
                            if (record.has("new_duration")) {
                                long dur = record.getLong("new_duration");
                                if (dur > 0 && record.has("write_to_db_time")) {
                                    String writedt = record.getString("write_to_db_time");
                                    try {
                                        Date writeDate = format.parse(writedt);
                                        // Decide whether this record's write time falls in the counted period
                                        if ((NovelActivityUtils.getDayOfWeek(writeDate) == 7
                                                || !writeDate.after(NovelActivityUtils.getWeekStartDate().getTime()))
                                                && (NovelActivityUtils.getDayOfWeek(writeDate) != 7
                                                || !writeDate.after(NovelActivityUtils.getWeekEndDate().getTime()))) {
                                            // This block is reached only for a record written on
                                            // day 7 no later than the week end, or on another day
                                            // no later than the week start. Such a record is
                                            // counted only when today is day 7 and it was written
                                            // after the week end, which a day-7 record can never
                                            // satisfy.
                                            if (NovelActivityUtils.getDayOfWeek(format.parse(NovelActivityUtils.getCurrentDateString())) != 7) {
                                                continue;
                                            }
                                            if (!writeDate.after(NovelActivityUtils.getWeekEndDate().getTime())) {
                                                continue;
                                            }
                                        }
                                        // Records that bypass the block, meaning day-7 writes
                                        // after the week end and other-day writes after the week
                                        // start, add their full duration. For example,
                                        // new_duration 120 written on day 3 after the week start
                                        // adds 120.
                                        readSum += dur;
                                    } catch (Exception e) {
                                        NovelLog.logErrorTagged("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The total goes to the next task as one boxed Long in args[0], which is the shape
        // UploadReadSumTask casts. With no next task the sum is dropped and params is returned
        // unchanged.
        Object[] args = {readSum};
        if (params.next != null) {
            params.next.args = args;
        }
        return params;
    }

}
