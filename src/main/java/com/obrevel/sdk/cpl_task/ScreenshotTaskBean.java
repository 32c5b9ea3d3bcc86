/*
 * Holds the state of one screenshot-upload task as numeric codes plus many display strings,
 * serializable so it can be passed around. Most methods are checks over status, taskType,
 * operation_type, need_download and feedback_state. canUploadScreenshot combines these with
 * haveLaunchedApp. haveLaunchedApp tries the in-memory flag, then the subtask rule, then a boolean
 * stored in default shared preferences under task_id. setHaveLaunchedApp writes that preference
 * and the field together, so the launched state outlives this object.
 */
package com.obrevel.sdk.cpl_task;

import app.task.ui.AppUtils2;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class ScreenshotTaskBean implements Serializable {
    public String task_id;
    public String app_name;
    public String name;
    public String app_logo;
    public String app_url;
    public int taskType;
    public int status;
    public int isTimeOut;
    public int is_subtask;
    public int feedback_state;
    public boolean expired;
    public int need_download;
    public String examineTime;
    public String estimateCheckTime;
    public int day;
    public String cpdate;
    public String package_name;
    public int expire_time;
    public String normal_reward_hint;
    public String high_reward_hint;
    public String task_operation_url;
    public String operation_request;
    public String account;
    public String account_details;
    public String yellow_hint;
    public String rewards;
    public String notice;
    public String task_hint;
    public String relative_screenshot_task_id;
    public String relative_screenshot_task_reward;
    public String surveyUrl;
    public String fail_reason;
    public int mine;
    public int recharge;
    public int reupload_left_time;
    public String continue_task_request;
    public int screenshot_request_number;
    /**
     * Defaults to 30 unless overwritten by incoming data.
     */
    public int need_run_time = 30;
    public boolean cpl_data_synchronized;
    public boolean error_reported;
    public CplRewardBean new_reward_bean;
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList();
    public List<ScreenshotTaskCplBean> normal_reward;
    public List<ScreenshotTaskCplBean> high_reward;
    public List<ScreenshotTaskCplRankBean> rank;
    public List<String> introduce_pictures;
    public List<Stage> timeline;
    public boolean uninstalled;
    public DownloadTaskBean downloadTaskBean;
    public float rate_difficulty;
    public float rate_default;
    public float rate_price;
    public float rate_recommend;
    public String title;
    public String requireNumber;
    public String receivedReward;
    public String total_reward;
    public String high_back_info;
    public String qrcode_url;
    public String qrCodeBtnText;
    public String strategyUrl;
    public boolean easy;
    public int operation_type;
    public String open_type_operation_request;
    /**
     * volatile makes a write from setHaveLaunchedApp on one thread visible to haveLaunchedApp on
     * another.
     */
    public volatile boolean haveLaunchedApp;
    public int task_time_remain;
    public String binded_phone_number;
    public String wx_account;
    public boolean needName;
    public boolean needMobile;
    public boolean needBindPhoneNumber;
    public boolean needGameAccount;
    public boolean needGameID;
    public boolean needGameOrderNumber;
    public String uploadName;
    public String uploadMobile;
    public String uploadGameAccount;
    public String uploadGameID;
    public String uploadGameOrderNumber;


    public ScreenshotTaskBean() {

    }

    public void setStatusToGoing() {
        // Only a task in status 0 moves to going (1) and loses its continue_task_request; every
        // other status is left unchanged.
        if (this.status == 0) {
            this.status = 1;
            this.continue_task_request = null;
        }
    }

    public boolean isMoku() {
        return this.taskType == 3;
    }

    public boolean isWantedTask() {
        return this.taskType == 4;
    }

    public boolean isOpenAPPOperation() {
        return this.operation_type == 1;
    }

    public boolean isSignByUrl() {
        return this.operation_type == 2;
    }

    public boolean isSignByQRCode() {
        return this.operation_type == 3;
    }

    public boolean isUploadScreenshotOperation() {
        return this.operation_type == 0;
    }

    /**
     * Status codes: 0 normal, 1 going, 2 check pending, 3 success, 4 check failed, 7 re-upload.
     */
    public boolean isNormalStatus() {
        return this.status == 0;
    }

    public boolean isGoingStatus() {
        return this.status == 1;
    }

    public boolean isSuccessStatus() {
        return this.status == 3;
    }

    public boolean isCheckFailStatus() {
        return this.status == 4;
    }

    public boolean isCheckPendingStatus() {
        return this.status == 2;
    }

    public boolean haveNotice() {
        return !AppUtils2.isStringEmpty(notice);
    }

    public boolean needRob(){
        return this.isNormalStatus();
    }

    public boolean isReuploadStatus(){
        return this.status == 7;
    }

    public boolean isTimeoutStatus(){
        // Any non-zero isTimeOut counts as timed out.
        return this.isTimeOut != 0;
    }

    public boolean haveSignTask(){
        return timeline != null && !timeline.isEmpty();
    }

    /**
     * need_download codes: 0 url, 1 download, 2 QR code, 3 open app.
     */
    public boolean isQRcodeType(){
        return this.need_download == 2;
    }

    public boolean isUrlType(){
        return this.need_download == 0;
    }

    public boolean isOpenAPPType(){
        return this.need_download == 3;
    }

    public boolean isScreenshotGameTask() {
        return this.taskType == 2;
    }

    public boolean isSubtask(){
        return this.is_subtask == 1;
    }

    public boolean isAppStoreTask() {
        return this.taskType == 1;
    }

    public int getScreenshotRequestNumber() {
        // Counts samples that are not guides, e.g. three samples with one guide give 2. The result
        // does not read the screenshot_request_number field.
        int count = 0;
        if (this.screenshot_samples != null) {
            Iterator iterator = this.screenshot_samples.iterator();

            while(iterator.hasNext()) {
                UploadScreenshotBean bean = (UploadScreenshotBean)iterator.next();
                if (!bean.isGuide()) {
                    ++count;
                }
            }
        }

        return count;
    }

    public boolean isTopUpReturnTask(){
        return recharge > 0;
    }

    public boolean isFromMine() {
        // Every non-download task counts as from mine; a download task does only when mine is
        // non-zero.
        return !this.isDownloadType() || this.mine != 0;
    }

    public boolean isDownloadType() {
        return this.need_download == 1;
    }

    public boolean scanQRCodeByWX(){
        // True when there is no button text.
        return AppUtils2.isStringEmpty(qrCodeBtnText);
    }

    public boolean canUploadScreenshot() {
        // Once timed out, only the launched state decides.
        if (isTimeoutStatus()){
            return haveLaunchedApp();
        } else {
            // && binds tighter than ||, so this is subtask, or re-upload, or (from mine and
            // launched). Example: a download task with mine 0, status 1, not a subtask, is false.
            return isSubtask() || isFromMine() && haveLaunchedApp() || isReuploadStatus();
        }
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public boolean haveFirstTopUp() {
        try {
            // A null or empty high_reward list throws here, and the catch turns that into false.
            ScreenshotTaskCplBean bean = this.high_reward.get(0);
            // True when the first high reward is pending (2), received (1) or examining (3).
            return bean.isPendingRewardState() || bean.isReceivedStatus() || bean.isExamineStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isInvalidStateFeedback() {
        return 3 == feedback_state;
    }

    public boolean bindedPhoneNumber(){
        return !AppUtils2.isStringEmpty(binded_phone_number);
    }

    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    public void setStatusToFail() {
        // Sets status 4 whatever the current status is.
        this.status = 4;
    }

    public void setHaveLaunchedApp(boolean haveLaunched){
        
        // Expects AppContext.instance to be an SdkConfigImpl; any other type throws
        // ClassCastException.
        Context context = ((SdkConfigImpl) AppContext.instance).application;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The preference key is task_id itself. commit writes synchronously before the field is
        // updated.
        editor.putBoolean(task_id, haveLaunched);
        editor.commit();
        this.haveLaunchedApp = haveLaunched;
    }

    public boolean haveLaunchedApp(){
        // Only a cached true returns early; false falls through, so the preference is read again.
        if (haveLaunchedApp) {
            return haveLaunchedApp;
        }

        // A subtask that has not timed out counts as launched without reading preferences.
        if (isSubtask() && !isTimeoutStatus()){
            return true;
        }

        
        Context context = ((SdkConfigImpl) AppContext.instance).application;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Caches the stored value; a missing key reads as false.
        haveLaunchedApp = sharedPreferences.getBoolean(task_id, false);
        return haveLaunchedApp;
    }
}
