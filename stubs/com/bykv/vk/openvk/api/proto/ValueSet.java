// Stand-in for the ad SDK's bridge protocol (com.bykv.vk.openvk.api.proto), which can't be had here.
// Values by integer key, as passed across the bridge.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> type);

    int intValue(int key);

    boolean booleanValue(int key);

    String stringValue(int key);

    boolean containsKey(int key);

    int size();
}
