package lib.app.core.stat;

import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import app.novel.taskreward.NewUserTaskSyncTask;

/**
 * Reports finished new-user tasks to the server: the done flags kept in the "pref_new_user"
 * preferences of the current user are sent together.
 */
public final class NovelStatisticsHelper {

    public static void syncNewUserTask() {
        JSONObject read = NovelPrefs.getTaskInfo("pref_new_user", "read");
        JSONObject tts = NovelPrefs.getTaskInfo("pref_new_user", "tts");
        boolean readDone = read != null && read.optBoolean("pref_json_read_task_done", false);
        boolean ttsDone = tts != null && tts.optBoolean("pref_json_tts_task_done", false);
        if (!readDone && !ttsDone) {
            return;
        }
        new NewUserTaskSyncTask(readDone, ttsDone).execute();
    }
}
