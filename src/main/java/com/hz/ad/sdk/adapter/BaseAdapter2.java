/*
 * Base class for ad adapters. It holds the placement id, the ad type, an AdInfo built from both,
 * and an optional weak reference to the activity. Readiness comes from two flags: isReady is true
 * only when the adapter is available and a load has set loaded.
 */
package com.hz.ad.sdk.adapter;

import android.app.Activity;

import com.hz.ad.sdk.ad.AdInfo;
import com.hz.ad.sdk.api.base.Ad;

import java.lang.ref.WeakReference;

/**
 * 广告适配器基类。
 */
public abstract class BaseAdapter2 implements Ad {

    /**
     * Holds the activity weakly, so the adapter does not keep it alive; the network placement id
     * reuses placeId.
     */
    protected BaseAdapter2(Activity activity, String placeId, int type, String hzPlaceId) {
        this.placeId = placeId;
        this.adType = type;
        this.activityRef = new WeakReference<>(activity);
        this.adInfo = new AdInfo(placeId, type);
        this.adInfo.setHzPlaceId(hzPlaceId);
        this.adInfo.setNetworkPlacementId(placeId);
    }

    /**
     * Leaves activityRef null, so code that needs an activity gets none from this adapter.
     */
    protected BaseAdapter2(String placeId, int type, String hzPlaceId) {
        this.placeId = placeId;
        this.adType = type;
        this.adInfo = new AdInfo(placeId, type);
        this.adInfo.setHzPlaceId(hzPlaceId);
        this.adInfo.setNetworkPlacementId(placeId);
    }

    /**
     * Also leaves the hz place id on AdInfo unset.
     */
    protected BaseAdapter2(String placeId, int type) {
        this.placeId = placeId;
        this.adType = type;
        this.adInfo = new AdInfo(placeId, type);
        this.adInfo.setNetworkPlacementId(placeId);
    }

    /**
     * Starts false, so isReady stays false until a load sets this flag.
     */
    protected boolean loaded;
    //广告是否可用
    protected boolean available = true;
    protected AdInfo adInfo;
    protected String placeId;
    protected WeakReference<Activity> activityRef;
    protected int adType;

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public boolean isReady() {
        return available && loaded;
    }

    /**
     * Clears the activity reference only while available is true; neither flag changes, so isReady
     * keeps its earlier value.
     */
    @Override
    public void destroy() {
        if (available && activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
