// Stand-in for the ad SDK's download model bridge (com.bytedance.sdk.openadsdk.api.download),
// which can't be had here. Exposes a DownloadModel through the Bridge interface: values()
// snapshots its url, package and name; it takes no calls. The model may be null.
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadModel;

import valueset.core.api.proto.bridge.builder.ValueSetBuilder;

public class DownloadModelBridge implements Bridge {
    private final DownloadModel model;

    public DownloadModelBridge(DownloadModel model) {
        this.model = model;
    }

    @Override
    public <T> T call(int id, ValueSet valueSet, Class<T> type) {
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        if (model != null) {
            builder.putString(223401, model.getDownloadUrl())
                    .putString(223402, model.getPackageName())
                    .putString(223403, model.getName());
        }
        return builder.build();
    }
}
