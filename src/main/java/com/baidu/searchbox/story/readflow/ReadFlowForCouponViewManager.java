/*
 * Builds the read-flow coupon banner from the current flow held by the ReadFlowManager singleton.
 * The manager's pending weekly read time, or else the flow's userId field, gives a day count that
 * picks a rule's banner SkinData. The banner stays hidden when the flow has a title and every
 * countByKey value is non-zero. rootView is inflated with no parent; the caller attaches it.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.novelaarmerge.R;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.readflow.db.CouponCheckinListener;
import app.readflow.db.ReadFlowData;
import app.readflow.db.ReadFlowManager;
import app.readflow.db.WeekReadInfo;
import ad.feed.model.SkinData;

/**
 * <p>
 * Title: ReadFlowForCouponViewManager
 * </p>
 * Description: 阅读流中的活动组件
 */
public class ReadFlowForCouponViewManager {
    public Context context;
    public View rootView;
    public NovelReadActrivityView couponView;

    public ReadFlowForCouponViewManager(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.novel_read_flow_coupon, null);
        this.loadCoupon();
    }

    public final void loadCoupon() {
        // Looked up before the null-flow check, so couponView is set even when nothing gets bound.
        couponView = (NovelReadActrivityView) this.rootView.findViewById(R.id.novel_read_flow_coupon);
        //阅读流相关
        ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
        ReadFlowData currentFlow = readFlowManager.refreshCurrentFlow();
        WeekReadInfo weekReadInfo = readFlowManager.getPendingFlow();
        if (currentFlow == null) {
            return;
        }
        try {
            // A non-zero weekly read time overrides this default; a zero one keeps it.
            int flowDays = currentFlow.userId;
            if (weekReadInfo != null && weekReadInfo.weekReadTime != 0) {
                flowDays = weekReadInfo.weekReadTime;
            }

            int checked = currentFlow.type;
            JSONArray rules = currentFlow.rules;
            String token = currentFlow.data;
            // The all-non-zero check runs only when the flow has a title; an empty or null map
            // keeps the banner.
            boolean isRedAlways = false;
            if (currentFlow.title != null) {
                try {
                    if (readFlowManager.countByKey == null || readFlowManager.countByKey.size() == 0) {
                        isRedAlways = false;

                    } else {
                        isRedAlways = true;
                        for (Map.Entry<Integer, Integer> pair : readFlowManager.countByKey.entrySet()) {
                            if (pair.getValue() == 0) {
                                isRedAlways = false;
                                break;
                            }
                        }
                    }
                    // Returning here also skips setting the click listener.
                    if (isRedAlways) {
                        // 计数全部非 0 时不再展示
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fallback banner when no rule matches.
            SkinData data = currentFlow.task;
            int rl = -1;
            int matchedReadTime = 0;
            // Scans from the last rule backward and stops at the first whose readtime is at most
            // flowDays. Example: readtimes [1, 3, 7] with flowDays 5 skip 7 and match 3, giving rl
            // 1 and matchedReadTime 3.
            for (int i = rules.length() - 1; i >= 0; --i) {
                JSONObject rule = rules.getJSONObject(i);
                int ruleDays = rule.getInt("readtime");
                if (flowDays >= ruleDays) {
                    // A missing "readtime" key makes getInt throw, and the outer catch then leaves
                    // the view unbound.
                    data = SkinData.fromJson(rule.optJSONObject("cms_banner"));
                    rl = i;
                    matchedReadTime = ruleDays;
                    break;
                }
            }
            // The listener gets this manager, the flow and its data token, and it is attached
            // whether or not a rule matched.
            couponView.setActionListener(new CouponCheckinListener(this, currentFlow, token));
            if (rl != -1) {
                if (readFlowManager.countByKey != null) {
                    Integer receive = readFlowManager.countByKey.get(matchedReadTime);
                    if (receive != null && receive == 1) {
                    }
                }
            }
            // If a JSON error aborts earlier, this never runs and the view keeps its layout
            // defaults.
            couponView.bindData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
