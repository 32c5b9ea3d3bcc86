// Stand-in for the ad SDK's bridge protocol (com.bykv.vk.openvk.api.proto), which can't be had here.
// Receives an event by integer id with its arguments (null when there are none).
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int id, ValueSet args);
}
