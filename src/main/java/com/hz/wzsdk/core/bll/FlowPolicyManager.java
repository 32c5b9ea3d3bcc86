/*
 * Fetches a traffic-segment name for an ad type from the server and turns it into a custom map for
 * that ad unit. queryFlowPolicy asks DataApi for a SegmentBean. Its callback stores the segment
 * name in SharedPreferences, records the limit config id with QuickManager and may latch
 * frontEndRec, then hands the name to applyFlowPolicy. applyFlowPolicy picks the ad unit id for
 * the ad type from AdConfig and skips a name already applied for that type. Otherwise it passes
 * QuickManager.initCustomMap a one-entry map parsed from "key=value", or an empty map. The holder
 * singleton keeps the last applied names for the life of the process.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ad.SegmentBean;

import java.util.HashMap;
import java.util.Map;

public class FlowPolicyManager {
    /**
     * Last segment applied per ad type (reward 1, full 2, banner 4, interstitial 5, feed 6). They
     * start null, and equals(null) is false, so the first call for a type always proceeds, even
     * with "".
     */
    private String rewardPolicy;
    private String fullPolicy;
    private String bannerPolicy;
    private String interstitialPolicy;
    private String feedPolicy;

    /**
     * Once the server reports 1 it stays 1, because the callback only overwrites it while it is
     * not 1.
     */
    public int frontEndRec = 0;//前端平台获取配置

    private static class FlowPolicyManagerHolder {
        private static final FlowPolicyManager INSTANCE = new FlowPolicyManager();
    }

    private FlowPolicyManager() {
    }

    public static FlowPolicyManager getInstance() {
        return FlowPolicyManager.FlowPolicyManagerHolder.INSTANCE;
    }

    /**
     * 流量分组配置
     *
     * @param adPlatType
     */
    public void requestFlowPolicy(int adPlatType) {
        // With an empty code id and ad type 0, the callback's ad type matches no branch in
        // applyFlowPolicy, so adId stays "" and no per-type repeat check is made.
        queryFlowPolicy(adPlatType, "", 0);
    }

    /**
     * 应用流量
     *
     * @param policy
     */
    public void applyFlowPolicy(String policy, int adType) {
        HzLog.dbDebug("dbing flowPolicySegment = " + policy + ",adType=" + adType);
        // Ad types other than 1, 2, 4, 5 and 6 leave adId empty and skip the repeat check, so the
        // map is pushed on every call.
        String adId = "";
        if (adType == 1) {
            adId = AdConfig.mAdConfigBean.getRewardID();
            // policy must be non-null here; the callback in queryFlowPolicy always passes a
            // string, at least "".
            if (policy.equals(rewardPolicy)) {
                return;
            }
            rewardPolicy = policy;

        } else if (adType == 2) {
            adId = AdConfig.mAdConfigBean.getFullID();
            if (policy.equals(fullPolicy)) {
                return;
            }
            fullPolicy = policy;

        } else if (adType == 4) {
            adId = AdConfig.mAdConfigBean.getBannerID();
            if (policy.equals(bannerPolicy)) {
                return;
            }
            bannerPolicy = policy;
        } else if (adType == 5) {
            adId = AdConfig.mAdConfigBean.getInterstitialID();
            if (policy.equals(interstitialPolicy)) {
                return;
            }
            interstitialPolicy = policy;
        } else if (adType == 6) {
            adId = AdConfig.mAdConfigBean.getFeedDialogID();
            if (policy.equals(feedPolicy)) {
                return;
            }
            feedPolicy = policy;
        }
        try {
            // Only a value that splits into exactly two parts is applied: "grp=B" gives {grp: B}.
            // "a=b=c" or "grp=" push nothing, yet the stored policy field has already changed. An
            // empty name or one without '=' resets the unit's map to empty.
            if (!TextUtils.isEmpty(policy) && policy.contains("=")) {
                String[] arr = policy.split("=");
                if (arr.length == 2) {
                    Map<String, Object> customMap = new HashMap<>();
                    customMap.put(arr[0], arr[1]);
                    QuickManager.INSTANCE.initCustomMap(adId, customMap);
                    HzLog.dbDebug("flowPolicySegment " + policy + ",ad=" + adId + ",customMap=" + GsonUtils.toJson(customMap));
                }
            } else {
                QuickManager.INSTANCE.initCustomMap(adId, new HashMap<>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取流量分组
     */
    public void queryFlowPolicy(int adPlatType, String codeId, final int adType) {
        DataApi.getInstance().flowPolicySegment(adPlatType, codeId, adType, new DataApi.SegmentCallback() {
            @Override
            public void onSegment(SegmentBean data) {
                String flowPolicySegment = "";
                // Null data, an empty name or the name "0" all count as no segment: the stored
                // value is cleared and applyFlowPolicy gets "", which resets the unit's map.
                if (data != null && !TextUtils.isEmpty(data.getSegmentName()) && !"0".equals(data.getSegmentName())) {
                    flowPolicySegment = data.getSegmentName();
                    QuickManager.INSTANCE.setSegmentIdMap(adType, data.getLimitCfgId());
                    SPUtils.put("flowPolicySegment", data.getSegmentName());
                    if (frontEndRec != 1) {
                        frontEndRec = data.isFrontEndRec();
                    }
                } else {
                    SPUtils.put("flowPolicySegment", "");
                }
                FlowPolicyManager.this.applyFlowPolicy(flowPolicySegment, adType);
            }

            @Override
            public void onFail2(String msg) {
                // Failures only log. Nothing is stored or applied, so the previous segment stays
                // in force.
                HzLog.de("dbing", "流量分组配置错误," + msg);
            }
        });
    }
}
