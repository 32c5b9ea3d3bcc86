// Stand-in for the ad SDK's listener base (com.bytedance.sdk.openadsdk.api), which can't be had here.
// Forwards a host listener's callbacks as bridge events to the SDK's event listener.
package com.bytedance.sdk.openadsdk.api;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class ListenerBridge {
    public EventListener eventListener;

    /** True while no listener would read the arguments, so callers can skip building them. */
    public boolean skipArguments() {
        return eventListener == null;
    }

    public ValueSet callListener(int id) {
        return callListener(id, null);
    }

    public ValueSet callListener(int id, ValueSet args) {
        EventListener listener = eventListener;
        if (listener == null) {
            return null;
        }
        return listener.onEvent(id, args);
    }
}
