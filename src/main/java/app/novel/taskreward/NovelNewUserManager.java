/*
 * Singleton that coordinates the new-user reward tasks. The reading and text-to-speech tasks each
 * keep a small JSON record under "pref_new_user" in NovelPrefs, with a done flag and a sync flag.
 * checkTtsTask marks the TTS record done, and checkPendingTasks restarts the sync for any record
 * that is done but not synced. Both reach onTaskFinished, which triggers the statistics sync.
 * showGuide takes a parsed NewUserTask and either opens the completion guide at once or stores the
 * raw task JSON for later.
 */
package app.novel.taskreward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.novel.guide.listeners.RewardGuideInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.jsbridge.NovelSkinUtils;
import lib.app.core.stat.NovelStatisticsHelper;

public class NovelNewUserManager {

    public Context context = NovelSkinUtils.getAppContext();

    /**
     * volatile so that the double-checked lazy creation in getInstance gives other threads a fully
     * built instance.
     */
    public volatile static NovelNewUserManager instance = null;

    public static NovelNewUserManager getInstance(){
        if (instance == null){
            synchronized (NovelNewUserManager.class){
                if (instance == null){
                    instance = new NovelNewUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The type argument is not read; every task type triggers the same sync.
     */
    public void onTaskFinished(String type){
        Context context = NovelNewUserManager.getInstance().context;
        NovelStatisticsHelper.syncNewUserTask();
    }


    public void showGuide(NewUserTask newUserTask) {
        if (newUserTask == null){
            return;
        }
        // adopted must equal 1 and all five strings must be non-empty; otherwise nothing is shown
        // or saved.
        if (newUserTask.adopted == 1
                && !TextUtils.isEmpty(newUserTask.title)
                && !TextUtils.isEmpty(newUserTask.bonusDescription)
                && !TextUtils.isEmpty(newUserTask.bonusImgDay)
                && !TextUtils.isEmpty(newUserTask.bonusImgNight)
                && !TextUtils.isEmpty(newUserTask.leftBtnCmd)
                ){
            // Fields are paired by position, not by name: title goes into actId, the two image
            // URLs into title and subtitle, and taskType into buttonText. Check how the guide
            // reads these fields before changing either side.
            RewardGuideInfo info = new RewardGuideInfo();
            info.actId = newUserTask.title;
            info.type = newUserTask.bonusDescription;
            info.title = newUserTask.bonusImgDay;
            info.subtitle = newUserTask.bonusImgNight;
            info.rewardsText = newUserTask.nextTaskDesc;
            info.leftText = newUserTask.leftBtnDesc;
            info.rightText = newUserTask.rightBtnDesc;
            info.moreUrl = newUserTask.leftBtnCmd;
            info.buttonText = newUserTask.taskType;
            boolean isHomeShow = !NovelHomeActivity.homeShowing;
            boolean isSuppressGuide = NovelCoreReaderManagerCallbackImpl.hasStartedReader;
            JSONObject unconsumedGuideData = null;
            // either keep the task data for later or open the guide right away
            if (!isSuppressGuide && isHomeShow) {
                unconsumedGuideData = newUserTask.rawJson;
            }else{
                Intent readerIntent = new Intent(NovelSkinUtils.getAppContext(), NovelFloatGuideActivity.class);
                readerIntent.putExtra("guide_type", "complete_new_user_task");
                readerIntent.putExtra("is_fullscreen", false);
                readerIntent.putExtra("extra", info);
                readerIntent.addFlags(268435456);
                NovelSkinUtils.getAppContext().startActivity(readerIntent);
            }
            // saveSyncResult is called on both branches, with the raw JSON when the guide is
            // deferred and with null when it was opened.
            NovelPrefs.saveSyncResult(unconsumedGuideData);
        }
    }


    /***
     * Marks the new user TTS task as done if it is not done yet
     */
    public void checkTtsTask(){
        // Without a session token nothing is read or written: taskFinished stays false and the
        // check in the second block also fails.
        String nid = NovelUtils.getSessionToken();
        boolean taskFinished = false;
        NovelPrefs.applyPresetNovels();
        if (!TextUtils.isEmpty(nid)) {
            JSONObject headCreditInfo = NovelPrefs.getTaskInfo("pref_new_user", "tts");
            try {
                // The first call for a signed-in user creates the record with both flags false, so
                // the lookup below finds it.
                if (headCreditInfo == null) {
                    headCreditInfo = new JSONObject();
                    headCreditInfo.put("pref_json_tts_task_done", false);
                    headCreditInfo.put("pref_json_tts_task_sync", false);
                    NovelPrefs.putTaskInfo("pref_new_user", "tts", headCreditInfo, true);
                }
                taskFinished = headCreditInfo.optBoolean("pref_json_tts_task_done", false);
            } catch (Exception e) {
                NovelLog.logErrorTagged("NovelNewUserManager", "get speak task status error:" + e.getMessage());
            }
        }
        // A task already marked done returns here, so this method calls onTaskFinished at most
        // once per completion. A done but unsynced record is picked up later by checkPendingTasks.
        if (taskFinished) {
            return;
        }
        try {
            JSONObject headCreditInfo = NovelPrefs.getTaskInfo("pref_new_user", "tts");
            if (!TextUtils.isEmpty(nid) && headCreditInfo != null) {
                // The record is read again, and the stored copy is updated: sync is set to false
                // before the sync call.
                headCreditInfo.put("pref_json_tts_task_done", true);
                headCreditInfo.put("pref_json_tts_task_sync", false);
                NovelPrefs.putTaskInfo("pref_new_user", "tts", headCreditInfo, true);
                NovelNewUserManager.getInstance().onTaskFinished("tts");
            }
        } catch (Exception e) {
            NovelLog.logErrorTagged("NovelNewUserManager", e.getMessage());
        }
    }

    public void checkPendingTasks(){
        JSONObject readTaskInfo = NovelPrefs.getTaskInfo("pref_new_user", "read");
        if (readTaskInfo != null){
            boolean readTaskFinished = readTaskInfo.optBoolean("pref_json_read_task_done");
            boolean readTaskSync = readTaskInfo.optBoolean("pref_json_read_task_sync");
            // The read task comes first. When it needs a sync, the TTS record is not checked on
            // this call, so at most one sync starts per call. Missing flags read as false.
            if (readTaskFinished && !readTaskSync){
                onTaskFinished("read");
                return;
            }
        }
        JSONObject ttsTaskInfo = NovelPrefs.getTaskInfo("pref_new_user", "tts");
        if (ttsTaskInfo != null){
            boolean ttsTaskFinished = ttsTaskInfo.optBoolean("pref_json_tts_task_done");
            boolean ttsTaskSync = ttsTaskInfo.optBoolean("pref_json_tts_task_sync");
            if (ttsTaskFinished && !ttsTaskSync){
                onTaskFinished("tts");
            }
        }

    }
}
