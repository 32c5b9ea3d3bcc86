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
        // Only status "1" goes on; any other result clears requesting and stops.
        if (weekInfo == null || !TextUtils.equals(weekInfo.status, "1")) {
            ReadFlowManager.requesting = false;
            return;
        }
        ReadFlowManager.setWeekInfo(manager, weekInfo);
        // Saved as statusCode, which getParams sends as last_update_time when no flow supplies
        // one.
        ReadFlowManager.setStatusCode(manager, weekInfo.lastUpdateTime);
        manager.resetTotalReadTime();
        ReadFlowDbHelper.getInstance().clearAll();
        ReadFlowManager.reportReadFlowStat();
        manager.notifyChanged();
        // The flag is cleared before launching, so one setting shows the guide only once.
        if (ReadFlowManager.reportedWeekend) {
            ReadFlowManager.reportedWeekend = false;
            Intent intent = new Intent(ReadFlowManager.getContext(manager), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "coupon_reminder");
            if (ReadFlowManager.getCurrentFlow(manager) != null && ReadFlowManager.getCurrentFlow(
                    manager).json != null) {
                intent.putExtra("extra", ReadFlowManager.getCurrentFlow(
                        manager).json.toString());
            }
            // Needed to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ReadFlowManager.getContext(manager).startActivity(intent);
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
