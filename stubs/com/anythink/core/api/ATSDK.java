// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls. The settings are kept; no ad network is contacted.
package com.anythink.core.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {

    private static volatile boolean networkLogDebug;
    private static volatile String appId;
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile String subChannel;
    private static final Map<String, List<String>> filteredFirmIds = new HashMap<>();
    private static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();

    /** Records the app id and key; no ad network is set up, so every load later ends without fill. */
    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    /** Ad networks (by firm id) not to be asked for this placement. */
    public static void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) {
        synchronized (filteredFirmIds) {
            filteredFirmIds.put(placementId, firmIds == null ? new ArrayList<>() : new ArrayList<>(firmIds));
        }
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> customMap) {
        synchronized (placementCustomMaps) {
            placementCustomMaps.put(placementId, customMap == null ? new HashMap<>() : new HashMap<>(customMap));
        }
    }
}
