/*
 * Relays the download button's compliance-dialog callbacks to the EventListener given at
 * construction, each as a fixed numeric event id sent through callListener.
 */
package com.bytedance.sdk.openadsdk.api.download;

import valueset.core.api.proto.bridge.builder.ArgsBuilder;
import valueset.core.api.proto.bridge.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.ListenerBridge;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

public class DownloadButtonClickListener extends ListenerBridge implements IDownloadButtonClickListener {
    public DownloadButtonClickListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void handleComplianceDialog(boolean show) {
        // Event 223100 carries the show flag under key 223101, unless skipArguments() is true, in
        // which case no argument set is built and null is passed.
        callListener(223100, skipArguments() ? null : ArgsBuilder.create().setValues(ValueSetBuilder.create().putBoolean(223101, show).build()).build());
    }

    @Override
    public void handleMarketFailedComplianceDialog() {
        // Event 223110 is sent with no arguments.
        callListener(223110);
    }
}
