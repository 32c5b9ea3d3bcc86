/*
 * Limits hot-fix patch queries through SophixManager to about one an hour. The singleton's
 * constructor sets the segment tags before any query runs. startPatchQuery queries at once if the
 * time stored under lastQueryPatchTime is at least an hour old, then sets a timer for one more
 * query an hour later.
 */
package com.hz.wzsdk.core.bll;

import android.os.Build;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

public class PatchManager {

    private RxTimerUtils timer;
    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    private static final long queryIntervalMillis  = 1 * 60 * 60 * 1000;

    public static PatchManager getInstance() {
        return PatchManager.PatchManagerHolder.INSTANCE;
    }

    /**
     * The tags are the fixed value "product", the cached app key and the device board name, passed
     * to SophixManager's setTags.
     */
    private PatchManager() {
        timer = RxTimerUtils.get();
        List<String> segmentTags = new ArrayList<>();
        segmentTags.add("product");
        segmentTags.add(TokenManager.getCachedAppKey());
        segmentTags.add(Build.BOARD);
        SophixManager.getInstance().setTags(segmentTags);
    }

    public void startPatchQuery() {
        if (timer != null) {
            timer.cancel();
        }
        // 为了避免频繁查询补丁,要控制补丁查询的频率
        long latQueryPatchTime = SPUtils.getLong("lastQueryPatchTime", 0L);
        long currTime = System.currentTimeMillis();
        // E.g. a last query 40 minutes ago skips the query now, but the timer still queries an
        // hour after this call; a stored 0 always passes.
        if (currTime - latQueryPatchTime >= queryIntervalMillis) {
            //每小时查询一次
            SophixManager.getInstance().queryAndLoadNewPatch();
            // Storing the time after each query makes a restart within the hour skip the query at
            // startup.
            SPUtils.putLong("lastQueryPatchTime", System.currentTimeMillis());
        }

        timer.timer(queryIntervalMillis, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                //每小时查询一次
                SophixManager.getInstance().queryAndLoadNewPatch();
                SPUtils.putLong("lastQueryPatchTime", System.currentTimeMillis());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private static class PatchManagerHolder {
        private static final PatchManager INSTANCE = new PatchManager();
    }
}
