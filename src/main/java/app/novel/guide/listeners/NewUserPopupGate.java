/*
 * Static checks that decide whether the new-user popup may be shown. The first is a 10-second
 * in-memory cooldown after the last popup. The second is a per-day record in shared preferences
 * that allows at most three shows a day and none within a minute of the checked timestamp.
 */
package app.novel.guide.listeners;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import app.novel.reader.util.NovelUtils;
import app.net.callback.ApiRequest;
import app.net.callback.NovelTask;
import app.novel.reader2.NovelLog;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import app.common.util.text.ChapterSourceStrings;

/**
 * 本地校验弹窗的控制器
 */
public abstract class NewUserPopupGate extends ApiRequest<NewUserBonusInfo> implements NovelTask<NewUserBonusInfo> {
    /**
     * Milliseconds of the last popup, where -1 means none, which isInCooldown treats as no
     * cooldown.
     */
    public static long lastPopupTime = -1L;
    // calculate the current dayIndex
    public static long currentDayIndex() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // Local day number: UTC millis are shifted by the raw offset, which leaves out daylight
        // saving, then divided by 86,400,000. For example, 100,000,000 ms local gives day 1.
        long current = (System.currentTimeMillis() + timeZone.getRawOffset())/1000/60/60/24;
        return current;
    }

    public static boolean canShowNewUserPopup() {
        if (isInCooldown()) return false;

        SharedPreferences state = NovelSkinUtils.getAppContext().getSharedPreferences("novel_new_user_show_up", 0);
        List<Long> times = new ArrayList<>();
        try {
            // Timestamps are stored as a string set keyed by today's day index. A parse failure is
            // logged, and the list built so far is used, possibly unsorted.
            Set<String> stringSet = state.getStringSet(currentDayIndex() + "", new HashSet<String>());

            for (String timestamp : stringSet) {
                times.add(NovelUtils.parseTimestamp(timestamp));
            }
            Collections.sort(times);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        if (times.size() > 0) {
            // lastUpdate
            long last = (long) ChapterSourceStrings.getListItem(times, 1);
            if (System.currentTimeMillis() - last < 60 * 1000) {
                // 浮层间隔在一分钟内
                return false;
            }
        }
        return times.size() < 3;
    }

    public static boolean isInCooldown() {
        if (lastPopupTime > 0 && System.currentTimeMillis()
            - lastPopupTime < 10 * 1000) {
            // 冷却时间内
            return true;
        }
        NovelSkinUtils.getAppContext().getSharedPreferences("novel_new_user_claim_state", 0);
        AdHelper.recordAction();
        return false;
    }

    protected NewUserPopupGate() {
        super(null, 0);
    }
}
