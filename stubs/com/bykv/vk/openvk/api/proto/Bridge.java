// Stand-in for the ad SDK's bridge protocol (com.bykv.vk.openvk.api.proto), which can't be had here.
// An object reached through the bridge: calls by integer id, and a snapshot of its values.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int id, ValueSet valueSet, Class<T> type);

    ValueSet values();
}
