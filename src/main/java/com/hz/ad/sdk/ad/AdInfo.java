/*
 * Holds what is known about one ad for a placement. The placement and ad type are set at
 * construction, and bid values, ids, segment and test data, network, expiry and position are
 * filled in later through setters. Each instance carries a uuid that is generated on construction
 * and generated again whenever the ecpm is set, unless it is replaced through setUuid.
 */
package com.hz.ad.sdk.ad;

import com.hz.ad.sdk.type.NetworkType;

import java.util.UUID;

/**
 * Fields are package-private, so classes in this package can read or write them directly, which
 * skips the uuid regeneration done in setEcpm.
 */
public class AdInfo {
    String placeId;
    String adSourceId;
    String showId;
    /**
     * Bid values are kept as strings and are never parsed or compared in this class.
     */
    String icpm;
    String ecpm;
    String transId;
    int adType;
    int abTestId;
    int segmentId;
    String segmentName;
    boolean selfRender;
    String networkPlacementId;
    NetworkType networkType;
    /**
     * Stays 0 until setExpireTimestamp is called, and this class never compares it with the clock.
     */
    long expireTimestamp;
    int adSourceIndex;
    String uuid;
    String hzPlaceId;
    int stepNum;
    String requestId;

    public AdInfo(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        // UUID.toString gives 36 characters with four dashes, and removing the dashes leaves 32
        // hex digits. The current time in milliseconds is then appended as decimal digits, so the
        // value is those 32 hex digits followed directly by the millisecond count.
        uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }
    public String getAdSourceId() {
        return adSourceId;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getTransId() {
        return transId;
    }
    public int getStepNum() {
        return stepNum;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getSegmentId() {
        return segmentId;
    }
    public int getAdType() {
        return adType;
    }
    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public boolean isSelfRender() {
        return selfRender;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }


    public String getPlaceId() {
        return this.placeId;
    }
    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }
    public String getUuid() {
        return this.uuid;
    }

    /**
     * Calling this after setUuid discards the uuid that was set, so setUuid must come after
     * setEcpm if its value is to stay.
     */
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        // a new ecpm also gets a fresh uuid
        uuid = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
    }

    public int getAbTestId() {
        return abTestId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public String getShowId() {
        return showId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getIcpm() {
        return icpm;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Replaces the generated uuid without any format check, and a null is stored as it is.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }
}
