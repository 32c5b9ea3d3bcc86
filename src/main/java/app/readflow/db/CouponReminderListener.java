/*
 * Handles the reply to a read-time sync. A null reply, or a reply whose status is not "1", only
 * clears the static requesting flag. A failed call does the same. A reply with status "1" is
 * stored on the ReadFlowManager along with its update time, and the in-memory read time is reset.
 * The database and shelf are then updated. If the weekend flag is set, the float guide activity is
 * also opened as a coupon reminder.
 */
package app.readflow.db;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.net.callback.ResultCallback;

public class CouponReminderListener implements ResultCallback {
    public final ReadFlowManager manager;

    @Override
    public void onSuccess(Object result) {
        WeekReadInfo weekInfo = (WeekReadInfo) result;
        if (weekInfo == null || !TextUtils.equals(weekInfo.status, "1")) {
            ReadFlowManager.requesting = false;
            return;
        }
        manager.pendingFlow = weekInfo;
        manager.statusCode = weekInfo.lastUpdateTime;
        manager.resetTotalReadTime();
        ReadFlowDbHelper.getInstance().updateReadDurationInDbWhenUploadSucceed();
        ReadFlowManager.reportReadFlowStat();
        manager.refreshShelf();
        if (ReadFlowManager.reportedWeekend) {
            // The flag is cleared before launching, so each time it is set the guide opens at most
            // once.
            ReadFlowManager.reportedWeekend = false;
            Intent intent = new Intent(manager.context, NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "coupon_reminder");
            if (manager.currentFlow != null && manager.currentFlow.json != null) {
                intent.putExtra("extra", manager.currentFlow.json.toString());
            }
            // manager.context may not be an Activity, and starting an activity from a non-Activity
            // context needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(intent);
        }
    }

    @Override
    public void onFailure() {
        ReadFlowManager.requesting = false;
    }

    public CouponReminderListener(ReadFlowManager readFlowManager) {
        this.manager = readFlowManager;
    }
}
