/*
 * Keeps per-account reading-time records inside the autoBuy JSON text of each stored book record,
 * and settles them once an upload succeeds. updateReadDurationInDb adds a session's duration to
 * the current account's new_duration. Before that, it folds any leftover new_duration into
 * history_duration when the last write falls before the start of today, or before the start of the
 * week when its day-of-week value is 7. updateReadDurationInDbWhenUploadSucceed folds new_duration
 * into history_duration for every stored book and zeroes it. Both methods match entries by the uid
 * field, which initUid fills from the current user key, and both write back through the DAO's
 * async update. A lazily created shared instance is handed out by getInstance.
 */
package app.readflow.db;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.OnlineBookInfo;
import app.net.callback.NovelActivityUtils;
import app.download.parcel.DownloadOptions;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import app.searchbox.download.SearchBoxDownloadDao;
import lib.runtime.core.task.chain.BoxTask;
import app.novel.jsbridge.NovelSkinUtils;
import app.common.util.text.ChapterSourceStrings;

public class ReadFlowDbHelper {
    public static volatile ReadFlowDbHelper instance = null;

    public String uid;

    /**
     * 将阅读时长写入数据库中书籍记录的autobuyinfo字段，按账号分条保存，
     * 当前账号没有记录时新增一条
     *
     * @param duration 阅读时长
     * @param gid      bookId
     */
    public void updateReadDurationInDb(long duration, long gid) {
        NovelLog.logDebugTagged("ReadFlowDBHelper", "enter updateReadDurationInDb:ready to update new_duration and history_duration in db" + duration);
        // A negative gid writes nothing, while gid 0 is still processed.
        if (gid < 0)
            return;
        // The uid is loaded before the entries are matched against it.
        initUid();
        // When no record exists, a new one carrying only the gid is built, so the durations are
        // still passed to the update at the end.
        OnlineBookInfo info = SearchBoxDownloadDao.getInstance().loadRecord(gid);
        if (info == null) {
            NovelLog.logDebugTagged("ReadFlowDBHelper", "updateReadDurationInDb:book not in db!!!:gid=" + gid);
            info = new OnlineBookInfo();
            info.gid = gid;
        }
        String autobuyinfo = info.autoBuy;
        // The array is rebuilt entry by entry, and entries for other accounts are copied across
        // unchanged.
        JSONArray autoBuyJsonArray = new JSONArray();
        boolean isExistInDb = false;
        // Any failure that reaches the outer catch leaves autobuyinfo as the original text, so the
        // stored field keeps its earlier value.
        try {
            if (!TextUtils.isEmpty(autobuyinfo)) {
                // 如果当前用户有这一本书的阅读时长信息，更新阅读时长信息
                JSONArray array = new JSONArray(autobuyinfo);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String account = obj.optString("account");
                    // write_to_db_time is parsed with this pattern. Text in another form throws
                    // and is only logged, and the leftover then stays in new_duration.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                    if (TextUtils.equals(uid, account)) {
                        // If several entries carry the same account, each of them is updated in
                        // turn.
                        isExistInDb = true;
                        // 找到当前用户，更新当前用户数据
                        NovelLog.logDebugTagged("ReadFlowDBHelper", "updateReadDurationInDb:user in db !uid:uid=" + uid);
                        long temp_duration = 0;
                        if (obj.has("new_duration")) {
                            temp_duration = obj.getLong("new_duration"); //上次累加遗留下来的
                            if (obj.has("write_to_db_time")) {
                                String last_write_to_db_time = obj.getString("write_to_db_time");
                                try {
                                    Date lastWriteDate = sdf.parse(last_write_to_db_time);
                                    // 上次写入早于今天（星期值为7时则是早于本周开始），把遗留的时长并入历史时长
                                    if ((NovelActivityUtils.getDayOfWeek(lastWriteDate) != 7 && lastWriteDate.before(NovelActivityUtils.getStartOfToday().getTime()))
                                            || (NovelActivityUtils.getDayOfWeek(lastWriteDate) == 7 && lastWriteDate.before(NovelActivityUtils.getStartOfWeek().getTime()))) {
                                        if (obj.has("history_duration")) {
                                            obj.put("history_duration", obj.getLong("history_duration") + temp_duration); //历史累加的总时长
                                        } else {
                                            obj.put("history_duration", temp_duration);
                                        }
                                        // For example, with new_duration 120, history_duration 300
                                        // and a last write yesterday, history becomes 420 and the
                                        // leftover drops to 0.
                                        temp_duration = 0;
                                    }
                                } catch (Exception e) {
                                    Log.e("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                }
                            }
                        }

                        // Continuing the example, a session of 45 stores new_duration 0 + 45 = 45.
                        // Without a fold it would be 120 + 45 = 165.
                        obj.put("new_duration", temp_duration + duration);

                        if (!obj.has("history_duration")) {
                            obj.put("history_duration", 0);
                        }
                        obj.put("write_to_db_time", NovelActivityUtils.currentTimeString());
                        // After a fold, history already holds the leftover and temp_duration is 0,
                        // so nothing is counted twice: 420 + 0 + 45 = 465, which exceeds 60 and
                        // marks the read task done when a uid is present.
                        long totalDuration = obj.getLong("history_duration") + temp_duration + duration;
                        if (!TextUtils.isEmpty(uid) && totalDuration > 60) {
                            ReadFlowManager.getInstance().markReadTaskDone();
                        }
                    }
                    autoBuyJsonArray.put(obj);
                }
            }

            //不存在autobuyinfo或者当前用户没有阅读本书记录，则新增用户阅读本书的第一条数据
            if (!isExistInDb) {
                NovelLog.logDebugTagged("ReadFlowDBHelper", "updateReadDurationInDb:user not in db，newly add:uid=" + uid);
                JSONObject newUserInfo = new JSONObject();
                newUserInfo.put("account", uid);
                newUserInfo.put("history_duration", 0);
                newUserInfo.put("new_duration", duration);
                newUserInfo.put("write_to_db_time", NovelActivityUtils.currentTimeString());
                autoBuyJsonArray.put(newUserInfo);
            }

            autobuyinfo = autoBuyJsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // gid is set again so that a freshly built record also carries it.
        info.gid = gid;
        info.autoBuy = autobuyinfo;
        NovelLog.logDebugTagged("ReadFlowDBHelper", ChapterSourceStrings.newLogMessage("updateReadDurationInDb:update bookinfo in db,gid=：").append(info.gid) + "autobuy=" + info.autoBuy);
        SearchBoxDownloadDao.getInstance().updateStatusAsync(info, info.siteId);
    }

    /**
     * 清空当前uid
     */
    public final void clearUid() {
        new DownloadOptions();
        new DownloadOptions();
        uid = null;
    }

    /**
     * Loads the current account's key, which the stored duration records are matched against.
     */
    public final void initUid() {
        uid = NovelUtils.currentUserKey();
    }


    /**
     * 阅读时长提交成功后，将数据库中当前用户的new_duration并入history_duration并清零
     */
    public void updateReadDurationInDbWhenUploadSucceed() {
        List<OnlineBookInfo> bookListInDb = SearchBoxDownloadDao.getInstance().queryAllBooks();
        bookListInDb.addAll(SearchBoxDownloadDao.getInstance().queryBookListByType());
        for (int i = 0; i < bookListInDb.size(); i++) {
            OnlineBookInfo info = bookListInDb.get(i);
            // A null entry ends the whole pass, so later books in the list are left unchanged.
            if (info == null) {
                return;
            }
            String autobuyinfo = info.autoBuy;
            JSONArray autoBuyJsonArray = new JSONArray();
            try {
                // An empty autoBuy produces an empty array, so the text "[]" is written back for
                // that book.
                if (!TextUtils.isEmpty(autobuyinfo)) {
                    // 如果当前用户有这一本书的阅读时长信息，更新阅读时长信息
                    JSONArray array = new JSONArray(autobuyinfo);
                    // 两个时长在遍历整个列表时沿用上一次读到的值
                    long duration = 0;
                    long history_duration = 0;
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.getJSONObject(j);
                        String account = obj.optString("account");
                        // The uid is loaded lazily, only when it has not been set yet.
                        if (uid == null) {
                            initUid();
                        }
                        // If uid is still null here, uid + "" is the text "null" and matches only
                        // an account stored as that text.
                        if (TextUtils.equals(uid + "", account)) {
                            // 找到当前用户，更新当前用户数据
                            if (obj.has("history_duration")) {
                                history_duration = obj.getLong("history_duration"); //历史累加的总时长
                            }
                            if (obj.has("new_duration")) {
                                duration = obj.getLong("new_duration");
                            }

                            // For example, history 465 and new 45 become history 510 and new 0, so
                            // the next upload starts from zero.
                            obj.put("history_duration", history_duration + duration);
                            obj.put("new_duration", 0);
                        }
                        autoBuyJsonArray.put(obj);
                    }
                }
                autobuyinfo = autoBuyJsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            info.autoBuy = autobuyinfo;
            NovelLog.logDebugTagged("ReadFlowDBHelper", ChapterSourceStrings.newLogMessage("updateReadDurationInDbWhenUploadSucceed:update bookinfo in db after upload successfully,gid=：").append(info.gid) + "autobuy=" + info.autoBuy);
            SearchBoxDownloadDao.getInstance().updateStatusAsync(info, info.siteId);
        }
    }

    public ReadFlowDbHelper() {
        NovelSkinUtils.getContext();

    }

    /**
     * The class lock is held for the whole check-and-create step. The nested block uses the same
     * reentrant lock, so it never waits.
     */
    public static ReadFlowDbHelper getInstance() {
        ReadFlowDbHelper helper;
        synchronized (ReadFlowDbHelper.class) {
            if (instance == null) {
                synchronized (ReadFlowDbHelper.class) {
                    if (instance == null) {
                        instance = new ReadFlowDbHelper();
                    }
                }
            }
            helper = instance;
        }
        return helper;
    }

    /**
     * This clears only the shared reference, so the next getInstance builds a fresh helper whose
     * uid is unset.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public synchronized void uploadReadSum(boolean isBackGround, int delay) {
        // The two tasks are added in this order under the name "upload_read_sum_in_db", each
        // receiving this helper, and then the chain is started.
        new BoxTask("upload_read_sum_in_db").addTask(false, new ReadDurationUploadTask(this)).addTask(false, new UploadReadSumTask(this, isBackGround, delay)).run();
    }

}
