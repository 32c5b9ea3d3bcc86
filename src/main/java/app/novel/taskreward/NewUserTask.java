/*
 * Turns the server's new-user task JSON into a flat holder. It reads the top-level fields, the
 * texts and images in the nested "activity_content" object and the "share_info" reward, and keeps
 * the raw JSON for later reuse.
 */
package app.novel.taskreward;

import android.util.Log;

import org.json.JSONObject;

public class NewUserTask {
    public int isNewUser;
    public String taskType;
    public int adopted;
    public String adoptedDesc;
    public String oldUserLink;
    public String title;
    public String bonusDescription;
    public String bonusImgDay;
    public String bonusImgNight;
    public String nextTaskDesc;
    public String leftBtnDesc;
    public String rightBtnDesc;
    public String leftBtnCmd;
    public RewardInfo shareInfo;
    public JSONObject rawJson;
    /**
     * Never returns null. Errors are caught and logged, and the partly filled task is returned. A
     * null taskJson leaves every field at its default. A missing "activity_content" object stops
     * parsing after oldUserLink, which leaves the content fields, rawJson and shareInfo null.
     * Other absent keys become 0 or "" through optInt and optString.
     */
    public static NewUserTask parse(JSONObject taskJson) {
        NewUserTask task = new NewUserTask();
        try{
            task.isNewUser = taskJson.optInt("is_new_user");
            task.taskType = taskJson.optString("task_type");
            task.adopted = taskJson.optInt("adopted");
            task.adoptedDesc = taskJson.optString("adopted_desc");
            task.oldUserLink = taskJson.optString("old_user_link");
            JSONObject contentJson = taskJson.optJSONObject("activity_content");
            task.title = contentJson.optString("title");
            task.bonusDescription = contentJson.optString("bonus_description");
            task.bonusImgDay = contentJson.optString("bonus_img_day");
            task.bonusImgNight = contentJson.optString("bonus_img_night");
            task.nextTaskDesc = contentJson.optString("next_task_description");
            task.leftBtnDesc = contentJson.optString("left_btn_description");
            task.rightBtnDesc = contentJson.optString("right_btn_description");
            task.leftBtnCmd = contentJson.optString("left_btn_cmd");
            // rawJson is set only after every content field has been read, so a non-null rawJson
            // means the nested object was present.
            task.rawJson = taskJson;
            task.shareInfo = RewardInfo.fromJson(taskJson.optJSONObject("share_info"));
        }catch (Exception e){
            Log.e("parse newusertask error", e.getMessage());
        }
        return task;
    };
}
