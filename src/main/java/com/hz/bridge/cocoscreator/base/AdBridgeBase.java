package com.hz.bridge.cocoscreator.base;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Common part of the Cocos ad bridges: the placement id, the game's listener (a JSON object naming,
 * for each ad event, the script function the game wants called, e.g.
 * {"FullVideoLoaded":"window.onVideoLoaded"}), auto-play (show as soon as loaded), and the calls
 * back into the game. A bridge overrides the readiness, load and show of its own ad kind.
 */
public abstract class AdBridgeBase {

    private String placeId;
    private JSONObject listener = new JSONObject();
    private boolean autoPlay;
    private boolean shown;

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlacementId() {
        return placeId;
    }

    /** The game's listener JSON; an empty or broken one means the game listens to nothing. */
    public void setAdListener(String listenerJson) {
        JSONObject parsed;
        try {
            parsed = TextUtils.isEmpty(listenerJson) ? new JSONObject() : new JSONObject(listenerJson);
        } catch (Exception e) {
            BridgeLogger.error("bad ad listener " + listenerJson, e);
            parsed = new JSONObject();
        }
        listener = parsed;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Whether the game listens to this ad event. */
    protected boolean hasCallback(String event) {
        return !TextUtils.isEmpty(listener.optString(event));
    }

    protected boolean isListening(String event) {
        return hasCallback(event);
    }

    /** The script function the game named for this ad event. */
    protected String jsCallbackName(String event) {
        return listener.optString(event);
    }

    protected String getCallbackName(String event) {
        return jsCallbackName(event);
    }

    /** Calls the game's function for this event, when it listens to it. */
    public void handleEvent(String eventName) {
        if (hasCallback(eventName)) {
            BridgeUtils.evaluateJs(jsCallbackName(eventName) + "();");
        }
    }

    /** An ad event as JSON ({"event": name}), handed to the game like handleEvent. */
    public void onAdEvent(String json) {
        try {
            handleEvent(new JSONObject(json).optString("event"));
        } catch (Exception e) {
            BridgeLogger.error("bad ad event " + json, e);
        }
    }

    /** The ad has loaded: an auto-play bridge shows it at once. */
    protected void notifyAdLoaded() {
        resetState();
        if (autoPlay) {
            show();
        }
    }

    /** A new ad: not shown yet. */
    protected void resetState() {
        shown = false;
    }

    /** The ad is gone (failed or used): the bridge holds nothing to show. */
    protected void releaseAd() {
        shown = true;
    }

    protected void hideContainer() {
        releaseAd();
    }

    protected boolean isShown() {
        return shown;
    }

    // ---- the ad kind's own readiness, load and show ----

    /** Whether an ad is held, loaded and not yet shown. */
    public boolean hasAd() {
        return false;
    }

    public boolean isAdReady() {
        return hasAd();
    }

    public boolean isReady() {
        return isAdReady();
    }

    public void load() {
        loadAd();
    }

    public void loadAd() {
        loadRewardedVideo();
    }

    /** A bridge without an ad kind of its own has nothing to load: the game hears the load failed. */
    public void loadRewardedVideo() {
        BridgeLogger.log(getClass().getSimpleName() + " has no ad to load");
        handleEvent("LoadFail");
    }

    public void show() {
        showVideo();
    }

    /** A bridge without an ad kind of its own has nothing to show: the game hears the show failed. */
    public void showVideo() {
        BridgeLogger.log(getClass().getSimpleName() + " has no ad to show");
        handleEvent("PlayFail");
    }
}
