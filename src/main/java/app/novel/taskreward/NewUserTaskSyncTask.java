package app.novel.taskreward;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.net.callback.ResultCallback;
import app.novel.reader.NovelPrefs;

/**
 * Tells the server which new-user tasks ("read", "tts") are done. The answer is the new-user task
 * (the same JSON NewUserTask.parse reads); once it arrives the reported tasks count as synced and
 * its finished-task guide is shown.
 */
public class NewUserTaskSyncTask extends ApiRequest<JSONObject> implements NovelTask<JSONObject> {
    public final boolean readDone;
    public final boolean ttsDone;

    public NewUserTaskSyncTask(boolean readDone, boolean ttsDone) {
        super("newusertask", ErrorCodes.NEW_USER_TASK);
        this.readDone = readDone;
        this.ttsDone = ttsDone;
        this.callback = new SyncCallback();
    }

    /** Like the other novel requests: "novel" holds a JSON string whose "newusertask" is one too. */
    @Override
    public Object parseResponse(ApiResponse response, RequestContext requestContext) {
        if (response == null || response.data == null) {
            return null;
        }
        String novel = response.data.optString("novel");
        if (TextUtils.isEmpty(novel)) {
            return null;
        }
        try {
            return new JSONObject(new JSONObject(novel).optString("newusertask"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("read", readDone ? 1 : 0);
            data.put("tts", ttsDone ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<String>("data", data.toString()));
        return params;
    }

    @Override
    public NovelTask<JSONObject> getTask() {
        return this;
    }

    /** Sets the sync flag of a reported task, keeping its done flag. */
    public static void markSynced(String taskName) {
        JSONObject info = NovelPrefs.getTaskInfo("pref_new_user", taskName);
        if (info == null) {
            return;
        }
        try {
            info.put("pref_json_" + taskName + "_task_sync", true);
            NovelPrefs.putTaskInfo("pref_new_user", taskName, info, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class SyncCallback implements ResultCallback<JSONObject> {
        @Override
        public void onSuccess(JSONObject result) {
            if (result == null) {
                return;
            }
            if (readDone) {
                markSynced("read");
            }
            if (ttsDone) {
                markSynced("tts");
            }
            NovelNewUserManager.getInstance().showGuide(NewUserTask.parse(result));
        }

        @Override
        public void onFailure() {
            // The sync flags stay unset, so checkPendingTasks reports the tasks again later.
        }
    }
}
