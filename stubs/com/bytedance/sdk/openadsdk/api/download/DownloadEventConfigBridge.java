// Stand-in for the ad SDK's event config bridge (com.bytedance.sdk.openadsdk.api.download),
// which can't be had here. Exposes a DownloadEventConfig through the Bridge interface: values()
// snapshots its button tag and click label; it takes no calls. The config may be null.
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import valueset.core.api.proto.bridge.builder.ValueSetBuilder;

public class DownloadEventConfigBridge implements Bridge {
    private final DownloadEventConfig config;

    public DownloadEventConfigBridge(DownloadEventConfig config) {
        this.config = config;
    }

    @Override
    public <T> T call(int id, ValueSet valueSet, Class<T> type) {
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (config != null) {
            builder.putString(223501, config.getClickButtonTag())
                    .putString(223502, config.getClickLabel());
        }
        return builder.build();
    }
}
